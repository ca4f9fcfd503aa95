/*
 * Error logging that writes to Logcat only when BiConfigFeature.DEBUG is true and otherwise does
 * nothing.
 */
package com.bi.mobile.utils;

import android.util.Log;

import com.bi.mobile.app.BiConfigFeature;

/**
 * 只在 BiConfigFeature.DEBUG 打开时输出的日志
 */
public class DebugLogUtils {

    public static void e(String tag, String msg) {
        if (BiConfigFeature.DEBUG) {
            Log.e(tag, msg);
        }
    }
}
