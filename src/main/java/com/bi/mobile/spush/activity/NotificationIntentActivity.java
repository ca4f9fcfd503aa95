/*
 * A pass-through screen: it launches the app's launcher activity and finishes at once, so it never
 * stays in the back stack.
 */
package com.bi.mobile.spush.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 点击通知后打开：启动应用的启动页并关闭自己。
 */
public class NotificationIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(intent);
        finish();
    }
}
