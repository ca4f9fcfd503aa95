/*
 * Typed lookups with defaults, built on org.json's opt methods.
 */
package com.bi.mobile.utils;

import org.json.JSONObject;

/**
 * 取值：键不存在或类型不符时返回默认值
 */
public class JSONHelper {

    public static String getString(JSONObject json, String key, String def) {
        // isNull is true for a missing key or a JSON null, so both give def. Other values become
        // text, so 5 gives "5".
        return json.isNull(key) ? def : json.optString(key, def);
    }

    public static int getInt(JSONObject json, String key, int def) {
        return json.optInt(key, def);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean def) {
        return json.optBoolean(key, def);
    }
}
