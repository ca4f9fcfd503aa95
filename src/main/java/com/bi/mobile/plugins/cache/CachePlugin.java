/*
 * Clears the app's cached data on request from the web layer. A background thread deletes the
 * files under the internal cache directory, under the external cache directory when external
 * storage is mounted, and in the record folder. It then wipes web storage for both the
 * com.tencent.smtt and the android.webkit WebView before answering the callback. Directories are
 * kept; only the files inside them are removed.
 */
package com.bi.mobile.plugins.cache;

import android.os.Environment;

import com.bi.mobile.app.BIApplication;
import com.tencent.smtt.sdk.WebStorage;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class CachePlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        // Only the "execute" action does any work, but every action returns true, so Cordova never
        // reports an action as unknown.
        if ("execute".equals(action)) {
            // The deletion runs on a new thread, and the callback is answered from that thread. It
            // gets success after all steps finish, or the message of the first exception that
            // stops them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        deleteFile(cordova.getActivity().getCacheDir());
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            deleteFile(cordova.getActivity().getExternalCacheDir());
                        }
                        clearRecordData();
                        WebStorage.getInstance().deleteAllData();
                        android.webkit.WebStorage.getInstance().deleteAllData();
                        callbackContext.success();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackContext.error(e.getMessage());
                    }
                }
            }).start();
        }

        return true;
    }

    /**
     * Recurses into each child of a directory and returns false at the first failed deletion; null
     * counts as success. The directory itself is never deleted, so for cache/a/b.txt only b.txt
     * goes and cache/a stays, empty.
     */
    public boolean deleteFile(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteFile(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return true;
        }
        return dir.delete();
    }

    //清除音频录音文件
    public void clearRecordData(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            try {
                // The path is <external storage root>/data/<package name>/record/.
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator+ "data"+ File.separator + BIApplication.getInstance().getPackageName() + File.separator + "record/";
                File sourceDir = new File(filePath);
                // If the folder does not exist, listFiles gives null; the loop then throws, and
                // the catch below prints the exception.
                File[] targetFiles = sourceDir.listFiles();
                // Only direct children are removed; delete on a non-empty subfolder returns false
                // and is ignored.
                for (File temp:targetFiles) {
                    temp.delete();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }
    }
}
