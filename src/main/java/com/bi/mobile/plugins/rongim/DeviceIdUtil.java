/*
 * Reads the device model, supported ABIs, and this app's version name and code as strings. The
 * version methods return an empty string when the package info cannot be found.
 */
package com.bi.mobile.plugins.rongim;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * 设备与应用版本信息，均返回字符串
 */
public class DeviceIdUtil {

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAbiList() {
        // Lists ABIs in the device's preference order, comma-joined, for example
        // "arm64-v8a,armeabi-v7a".
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
