/*
 * Downloads one update file on a background thread while a non-cancelable progress dialog shows,
 * then reports the outcome on the main thread. A zip goes to the cache directory, is extracted,
 * then deleted; any other file is saved under the apk folder of app storage. The BiConfig download
 * flag keeps a second download from starting during a download. download needs RetrofitTool to
 * have built its client first.
 */
package com.bi.mobile.syn;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bi.mobile.utils.BiConfig;
import com.bi.mobile.utils.FileHelper;
import com.bi.mobile.utils.LogHelper;
import com.bi.mobile.utils.RetrofitTool;
import com.torronex.hybridmobilelib.databinding.UpdateDialogBinding;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载更新文件：zip 下载后解压到 indexPath（或 destDir），apk 下载到 <应用存储目录>/apk/
 */
public class ZipUtil {
    private static final String TAG = "ZipUtil";
    private static volatile ZipUtil instance;

    private ZipUtil() {
    }

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ZipUtil getInstance() {
        if (instance == null) {
            synchronized (ZipUtil.class) {
                if (instance == null) {
                    instance = new ZipUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 显示更新对话框并下载；对话框已显示时不再开始第二个
     */
    public void downloadZipFile(final Activity activity, final LoadZipFile loadZipFile, final ZipFileDialog.ZipCallBack callBack) {
        // The flag is set here and cleared only in the main-thread result post below. A call made
        // during a download therefore returns with no callback at all.
        if (BiConfig.getInstance().isDownloadShowing()) {
            return;
        }
        BiConfig.setDownloadShowing(true);
        final String src = loadZipFile.getSrc();
        // Takes the text after the last slash: "res/app/web.zip" gives "web.zip". With no slash,
        // lastIndexOf returns -1 and the whole src is used.
        final String fileName = src.substring(src.lastIndexOf("/") + 1);

        final UpdateDialogBinding binding = UpdateDialogBinding.inflate(activity.getLayoutInflater());
        binding.updateTitle.setText("版本更新");
        binding.updateDiscrap.setText(fileName);
        binding.updateNow.setVisibility(View.GONE);
        binding.updateDelay.setVisibility(View.GONE);
        binding.updatePrograssbar.setMax(100);
        binding.updatePrograssbar.setProgress(0);
        binding.downcount.setText("0%");
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    String url = src.startsWith("http://") || src.startsWith("https://") ? src : BiConfig.getInstance().getBaseUrl() + src;
                    if (loadZipFile.isZip()) {
                        File zip = new File(activity.getCacheDir(), fileName);
                        download(url, zip, binding);
                        String password = loadZipFile.getPassword();
                        // zip4j takes the password as a char array. Without one, no password is
                        // supplied.
                        ZipFile zipFile = TextUtils.isEmpty(password) ? new ZipFile(zip) : new ZipFile(zip, password.toCharArray());
                        String indexPath = loadZipFile.getIndexPath();
                        // An empty or null indexPath falls back to destDir.
                        zipFile.extractAll(TextUtils.isEmpty(indexPath) ? loadZipFile.getDestDir() : indexPath);
                        zipFile.close();
                        zip.delete();
                    } else {
                        File apk = new File(FileHelper.getAppStorageDirectory(activity) + "/apk/" + fileName);
                        download(url, apk, binding);
                    }
                    success = true;
                } catch (Exception e) {
                    LogHelper.e(TAG, "下载失败: " + e.getMessage());
                }
                final boolean ok = success;
                // The work runs on a plain thread, so dismissing the dialog and calling back must
                // be posted to the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        BiConfig.setDownloadShowing(false);
                        if (!ok) {
                            callBack.onFail(-1);
                        } else if (loadZipFile.isZip()) {
                            callBack.onSuccess(3);
                        } else {
                            callBack.onSuccess(1);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 下载到 dest，进度显示在对话框
     */
    private void download(String url, File dest, final UpdateDialogBinding binding) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response and its body even when an exception leaves early.
        try (Response response = RetrofitTool.getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or an empty body throws, which the caller turns into onFail(-1).
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            dest.getParentFile().mkdirs();
            // contentLength is -1 when the server sends no length, and then no progress is shown.
            long total = body.contentLength();
            long done = 0;
            int lastPercent = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Example: 1,500,000 of 3,000,000 bytes gives 50. Multiplying as long
                        // avoids int overflow on large files.
                        final int percent = (int) (done * 100 / total);
                        // Posting only when the whole percent changes limits UI updates to about
                        // 100 per file, not one per 8 KB chunk.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    binding.updatePrograssbar.setProgress(percent);
                                    binding.downcount.setText(percent + "%");
                                }
                            });
                        }
                    }
                }
            }
        }
    }
}
