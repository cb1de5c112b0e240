/*
 * Collects fixed keys and codes for the map feature: bundle and preference keys, result tags,
 * integer codes, extra role codes, and endpoint URLs seeded from the base constants inherited from
 * UrlBaseConstant.
 */
package com.calsaren.base.map.config;

import com.calsaren.combase.net.UrlBaseConstant;

/**
 * 文件描述：地图SDK硬编码定义
 */
public class MapConstant  extends UrlBaseConstant {
    //是否使用高德定位服务
    public static boolean IsUseAMapLocationService = true;

    /**
     * 本地化参数
     *
     */
    public static final String ParamUrl = "url";
    public static final String ParamUId = "uid";
    public static final String ParamSystemId = "systemId";

    public static final String TAG_MEASURE_FIELD_FINISH_CUSTOMER = "tag_measure_field_finish_customer";
    public static final String TAG_MEASURE_FIELD_FINISH = "tag_measure_field_finish";
    public static final String RESULT_MEASURE_DATA_KEY = "resultData";

    /**
     * Four consecutive int codes from 2304 to 2307; they must stay distinct so a receiver can tell
     * them apart.
     */
    public static final int RefreshBegin = 2304;
    public static final int RefreshEnd = 2305;
    public static final int MeasureField = 2306;
    public static final int UpdateField = 2307;

    //additional user role info
    public static final String RoleOrg = "org";
    public static final String RoleDep = "dep";
    public static final String RoleOpe = "ope";

    /**
     * These are not final: each starts as the inherited base value when this class initializes and
     * can be reassigned at runtime, so readers see whatever was last assigned.
     */
    public static String LAND_AREA_SETTING_URL = BASE_LAND_AREA_SETTING_URL;
    public static String CREATE_FIELD_URL = BASE_CREATE_FIELD_URL;
    public static String UPDATE_FIELD_URL = BASE_UPDATE_FIELD_URL;
    public static String CIRCLED_LAND_URL = BASE_CIRCLED_LAND_URL;

    public static String WEB_MAP_TILE_SERVICE_RBG_LIST_URL = BASE_WEB_MAP_TILE_SERVICE_RBG_LIST_URL ;

    /**
     * String keys for a field's id, area, name, user and coordinates; the writer and the reader
     * must use the same constant.
     */
    public static final String LAND_ID_KEY = "land_id";
    public static final String LAND_AREA = "land_area";
    public static final String LAND_NAME_KEY = "land_name";
    public static final String LAND_USER_ID_KEY = "land_user_id";
    public static final String LAND_USER_NNME_KEY = "land_user_name";
    public static final String LAND_DEMO = "land_demo";
    public static final String MAP_LATITUDE = "map_latitude";
    public static final String MAP_LONGITUDE = "map_longitude";


    public static final String Enter_Field_KEY = "enterField";
    public static final String Enter_Field_Points = "fieldPoints";
}
