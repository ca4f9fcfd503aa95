/*
 * Declares the Retrofit endpoints the app calls: a version check, a form post carrying one JSON
 * string, GET and multipart POST calls to caller-chosen paths with optional headers, streamed or
 * uncompressed downloads, and file uploads. Paths written as relative strings resolve against the
 * base URL of the Retrofit instance that builds this interface, while @Url arguments replace that
 * base. Each method returns a Call that runs only when the caller executes or enqueues it.
 */
package com.bi.mobile.http.i;

import com.bi.mobile.models.HttpModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * rest service interface
 */

public interface IHttpService {
    /**
     * KEY equals the form field name that doPost sends and POST equals doPost's relative path, but
     * the annotations use their own literals, so editing these constants leaves the requests
     * unchanged.
     */
    String KEY = "dreamsoft";
    String POST = "doMobilePost";

    /**
     * 版本更新
     */
    @GET("{versionPath}")
    Call<HttpModel> getVersion(@Path(encoded = true, value = "versionPath") String versionPath);

    /**
     * post方式普通提交
     */
    @POST("doMobilePost")
    @FormUrlEncoded
    Call<HttpModel> doPost(@Field("dreamsoft") String jsonString);

    /**
     * get方式普通提交
     */
    @GET("{path}")
    Call<ResponseBody> doGetByQueryMap(@Path(encoded = true, value = "path") String url,
                                       @QueryMap(encoded = true) Map<String, Object> params);

    /**
     * get方式url提交
     */
    @GET
    Call<ResponseBody> doGetByUrl(@Url String url);

    /**
     * get方式普通提交
     *
     * @param headers 请求头
     */
    @GET("{path}")
    Call<ResponseBody> doGetByQueryMap(@HeaderMap Map<String, String> headers,
                                       @Path(encoded = true, value = "path") String url,
                                       @QueryMap(encoded = true) Map<String, Object> params);

    /**
     * post提交普通提交
     */
    @Multipart
    @POST("{path}")
    Call<ResponseBody> doPostByMap(@Path(encoded = true, value = "path") String url,
                                   @PartMap Map<String, RequestBody> parts);

    /**
     * post提交普通提交
     * @param headers 请求头
     */
    @Multipart
    @POST("{path}")
    Call<ResponseBody> doPostByMap(@HeaderMap Map<String, String> headers,
                                   @Path(encoded = true, value = "path") String url,
                                   @PartMap Map<String, RequestBody> parts);

    /**
     * 普通下载文件
     */
    @Streaming
    @GET
    Call<ResponseBody> normalDownloadFile(@Url String url);

    /**
     * 普通下载文件
     * @param headers 请求头
     */
    @Streaming
    @GET
    Call<ResponseBody> normalDownloadFile(@HeaderMap Map<String, String> headers,@Url String url);

    /**
     * 下载文件，不使用压缩编码
     *
     * @param url url
     * @return Call<ResponseBody>
     */
    @Headers("Accept-Encoding:identity")
    @GET
    Call<ResponseBody> downloadFile(@Url String url, @QueryMap(encoded = true) Map<String, Object> params);

    /**
     * 文件上传  file为上传的文件
     *
     * @param file part content list
     * @return response body
     */
    @Multipart
    @POST("file/upload")
    Call<ResponseBody> upload(@Part List<MultipartBody.Part> file);

    /**
     * 文件上传  file为上传的文件
     *
     * @param file part content list
     * @return response body
     */
    @Multipart
    @POST
    Call<ResponseBody> upload(@Url String url, @Part List<MultipartBody.Part> file);

    /**
     * 携带参数上传
     *
     * @param file part content list
     * @return response body
     */
    @Multipart
    @POST("tape/upload")
    Call<ResponseBody> uploadHasParams(@Part List<MultipartBody.Part> file);

    /**
     * 单文件上传 ,携带链接
     *
     * @param file part content
     * @return response body
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadFileWithUrl(@Url String url, @Part MultipartBody.Part file);
}
