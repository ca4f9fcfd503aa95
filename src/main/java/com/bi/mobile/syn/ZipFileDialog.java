package com.bi.mobile.syn;

/**
 * 下载/解压的回调（对话框由 ZipUtil 显示）
 */
public class ZipFileDialog {

    public interface ZipCallBack {
        /**
         * @param iId 3: zip 已解压 1: apk 已下载
         */
        void onSuccess(int iId);

        void onFail(int iCode);
    }
}
