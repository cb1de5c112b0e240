/*
 * Turns a list into its JSON text with fastjson's JSON.toJSONString, using no extra settings.
 */
package com.calsaren.base.map.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class FastJsonUtils {

    public static <T> String getListToJsonStr(List<T> modelList){
        String jsonArray = JSON.toJSONString(modelList);
        return jsonArray;
    }

}
