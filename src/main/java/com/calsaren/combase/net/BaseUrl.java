package com.calsaren.combase.net;

/**
 *  配置
 * <p>
 * baseURL配置
 **/
public class BaseUrl {

    /**
     * This starts empty and can be changed. RxHttpManager.init logs whatever value it holds at
     * that moment.
     */
    public static String baseUrl = "";

    /**
     * AMap's REST place service; BaseApplication points it elsewhere from the settings.
     */
    public static String amapRestUrl = "https://restapi.amap.com/";
}
