/*
 * Gson model of version information; only type has a setter, so the other fields come from JSON.
 * VersionManager compares version by segments and stores the whole object as JSON.
 */
package com.bi.mobile.models;

/**
 * 版本信息（Gson 按字段名映射）
 */
public class Version {
    /**
     * 版本号，如 "1.2.10"，逐段按数字比较
     */
    private String version;
    /**
     * 0:zip 1:apk 2:由本地 apkInstall 决定
     */
    private String type;
    private String path;
    private String zipPath;
    private String apkPath;
    private int apkInstall;
    private String zipPasswd;

    public String getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getZipPath() {
        return zipPath;
    }

    public String getApkPath() {
        return apkPath;
    }

    public int getApkInstall() {
        return apkInstall;
    }

    public String getZipPasswd() {
        return zipPasswd;
    }
}
