package com.calsaren.combase.utils.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson helpers shared by combase and base.map. Malformed JSON throws Gson's JsonSyntaxException,
 * which ResponseParser and ExceptionHelper catch and classify.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * @param type the list type, e.g. new TypeToken<List<X>>(){}.getType()
     */
    public static List<?> json2List(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
