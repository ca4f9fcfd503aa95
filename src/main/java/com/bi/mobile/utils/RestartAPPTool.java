/*
 * Restarts the app from its launcher entry. NEW_TASK with CLEAR_TASK clears every activity in the
 * task, so the launch screen starts fresh.
 */
package com.bi.mobile.utils;

import android.app.Activity;
import android.content.Intent;

public class RestartAPPTool {

    /**
     * 通过启动 Intent 重新打开应用，并关闭当前页面
     */
    public static void restartAPP(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
