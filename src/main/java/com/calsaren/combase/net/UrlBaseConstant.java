/*
 * Holds relative endpoint paths for user settings and land-parcel services. They have no leading
 * slash and are not final, so any code may reassign them at runtime.
 */
package com.calsaren.combase.net;

public class UrlBaseConstant {
    /**
     * 面积单位设置
     */
    public static String BASE_LAND_AREA_SETTING_URL = "user-api/user/setting/setareaunit";

    /**
     * 创建地块
     */
    public static String BASE_CREATE_FIELD_URL = "land-api/land/create-multi";

    /**
     * 更新地块位置
     */
    public static String BASE_UPDATE_FIELD_URL = "land-api/land/update-position";

    /**
     * 包含地块列表
     */
    public static String BASE_CIRCLED_LAND_URL = "land-api/land/landpositionlist";

    /**
     * 获取webmap 瓦片数据
     */
    public static String BASE_WEB_MAP_TILE_SERVICE_RBG_LIST_URL = "land-api/map-image-replace/wmts-rgb-list";
}
