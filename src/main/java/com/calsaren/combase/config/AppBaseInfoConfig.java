package com.calsaren.combase.config;

import android.util.Log;

import com.calsaren.combase.utils.common.BigDecimalUtils;
import com.blankj.utilcode.util.SPStaticUtils;

/**
 * Describe:application基础信息配置类
 */
public class AppBaseInfoConfig {
    /**
     * 设置uid
     *
     * @param uid uid
     */
    public static void setUid(String uid) {
        // baseQuitLoginToClearConfig writes "" here on logout. An empty uid therefore covers both
        // "logged out" and "never logged in".
        SPStaticUtils.put("uid", uid);
    }

    /**
     * 获取uid
     *
     * @return uid
     */
    public static String getUid() {
        return SPStaticUtils.getString("uid", "");
    }

    /**
     * 设置分析 用户CacheId
     *
     * @param userCacheId userCacheId
     */
    public static void setUserCacheId(String userCacheId) {
        SPStaticUtils.put("UserCacheId", userCacheId);
    }

    /**
     * 获取分析 用户CacheId
     *
     * @return userCacheId
     */
    public static String getUserCacheId() {
        return SPStaticUtils.getString("UserCacheId", "");
    }

    /**
     * 设置分析 用户名字
     *
     * @param userCacheName userName
     */
    public static void setUserCacheName(String userCacheName) {
        SPStaticUtils.put("UserCacheName", userCacheName);
    }

    /**
     * 获取分析 用户名字
     *
     * @return userName
     */
    public static String getUserCacheName() {
        return SPStaticUtils.getString("UserCacheName", "");
    }

    /**
     * 设置分析 部门id
     *
     * @param departmentCacheId departmentCacheId
     */
    public static void setDepartmentCacheId(int departmentCacheId) {
        // This key holds an int. If a string were ever written under the same key, the next getInt
        // would throw ClassCastException from SharedPreferences. The same applies to every typed
        // key in this class.
        SPStaticUtils.put("DepartmentCacheId", departmentCacheId);
    }

    /**
     * 获取分析 部门id
     *
     * @return departmentCacheId
     */
    public static int getDepartmentCacheId() {
        // -1 means nothing was stored. A department id that really is -1 cannot be told apart from
        // an unset one. The customer and land department getters use the same -1 fallback.
        return SPStaticUtils.getInt("DepartmentCacheId", -1);
    }

    /**
     * 设置分析 客户cacheId
     *
     * @param customerUserCacheId customerUserCacheId
     */
    public static void setCustomerUserCacheId(String customerUserCacheId) {
        SPStaticUtils.put("CustomerUserCacheId", customerUserCacheId);
    }

    /**
     * 获取分析 客户cacheId
     *
     * @return customerUserCacheId
     */
    public static String getCustomerUserCacheId() {
        return SPStaticUtils.getString("CustomerUserCacheId", "");
    }

    /**
     * 设置分析 客户名字
     *
     * @param customerUserCacheName customerUserCacheName
     */
    public static void setCustomerUserCacheName(String customerUserCacheName) {
        SPStaticUtils.put("CustomerUserCacheName", customerUserCacheName);
    }

    /**
     * 获取分析 客户名字
     *
     * @return customerUserCacheName
     */
    public static String getCustomerUserCacheName() {
        return SPStaticUtils.getString("CustomerUserCacheName", "");
    }

    /**
     * 设置分析 客户部门id
     *
     * @param customerDepartmentCacheId customerDepartmentCacheId
     */
    public static void setCustomerDepartmentCacheId(int customerDepartmentCacheId) {
        SPStaticUtils.put("CustomerDepartmentCacheId", customerDepartmentCacheId);
    }

    /**
     * 获取分析 客户部门id
     *
     * @return customerDepartmentCacheId
     */
    public static int getCustomerDepartmentCacheId() {
        return SPStaticUtils.getInt("CustomerDepartmentCacheId", -1);
    }

    /**
     * 设置分析 业务员cacheId
     *
     * @param landUserCacheId landUserCacheId
     */
    public static void setLandUserCacheId(String landUserCacheId) {
        SPStaticUtils.put("LandUserCacheId", landUserCacheId);
    }

