/*
 * Uploads one file as a multipart part named "file" through the Retrofit service from
 * RetrofitTool, and reports to an HttpCallback. Non-2xx responses, body parse errors and network
 * failures all go to fail with a message. A 2xx response without a body calls success with null.
 */
package com.bi.mobile.dream_http.service;

import com.bi.mobile.dream_http.entity.upload.UploadBackEntity;
import com.bi.mobile.http.api.service.HttpCallback;
import com.bi.mobile.utils.RetrofitTool;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件上传，回调在主线程（RetrofitTool）
 */
public class HttpPhManager {
    /**
     * 单文件上传（表单字段 file），返回的 JSON 转成 UploadBackEntity
     */
    public static void uploadFiles(String url, File file, final HttpCallback<UploadBackEntity> callback) {
        // The part is always sent as application/octet-stream, whatever the file type.
        RequestBody body = RequestBody.create(file, MediaType.parse("application/octet-stream"));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        RetrofitTool.getService().uploadFileWithUrl(url, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    fail(callback, "上传失败:" + response.code());
                    return;
                }
                UploadBackEntity entity;
                try {
                    ResponseBody responseBody = response.body();
                    // string() reads and consumes the body, so it is read only once here; Gson
                    // errors land in the catch.
                    entity = responseBody == null ? null : new Gson().fromJson(responseBody.string(), UploadBackEntity.class);
                } catch (Exception e) {
                    fail(callback, e.getMessage());
                    return;
                }
                callback.success(entity);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fail(callback, t.getMessage());
            }
        });
    }

    /**
     * The message can be null when the underlying exception carries none.
     */
    private static void fail(HttpCallback<UploadBackEntity> callback, String msg) {
        callback.fail(new HttpCallback.HttpError(msg));
    }
}
