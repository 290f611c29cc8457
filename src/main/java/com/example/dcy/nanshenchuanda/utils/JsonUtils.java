/*
 * Keeps lazily created shared helpers for building JSON text: one reused HashMap and one Gson
 * instance, both held in static fields.
 */
package com.example.dcy.nanshenchuanda.utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具类
 * <p>
 * 1、getMap()返回一个HashMap。
 * 2、使用getDefaultJson()可以获取到一个Json字符串。
 * <p>
 */

public class JsonUtils {
    private static JSONObject defaultJson;
    private static Gson gson;
    private static Map<String, Object> map;

    /**
     * 返回一个清空后的共享HashMap
     */
    public static Map<String, Object> getMap() {
        // Every call clears and returns the same map, so a map obtained earlier is emptied by the
        // next getMap call.
        if (map == null) {
            map = new HashMap<>();
        } else {
            map.clear();
        }
        return map;
    }

    /**
     * 将集合转化为json字符串
     */
    public static String getDefaultJson(Map<String, Object> map) {
        try {
            if (defaultJson == null) {
                defaultJson = new JSONObject();
            }
            gson = getGson();
            // Gson serializes the map, and the result is parsed into a JSONObject and printed
            // again. A parse failure is logged and null is returned.
            String json = gson.toJson(map);
            defaultJson = new JSONObject(json);
            return defaultJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回一个Gson对象
     * @return Gson
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
