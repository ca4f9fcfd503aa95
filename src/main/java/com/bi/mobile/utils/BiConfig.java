/*
 * Process-wide configuration singleton holding server URLs, local storage folders and a few flags.
 * The storage folders live in static fields and get their default values once, inside getInstance,
 * before the instance is published. Instance setters return the singleton so calls can be chained.
 * The static path setters ignore blank input, so a default is kept rather than cleared.
 */
package com.bi.mobile.utils;

import android.os.Environment;

import com.bi.mobile.app.BIApplication;
import com.bi.mobile.app.BiConfigFeature;

import java.io.File;

public class BiConfig {

    private String baseUrl = "";
    private String baseImUrl = "";
    private static String webFilePath = "";
    private  static String oaOfflinePath = "";
    private String indexHtmlPath = "";
    private boolean isDebug = false;
    /**
     * Volatile so that a thread seeing a non-null reference also sees the paths assigned before it
     * was published.
     */
    private static volatile BiConfig biConfig;
    private static String loadingType = "";
    private static String apkFilePath = "";
    private  static String filePath = "";
    private boolean noCheckVersion =false;
    private static boolean isDownloadShowing;

    private BiConfig() {
    }

    /**
     * 单例的返回类
     */
    public static BiConfig getInstance() {

        // Double-checked locking means defaults are computed only once. Any path set through a
        // static setter before this first call is overwritten here.
        if (biConfig == null) {
            synchronized (BiConfig.class) {
                if (biConfig == null) {
                    // If the files directory is "/data/user/0/app/files", web files default to
                    // "/data/user/0/app/files/webfiles".
                    webFilePath = BIApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "webfiles";
                    // When permissions are not requested, APKs go under internal storage.
                    // Otherwise they go under external storage in "data/<package>/apkfiles", the
                    // same place the normal and offline files always use.
                    if (BiConfigFeature.PERMISSION_NOT_ASK) {
                        apkFilePath = BIApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "data" + File.separator + BIApplication.getInstance().getPackageName() + File.separator + "apkfiles";
                    } else {
                        apkFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "data" + File.separator + BIApplication.getInstance().getPackageName() + File.separator + "apkfiles";
                    }
                    filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "data" + File.separator + BIApplication.getInstance().getPackageName() + File.separator + "normalfiles";
                    oaOfflinePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "data" + File.separator + BIApplication.getInstance().getPackageName() + File.separator + "offlinefiles";
                    // 路径都设好后再发布实例
                    biConfig = new BiConfig();
                }
            }
        }
        return biConfig;
    }

    public BiConfig setBaseUrl(String url) {
        baseUrl = url;
        // Returns the shared instance rather than this, which is the same object once getInstance
        // has run.
        return biConfig;
    }

    public BiConfig setBaseImUrl(String url) {
        baseImUrl = url;
        return biConfig;
    }

    public BiConfig setIndexHtmlPath(String url) {
        indexHtmlPath = url;
        return biConfig;
    }

    public BiConfig setWebFilePath(String url) {
        if (StringUtils.isNotBlank(url)) {
            webFilePath = url;
        }
        return biConfig;
    }

    public BiConfig setLoadingType(String type) {
        loadingType = type;
        return biConfig;
    }

    public String getLoadingType() {
        return loadingType;
    }


    public static String getApkFilePath() {
        return apkFilePath;
    }

    public String getOaOfflinePath(){
        return oaOfflinePath;
    }

    /**
     * Static path setters return whatever instance exists, which is null until getInstance has
     * been called once.
     */
    public static BiConfig setOfflinePath(String url) {
        if (StringUtils.isNotBlank(url)) {
            oaOfflinePath = url;
        }
        return biConfig;
    }

    public static BiConfig setApkFilePath(String url) {
        if (StringUtils.isNotBlank(url)) {
            apkFilePath = url;
        }
        return biConfig;
    }


    public static String getFilePath() {
        return filePath;
    }

    public static BiConfig setFilePath(String url) {
        if (StringUtils.isNotBlank(url)) {
            filePath = url;
        }
        return biConfig;
    }

    public BiConfig isDebug(boolean mIsDebug) {
        isDebug = mIsDebug;
        return biConfig;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBaseImUrl() {
        return baseImUrl;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getWebFilePath() {
        return webFilePath;
    }

    public String getIndexHtmlPath() {
        return indexHtmlPath;
    }

    public boolean isNoCheckVersion() {
        return noCheckVersion;
    }

    public BiConfig setNoCheckVersion(boolean noCheckVersion) {
        this.noCheckVersion = noCheckVersion;
        return biConfig;
    }

    /**
     * The flag is static, so every caller reads the same value whether it goes through this getter
     * or the static setter.
     */
    public boolean isDownloadShowing(){
        return isDownloadShowing;
    }
    public static void setDownloadShowing(boolean isDownloadShowing){
        BiConfig.isDownloadShowing = isDownloadShowing;
    }
}
