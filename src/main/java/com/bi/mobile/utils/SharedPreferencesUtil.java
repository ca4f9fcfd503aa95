package com.bi.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds one private-mode SharedPreferences file opened on the first call. Later calls return that
 * same instance whatever context or name they pass.
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final SharedPreferences sharedPreferences;

    private SharedPreferencesUtil(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context, String name) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context, name);
        }
        return instance;
    }
}
