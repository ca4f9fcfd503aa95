/*
 * Reads the app's display label and tests strings for blankness.
 */
package com.bi.mobile.utils;

import android.content.Context;

public class StringUtils {

    /**
     * 应用名（清单中的 label）
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isBlank(String str) {
        // Whitespace-only counts as blank: "  " gives true and " a " gives false.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