    /**
     * 获取分析 业务员cacheId
     *
     * @return landUserCacheId
     */
    public static String getLandUserCacheId() {
        return SPStaticUtils.getString("LandUserCacheId", "");
    }

    /**
     * 设置分析 业务员名字
     *
     * @param landUserCacheName landUserCacheName
     */
    public static void setLandUserCacheName(String landUserCacheName) {
        SPStaticUtils.put("LandUserCacheName", landUserCacheName);
    }

    /**
     * 获取分析 业务员名字
     *
     * @return landUserCacheName
     */
    public static String getLandUserCacheName() {
        return SPStaticUtils.getString("LandUserCacheName", "");
    }

    /**
     * 设置分析 业务员部门id
     *
     * @param landDepartmentCacheId landDepartmentCacheId
     */
    public static void setLandDepartmentCacheId(int landDepartmentCacheId) {
        SPStaticUtils.put("LandDepartmentCacheId", landDepartmentCacheId);
    }

    /**
     * 获取分析 业务员部门id
     *
     * @return landDepartmentCacheId
     */
    public static int getLandDepartmentCacheId() {
        return SPStaticUtils.getInt("LandDepartmentCacheId", -1);
    }

    /**
     * 设置用户名称
     *
     * @param userName 用户名称
     */
    public static void setUserName(String userName) {
        SPStaticUtils.put("userName", userName);
    }

    /**
     * 获取用户名称
     *
     * @return 用户名称
     */
    public static String getUserName() {
        return SPStaticUtils.getString("userName", "");
    }

    /**
     * 设置用户头像
     *
     * @param userHeader 用户头像
     */
    public static void setUserHeader(String userHeader) {
        SPStaticUtils.put("userHeader", userHeader);
    }

    /**
     * 获取用户头像
     *
     * @return 用户头像
     */
    public static String getUserHeader() {
        return SPStaticUtils.getString("userHeader", "");
    }

    /**
     * 本系统对应的 systemId
     *
     * @param systemId systemId
     */
    public static void setSystemId(String systemId) {
        // Because equals is called on systemId, a null argument throws NullPointerException before
        // anything is saved. Any non-null value, "1" included, is stored exactly as passed.
        SPStaticUtils.put("systemId", systemId.equals("1") ? "1" : systemId);
    }

    /**
     * 获取 本系统对应的 systemId
     *
     * @return systemId
     */
    public static String getSystemId() {
        // Unlike the other string getters, this one falls back to "1". An install that never
        // called setSystemId reads "1", not "".
        return SPStaticUtils.getString("systemId", "1");
    }

    /**
     * 设置用户App角色
     *
     * @param appRole App角色
     */
    public static void setAppRole(String appRole) {
        SPStaticUtils.put("appRole", appRole);
    }

    /**
     * 获取用户App角色
     *
     * @return AppRole
     */
    public static String getAppRole() {
        return SPStaticUtils.getString("appRole", "");
    }

    /**
     * 设置用户roleId
     *
     * @param roleId roleId
     */
    public static void setRoleId(String roleId) {
        SPStaticUtils.put("roleId", roleId);
    }

    /**
     * 获取用户roleId
     *
     * @return roleId
     */
    public static String getRoleId() {
        return SPStaticUtils.getString("roleId", "");
    }

    /**
     * 设置用户农场角色
     *
     * @param appFarmRoleType AppFarmRole
     */
    public static void setAppFarmRoleType(String appFarmRoleType) {
        // The stored key is "appFarmRole", not the method name. getAppFarmRoleType reads the same
        // key, so renaming it on only one side would make the getter return "".
        SPStaticUtils.put("appFarmRole", appFarmRoleType);
    }

    /**
     * 获取用户农场角色
     *
     * @return AppFarmRole
     */
    public static String getAppFarmRoleType() {
        return SPStaticUtils.getString("appFarmRole", "");
    }

    /**
     * 设置仪表盘数据
     *
     * @param appNumber 仪表盘数据
     */
    public static void setAppNumber(int appNumber) {
        SPStaticUtils.put("appNumber", appNumber);
    }

