/*
 * Fetches the version file named by BIApplication.getVersionServerFile() through the Retrofit
 * service as an HttpModel. Its own callback interface and error type are nested here, separate
 * from the generic HttpCallback used for uploads.
 */
package com.bi.mobile.http;

import com.bi.mobile.app.BIApplication;
import com.bi.mobile.models.HttpModel;
import com.bi.mobile.utils.RetrofitTool;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 版本请求，回调在主线程（RetrofitTool）
 */
public class HttpServiceManager {
    /**
     * 获取版本文件（BIApplication.getVersionServerFile()）
     */
    public static void getVersion(final HttpCallback callback) {
        RetrofitTool.getService().getVersion(BIApplication.getInstance().getVersionServerFile()).enqueue(new Callback<HttpModel>() {
            @Override
            public void onResponse(Call<HttpModel> call, Response<HttpModel> response) {
                if (response.isSuccessful()) {
                    // A 2xx response passes its body, which may be null; other codes become text
                    // such as "HTTP 404 Not Found".
                    callback.success(response.body());
                } else {
                    callback.error(new HttpError("HTTP " + response.code() + " " + response.message()));
                }
            }

            @Override
            public void onFailure(Call<HttpModel> call, Throwable t) {
                // Network errors and conversion failures end here.
                callback.error(new HttpError(t.getMessage()));
            }
        });
    }

    public interface HttpCallback {
        void success(HttpModel httpModel);

        void error(HttpError e);
    }

    public static class HttpError {
        private String message;

        public HttpError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
