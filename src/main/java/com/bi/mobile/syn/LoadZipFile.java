/*
 * Describes one download for ZipUtil: the source path, whether to unzip it, an optional password
 * and the extract target. ZipUtil extracts to indexPath when it is non-empty and otherwise to
 * destDir. An empty or null password opens the archive without one.
 */
package com.bi.mobile.syn;

/**
 * 要下载的文件：src（绝对地址或相对 BiConfig 基础地址），是否 zip，解压密码和目录
 */
public class LoadZipFile {
    private String src;
    private String destDir;
    private boolean isZip;
    private String password;
    private String project;
    private String indexPath;

    public LoadZipFile(String src, String destDir, boolean isZip) {
        this.src = src;
        this.destDir = destDir;
        this.isZip = isZip;
    }

    public String getSrc() {
        return src;
    }

    public String getDestDir() {
        return destDir;
    }

    public boolean isZip() {
        return isZip;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getIndexPath() {
        return indexPath;
    }

    public void setIndexPath(String indexPath) {
        this.indexPath = indexPath;
    }
}