    /**
     * 获取仪表盘数据
     *
     * @return 仪表盘数据
     */
    public static int getAppNumber() {
        // Returns 0 until setAppNumber has stored a value.
        return SPStaticUtils.getInt("appNumber", 0);
    }

    /**
     * 设置引导页展示
     *
     * @param guideNumber 引导页数据
     */
    public static void setGuideNumber(int guideNumber) {
        SPStaticUtils.put("guideNumber", guideNumber);
    }

    /**
     * 获取引导页展示信息
     *
     * @return 引导页数据
     */
    public static int getGuideNumber() {
        // Returns 0 until setGuideNumber has stored a value, so a fresh install always reads 0.
        return SPStaticUtils.getInt("guideNumber", 0);
    }

    /**
     * 设置用户token
     *
     * @param token token
     */
    public static void setUserToken(String token) {
        SPStaticUtils.put("token", token);
    }

    /**
     * 获取用户token
     *
     * @return token
     */
    public static String getUserToken() {
        // "" is both the never-set default and the value written on logout, so an empty token
        // alone cannot tell those two states apart.
        return SPStaticUtils.getString("token", "");
    }

    /**
     * 设置用户手机号
     *
     * @param mobile 手机号
     */
    public static void setMobile(String mobile) {
        SPStaticUtils.put("mobile", mobile);
    }

    /**
     * 获取用户手机号
     *
     * @return 手机号
     */
    public static String getMobile() {
        return SPStaticUtils.getString("mobile", "");
    }

    /**
     * 设置登录弹窗显示和隐藏状态
     *
     * @param isShow 显示和隐藏状态
     */
    public static void setIsShowLoginDialog(boolean isShow) {
        // The key is "isOpenShowLogin". getIsShowLoginDialog returns false until true has been
        // stored.
        SPStaticUtils.put("isOpenShowLogin", isShow);
    }

    /**
     * 获取登录弹窗显示和隐藏状态
     *
     * @return isOpenShowLogin
     */
    public static boolean getIsShowLoginDialog() {
        return SPStaticUtils.getBoolean("isOpenShowLogin", false);
    }

    /**
     * 设置用户登录协议和隐私协议显示和隐藏状态
     *
     * @param isShow 协议显示和隐藏状态
     */
    public static void setIsShowAgreementAndPrivacyDialog(boolean isShow) {
        SPStaticUtils.put("isOpenAgreementAndPrivacy", isShow);
    }

    /**
     * 获取用户登录协议和隐私协议显示和隐藏状态
     *
     * @return isOpenAgreementAndPrivacy
     */
    public static boolean getIsShowAgreementAndPrivacyDialog() {
        return SPStaticUtils.getBoolean("isOpenAgreementAndPrivacy", false);
    }

    /**
     * 设置高德地图SDK是否同意过
     *
     * @param isShow 显示和隐藏状态
     */
    public static void setIsSetGaoDePrivacyCompliance(boolean isShow) {
        SPStaticUtils.put("isSetGaoDePrivacyCompliance", isShow);
    }

    /**
     * 获取高德地图SDK是否同意过
     *
     * @return isSetGaoDePrivacyCompliance
     */
    public static boolean getIsSetGaoDePrivacyCompliance() {
        return SPStaticUtils.getBoolean("isSetGaoDePrivacyCompliance", false);
    }

    /**
     * 设置用户信息
     *
     * @param userInfo 用户信息
     */
    public static void setUserInfo(String userInfo) {
        SPStaticUtils.put("userInfo", userInfo);
    }

    /**
     * 获取用户信息
     *
     * @return userInfo
     */
    public static String getUserInfo() {
        return SPStaticUtils.getString("userInfo", "");
    }

    /**
     * 设置统计键值
     *
     * @param accessToken 统计键值
     */
    public static void setAccessToken(String accessToken) {
        SPStaticUtils.put("accessToken", accessToken);
    }

    /**
     * 获取统计键值
     *
     * @return accessToken
     */
    public static String getAccessToken() {
        return SPStaticUtils.getString("accessToken", "");
    }

