/*
 * JSONObject subclass for plugin results whose put returns Result, so calls chain, for example
 * Result.me().setSuccess(true).setData(x). A JSONException from put becomes an unchecked
 * IllegalArgumentException.
 */
package com.bi.mobile.plugins;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件返回结果：success、data、state、message 四个键，setter 可链式调用。
 */
public class Result extends JSONObject {

    public static Result me() {
        return new Result();
    }

    @Override
    public Result put(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Result setSuccess(boolean success) {
        // Without the cast, JSONObject's put(String, boolean) would be chosen, which returns
        // JSONObject and declares JSONException; the cast routes the call through the overriding
        // put.
        return put("success", (Object) success);
    }

    public Result setData(Object data) {
        return put("data", data);
    }

    public Result setState(int state) {
        return put("state", (Object) state);
    }

    public Result setMessage(String message) {
        return put("message", message);
    }
}
