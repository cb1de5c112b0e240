/*
 * Clears the login-bound settings on logout by writing the same values the AppBaseInfoConfig
 * getters return when a key is unset. Cleared keys therefore read as if they were never stored,
 * and settings not touched here keep their values.
 */
package com.calsaren.combase.config;

/**
 * Describe:application基础扩展配置类
 */
public class AppBaseOtherConfig {


    /**
     * 退出登录清除信息
     */
    public static void baseQuitLoginToClearConfig() {
        AppBaseInfoConfig.setUserToken("");
        AppBaseInfoConfig.setUid("");
        AppBaseInfoConfig.setMobile("");
        AppBaseInfoConfig.setAppRole("");
        AppBaseInfoConfig.setIsCofcoUserFlag(0);
        AppBaseInfoConfig.setIsLGTUserFlag(0);
        AppBaseInfoConfig.setIsVerifyOverlapEnclosure(false);
    }
}