    /**
     * 保存是否第一次请求权限
     *
     * @param isRequest 是否第一次请求权限
     */
    public static void setIsRequestSplashPermission(boolean isRequest) {
        // Saved under the short key "isRequest". Keys are what persist on the device, so renaming
        // one makes existing installs read the default false.
        SPStaticUtils.put("isRequest", isRequest);
    }

    /**
     * 获取是否第一次请求权限
     *
     * @return 是否第一次请求权限
     */
    public static boolean getIsRequestSplashPermission() {
        return SPStaticUtils.getBoolean("isRequest", false);
    }

    /**
     * 保存跳转至登录页面的操作
     *
     * @param isOpen 是否打开登录页面
     */
    public static void setIsOpenLoginPage(boolean isOpen) {
        // The key is "openLogin". Its default is false, so a fresh install reads "do not open the
        // login page".
        SPStaticUtils.put("openLogin", isOpen);
    }

    /**
     * 获取跳转至登录页面的操作
     *
     * @return 是否打开登录页面
     */
    public static boolean getIsOpenLoginPage() {
        return SPStaticUtils.getBoolean("openLogin", false);
    }


    /**
     * 保存测量单位英文,用于测量页面显示单位
     *
     * @param areaUnitEnglish 测量单位英文
     */
    public static void setAreaUnitEnglish(String areaUnitEnglish) {
        SPStaticUtils.put("fieldAreaUnit", areaUnitEnglish);
    }

    /**
     * 获取测量单位英文,用于测量页面显示单位
     *
     * @return 测量单位英文
     */
    public static String getAreaUnitEnglish() {
        return SPStaticUtils.getString("fieldAreaUnit", "");
    }

    /**
     * 保存App启用时间
     *
     * @param appStartTime App启用时间
     */
    public static void setAppStartTime(String appStartTime) {
        SPStaticUtils.put("appStartTime", appStartTime);
    }

    /**
     * 获取App启用时间
     *
     * @return App启用时间
     */
    public static String getAppStartTime() {
        return SPStaticUtils.getString("appStartTime", "");
    }

    /**
     * 保存App禁用时间
     *
     * @param appEndTime App禁用时间
     */
    public static void setAppEndTime(String appEndTime) {
        SPStaticUtils.put("appEndTime", appEndTime);
    }

    /**
     * 获取App禁用时间
     *
     * @return App禁用时间
     */
    public static String getAppEndTime() {
        return SPStaticUtils.getString("appEndTime", "");
    }

    /**
     * 保存App机构Id
     *
     * @param organizationId App机构Id
     */
    public static void setOrganizationId(String organizationId) {
        SPStaticUtils.put("organizationId", organizationId);
    }

    /**
     * 获取App机构Id
     *
     * @return App机构Id
     */
    public static String getOrganizationId() {
        return SPStaticUtils.getString("organizationId", "");
    }

    /**
     * 保存App部门Id
     *
     * @param departmentId App部门Id
     */
    public static void setDepartmentId(String departmentId) {
        SPStaticUtils.put("departmentId", departmentId);
    }

    /**
     * 获取App部门Id
     *
     * @return App部门Id
     */
    public static String getDepartmentId() {
        return SPStaticUtils.getString("departmentId", "");
    }

    /**
     * 保存默认农场Id
     *
     * @param defaultFarmId 默认农场Id
     */
    public static void setDefaultFarmId(String defaultFarmId) {
        SPStaticUtils.put("defaultFarmId", defaultFarmId);
    }

    /**
     * 获取默认农场Id
     *
     * @return 默认农场Id
     */
    public static String getDefaultFarmId() {
        return SPStaticUtils.getString("defaultFarmId", "");
    }

    /**
     * 保存默认农场类别
     *
     * @param defaultFarmType 默认农场类别
     */
    public static void setDefaultFarmType(String defaultFarmType) {
        SPStaticUtils.put("defaultFarmType", defaultFarmType);
    }

    /**
     * 获取默认农场类别
     *
     * @return 默认农场类别
     */
    public static String getDefaultFarmType() {
        return SPStaticUtils.getString("defaultFarmType", "");
    }

