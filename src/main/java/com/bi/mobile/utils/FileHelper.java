/*
 * File helpers that copy a raw resource to disk once and pick the app's storage directory.
 */
package com.bi.mobile.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
    private static final String TAG = "FileHelper";

    /**
     * 把 res/raw/<rawName> 复制到 dest；dest 已存在时保留（已保存的数据不能被覆盖）
     */
    public static void copyRawFile(Context context, String dest, String rawName) {
        File destFile = new File(dest);
        // An existing dest is left alone even if its content differs from the raw resource.
        if (destFile.exists()) {
            return;
        }
        File parent = destFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The resource is looked up by name at run time, so rawName is the file name without its
        // extension, such as "config" for res/raw/config.json.
        int id = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id);
             OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // Copy errors are logged, not thrown, so the caller gets no signal of failure.
            LogHelper.e(TAG, "copyRawFile " + rawName + " -> " + dest + ": " + e.getMessage());
        }
    }

    /**
     * 应用的外部文件目录，没有时用内部文件目录
     */
    public static String getAppStorageDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
