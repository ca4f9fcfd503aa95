/*
 * Thin wrappers over android.util.Log at the info, debug and error levels, each tagged by the
 * caller.
 */
package com.bi.mobile.utils;

import android.content.Context;
import android.util.Log;

public class LogHelper {

    public static void i(String tag, String msg, Context context) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        // 调用方会传入 e.getMessage()，可能为 null，而 Log 不接受 null 消息
        Log.e(tag, String.valueOf(msg));
    }
}
