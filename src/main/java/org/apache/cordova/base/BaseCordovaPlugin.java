/*
 * Adapts the framework's entry point so subclasses get the first call argument as a JSONObject, or
 * an empty object when the page sent no argument or a non-object. It also gives them helpers for
 * reading JSON values with defaults and for building an error Result.
 */
package org.apache.cordova.base;

import com.bi.mobile.plugins.Result;
import com.bi.mobile.plugins.offLine.model.DsfaModel;
import com.bi.mobile.utils.JSONHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件基类：把框架的 execute 转成以第一个参数（JSONObject）调用的 execute。
 */
public abstract class BaseCordovaPlugin extends CordovaPlugin {

    @Override
    public final boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        // 没有参数或第一个参数不是对象时给空对象
        JSONObject jsonArgs = args.optJSONObject(0);
        execute(action, jsonArgs != null ? jsonArgs : new JSONObject(), callbackContext);
        // Returns true for every action, so the framework never reports an unknown action itself;
        // a subclass has to answer any action it does not handle through callbackContext.
        return true;
    }

    public abstract void execute(String action, JSONObject args, CallbackContext callbackContext) throws JSONException;

    protected Result error() {
        return DsfaModel.error().toResult();
    }

    protected String getString(JSONObject args, String key, String def) {
        return JSONHelper.getString(args, key, def);
    }

    protected boolean getBoolean(JSONObject args, String key, boolean def) {
        return JSONHelper.getBoolean(args, key, def);
    }
}