    /**
     * 保存当前默认农场Id
     *
     * @param currentDefaultFarmId 当前默认农场Id
     */
    public static void setCurrentDefaultFarmId(String currentDefaultFarmId) {
        SPStaticUtils.put("currentDefaultFarmId", currentDefaultFarmId);
    }

    /**
     * 获取当前默认农场Id
     *
     * @return 当前默认农场Id
     */
    public static String getCurrentDefaultFarmId() {
        return SPStaticUtils.getString("currentDefaultFarmId", "");
    }

    /**
     * 保存当前默认农场名称
     *
     * @param defaultFarmName 当前默认农场名称
     */
    public static void setDefaultFarmName(String defaultFarmName) {
        SPStaticUtils.put("defaultFarmName", defaultFarmName);
    }

    /**
     * 获取当前默认农场名称
     *
     * @return 当前默认农场名称
     */
    public static String getDefaultFarmName() {
        return SPStaticUtils.getString("defaultFarmName", "");
    }

    /**
     * 保存当前农场的农场头像
     *
     * @param defaultFarmPicture 农场头像
     */
    public static void setDefaultFarmPicture(String defaultFarmPicture) {
        SPStaticUtils.put("defaultFarmPicture", defaultFarmPicture);
    }

    /**
     * 获取当前农场的农场头像
     *
     * @return 农场头像
     */
    public static String getDefaultFarmPicture() {
        return SPStaticUtils.getString("defaultFarmPicture", "");
    }

    /**
     * 保存当前农场的农场纬度
     *
     * @param defaultFarmLatitude 农场纬度
     */
    public static void setDefaultFarmLatitude(double defaultFarmLatitude) {
        // The latitude is kept as text made by string concatenation, so the stored form is
        // Double.toString. Magnitudes below 0.001 come out in exponent form, e.g. 0.0005 is saved
        // as "5.0E-4" and 39.9 as "39.9".
        SPStaticUtils.put("defaultFarmLatitude", defaultFarmLatitude+"");
    }

    /**
     * 获取当前农场的农场纬度
     *
     * @return 农场纬度
     */
    public static double getDefaultFarmLatitude() {
        // When the key was never written, the text "0.0" goes to BigDecimalUtils.getStringToDouble
        // with 6, the same path a stored value takes. This key must stay a string on both the
        // write and the read side.
        return BigDecimalUtils.getStringToDouble(SPStaticUtils.getString("defaultFarmLatitude", "0.0"),6);
    }

    /**
     * 设置当前农场的农场经度
     *
     * @param defaultFarmLongitude 农场经度
     */
    public static void setDefaultFarmLongitude(double defaultFarmLongitude) {
        // Stored as text in the same way as the latitude, e.g. 116.4 is saved as "116.4" and
        // -0.0001 as "-1.0E-4".
        SPStaticUtils.put("defaultFarmLongitude", defaultFarmLongitude+"");
    }

    /**
     * 获取当前农场的农场经度
     *
     * @return 农场经度
     */
    public static double getDefaultFarmLongitude() {
        // The fallback "0.0" is the same text a stored longitude of 0.0 produces, so an unset
        // longitude and a saved 0.0 are parsed from identical strings.
        return BigDecimalUtils.getStringToDouble(SPStaticUtils.getString("defaultFarmLongitude", "0.0"),6);
    }

    /**
     * 保存App内版本升级权限
     *
     * @param appVersionPermission App内版本升级权限
     */
    public static void setAppVersionPermission(String appVersionPermission) {
        SPStaticUtils.put("appVersionPermission", appVersionPermission);
    }

    /**
     * 获取App内版本升级权限
     *
     * @return App内版本升级权限
     */
    public static String getAppVersionPermission() {
        return SPStaticUtils.getString("appVersionPermission", "");
    }

    /**
     * 保存定亩选择头像的权限
     *
     * @param measureFieldSelectHeadPermission 定亩选择头像的权限
     */
    public static void setAppMeasureFieldSelectHeadPermission(boolean measureFieldSelectHeadPermission) {
        SPStaticUtils.put("measureFieldSelectHeadPermission", measureFieldSelectHeadPermission);
    }

