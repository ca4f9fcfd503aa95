/*
 * Builds a Retrofit instance with Gson conversion and stores its OkHttpClient and IHttpService in
 * static fields, where other code reaches them through getClient and getService. Both return null
 * until a Builder has run build, and each later build replaces them.
 */
package com.bi.mobile.utils;

import android.os.Handler;
import android.os.Looper;

import com.bi.mobile.http.i.IHttpService;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 保存最近一次构建的 IHttpService 和 OkHttpClient。回调都在主线程（Retrofit 只在 Dalvik 上默认如此）
 */
public class RetrofitTool {
    private static IHttpService service;
    private static OkHttpClient client;

    public static IHttpService getService() {
        return service;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static class Builder {
        private String baseUrl;
        private OkHttpClient client;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Retrofit build() {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
            // The static fields are set only after Retrofit builds. A bad baseUrl that throws
            // leaves the previous client and service in place.
            RetrofitTool.client = client;
            RetrofitTool.service = retrofit.create(IHttpService.class);
            return retrofit;
        }
    }
}
