// Stand-in for the Baidu Map SDK's SDKInitializer (com.baidu.mapapi); not the vendor's code.
// Nothing to start: it only keeps the application context for BitmapDescriptorFactory.fromAsset.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
