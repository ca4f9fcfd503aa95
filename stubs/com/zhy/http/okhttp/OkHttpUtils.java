// Stand-in for okhttputils' OkHttpUtils (com.zhy.http.okhttp); not the vendor's code.
// Only keeps the shared client that BIApplication gives it.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient sClient;

    public static void initClient(OkHttpClient client) {
        sClient = client;
    }
}
