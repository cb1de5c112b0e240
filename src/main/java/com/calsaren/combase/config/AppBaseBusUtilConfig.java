package com.calsaren.combase.config;

/**
 *
 * description: app 事件总线标签配置类
 */
public class AppBaseBusUtilConfig {
    // 接收的标签Tag值
    public static final String TAG_MAIN_BASE = "TagMainBase";

    // 设置土地规划面积单位
    public static final String TAG_LAND_SET_AREA_UNIT = "TagLandSetAreaUnit";
}