    /**
     * 获取定亩选择头像的权限
     *
     * @return 定亩选择头像的权限
     */
    public static boolean getAppMeasureFieldSelectHeadPermission() {
        return SPStaticUtils.getBoolean("measureFieldSelectHeadPermission", false);
    }

    /**
     * 首次拒绝相机权限 false  true不再询问
     *
     * @param isRejectCameraPermission 是否拒绝相机权限
     */
    public static void setIsRejectCameraPermission(boolean isRejectCameraPermission) {
        SPStaticUtils.put("isRejectCameraPermission", isRejectCameraPermission);
    }

    /**
     * 是否首次拒绝相机权限
     *
     * @return 获取是否首次拒绝相机权限
     */
    public static boolean getIsRejectCameraPermission() {
        return SPStaticUtils.getBoolean("isRejectCameraPermission", false);
    }

    /**
     * 首次拒绝读写权限 false  true不再询问
     *
     * @param isRejectWritePermission 是否拒绝读写权限
     */
    public static void setIsRejectWritePermission(boolean isRejectWritePermission) {
        SPStaticUtils.put("isRejectWritePermission", isRejectWritePermission);
    }

    /**
     * 是否首次拒绝读写权限
     *
     * @return 获取是否首次拒绝读写权限
     */
    public static boolean getIsRejectWritePermission() {
        return SPStaticUtils.getBoolean("isRejectWritePermission", false);
    }

    /**
     * 保存是否C公司用户标识
     *
     * @param cofcoUserFlag 是否C公司用户标识
     */
    public static void setIsCofcoUserFlag(int cofcoUserFlag) {
        // 0 is both the default and the value stored on logout. Any other int is kept as given.
        SPStaticUtils.put("cofcoUserFlag", cofcoUserFlag);
    }

    /**
     * 获取是否C公司用户标识
     *
     * @return 获取是否C公司用户标识
     */
    public static int getIsCofcoUserFlag() {
        return SPStaticUtils.getInt("cofcoUserFlag", 0);
    }

    /**
     * 设置绘制地块时 是否校验绘制的地块和周围的重合
     *
     * @param isVerifyOverlapEnclosure 是否校验绘制的地块和周围的重合 true 校验 false 不校验
     */
    public static void setIsVerifyOverlapEnclosure(boolean isVerifyOverlapEnclosure) {
        SPStaticUtils.put("isVerifyOverlapEnclosure", isVerifyOverlapEnclosure);
    }

    /**
     * 获取绘制地块时 是否校验绘制的地块和周围的重合
     *
     * @return 是否校验绘制的地块和周围的重合 true 校验 false 不校验
     */
    public static boolean getIsVerifyOverlapEnclosure() {
        // Logout stores false here, which also matches the default returned when nothing was
        // saved.
        return SPStaticUtils.getBoolean("isVerifyOverlapEnclosure", false);
    }

    /**
     * 保存是否L公司用户标识
     *
     * @param lgtUserFlag 是否L公司用户标识
     */
    public static void setIsLGTUserFlag(int lgtUserFlag) {
        SPStaticUtils.put("lgtUserFlag", lgtUserFlag);
    }

    /**
     * 获取是否L公司用户标识
     *
     * @return 获取是否L公司用户标识
     */
    public static int getIsLGTUserFlag() {
        return SPStaticUtils.getInt("lgtUserFlag", 0);
    }

    /**
     * 设置账号是否是专家类型
     *
     * @param isExpert 是否是专家类型  true or false
     */
    public static void setIsExpert(boolean isExpert) {
        // Each call writes the new value to logcat at debug level before saving it.
        Log.d("AppBaseInfoConfig", "setIsExpert: " + isExpert);
        SPStaticUtils.put("isExpert", isExpert);
    }

    /**
     * 获取账号是否是专家类型
     *
     * @return 获取账号是否是专家类型
     */
    public static boolean getIsExpert() {
        return SPStaticUtils.getBoolean("isExpert", false);
    }

}
