/*
 * Persists app-wide map settings as static getter and setter pairs over SPStaticUtils, each value
 * under its own preference key, with the getter returning a fixed default when nothing has been
 * stored. The area unit read here drives every conversion in FieldAreaUnitFormatConfig, and the
 * user role goes through the inherited setAppRole and getAppRole rather than a key of its own.
 */
package com.calsaren.base.map.config;

import com.calsaren.combase.config.AppBaseInfoConfig;
import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 文件描述：地图配置类
 * （支持：APP统一应用公共地图配置）
 */
public class AppBaseMapConfig extends AppBaseInfoConfig {

    // 地图样式，默认值为22
    public static void setMapStyle(int MapStyle) {
        SPStaticUtils.put("mapStyle", MapStyle);
    }

    public static int getMapStyle() {
        return SPStaticUtils.getInt("mapStyle", 22);
    }

    // VR页面专用地图的样式，默认值为22
    public static void setVRPageMapStyle(int MapStyle) {
        SPStaticUtils.put("vrMapStyle", MapStyle);
    }

    public static int getVRPageMapStyle() {
        return SPStaticUtils.getInt("vrMapStyle", 22);
    }

    // 土地面积的单位（中文为：亩、大亩、公顷、垧，英文为：mu、big.mu、hectare、shang）
    // 默认：亩
    public static void setFieldAreaUnit(String AreaUnit) {
        // Stored unchanged; the converters accept either the Chinese name or the English code and
        // treat any other string as mu.
        SPStaticUtils.put("fieldAreaUnit", AreaUnit);
    }

    public static String getFieldAreaUnit() {
        return SPStaticUtils.getString("fieldAreaUnit", "亩"); //单位：亩(默认采用亩作为单位)
    }

    // 是否展示面积单位设置弹窗（默认：false）
    public static void setIsShowFieldAreaUnitSettingDialog(boolean IsShow) {
        SPStaticUtils.put("fieldAreaUnitSetting", IsShow);
    }

    public static boolean getIsShowFieldAreaUnitSettingDialog() {
        return SPStaticUtils.getBoolean("fieldAreaUnitSetting", false);
    }

    // 设置本地化用户角色身份信息
    public static void setAppUserRole(String AppUserRole) {
        // Shares storage with the inherited role accessors, so getAppRole sees the same value.
        setAppRole(AppUserRole);
    }

    // 获取用户角色身份
    public static String getAppUserRole() {
        return getAppRole();
    }

    // 可以创建的地块的最大数量（默认为：5）
    public static void setMaxFieldCount(int MaxFieldCount) {
        SPStaticUtils.put("maxFieldCount", MaxFieldCount);
    }

    public static int getMaxFieldCount() {
        return SPStaticUtils.getInt("maxFieldCount", 5);
    }

    // 地块面积限制（默认为：5）
    public static void setLimitFieldArea(int LimitFieldArea) {
        SPStaticUtils.put("limitFieldArea", LimitFieldArea);
    }

    public static int getLimitFieldArea() {
        return SPStaticUtils.getInt("limitFieldArea", 5);
    }
}
