/*
 * Bridges a Cordova activity to its subclasses. On creation it checks the dangerous permissions
 * declared in the manifest, requests any that are missing, and calls appInit with whether all were
 * granted; Cordova's "onPageFinished" message is forwarded to loadPageFinish. It also picks images
 * from the gallery or a camera app through startActivityForResult. doGallery and doCapture store
 * the quality, limit and capture file in fields that onActivityResult reads later. Each picked
 * image becomes a local file path, is compressed unless quality is "1", and is reported as a
 * TResult to the MPhotoCallback registered through setMPhonePluginCallback.
 */
package com.bi.mobile.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bi.mobile.app.BiConfigFeature;
import com.bi.mobile.plugins.phone.MPhotoCallback;
import com.bi.mobile.plugins.record.RecordPlugin;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;

/**
 * 页面基类：启动权限处理后调用 appInit，页面加载完调用 loadPageFinish；
 * 另负责相册/拍照选图，结果交给 MPhotoCallback。
 */
public abstract class BaseActivity extends CordovaActivity {
    /**
     * These request codes keep the startup permission request and the two picker results apart
     * from requests handled by super or by the record plugin.
     */
    private static final int REQ_APP_PERMISSION = 1001;
    private static final int REQ_GALLERY = 1002;
    private static final int REQ_CAPTURE = 1003;

    /**
     * Receives takeSuccess, takeFail or takeCancel; while it is null, picker results are ignored.
     */
    private MPhotoCallback mPhotoCallback;
    /**
     * Read back in onActivityResult: "1" keeps the picked files as they are, and any other value,
     * including null, makes a compressed copy.
     */
    private String photoQuality;
    /**
     * Caps how many ClipData items are read back from a multi-select result.
     */
    private int galleryLimit;
    /**
     * The file the camera app writes into; onActivityResult uses its path for REQ_CAPTURE results.
     */
    private File captureFile;

    /**
     * 启动权限处理完毕后调用
     *
     * @param isAllowed 权限是否全部获得
     */
    public abstract void appInit(boolean isAllowed);

    /**
     * 页面加载完成
     */
    protected abstract void loadPageFinish(String url);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the feature flag turns runtime requests off, init runs at once as if everything
        // were granted.
        if (!BiConfigFeature.PERMISSION_USE_REQUEST) {
            appInit(true);
            return;
        }
        // An empty list skips the system dialog; otherwise appInit runs later from
        // onRequestPermissionsResult with REQ_APP_PERMISSION.
        List<String> denied = deniedDangerousPermissions();
        if (denied.isEmpty()) {
            appInit(true);
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), REQ_APP_PERMISSION);
        }
    }

    /**
     * 清单中申请的危险权限里尚未授予的
     */
    private List<String> deniedDangerousPermissions() {
        // Holds only permissions the manifest requests, whose base protection level is dangerous
        // and which are not granted now; if the own-package lookup fails the list stays empty, and
        // onCreate treats that as all granted.
        List<String> denied = new ArrayList<>();
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return denied;
            }
            for (String permission : info.requestedPermissions) {
                try {
                    PermissionInfo pi = pm.getPermissionInfo(permission, 0);
                    // Masking with PROTECTION_MASK_BASE strips the flag bits, so a dangerous level
                    // that carries extra flags still equals PROTECTION_DANGEROUS.
                    if ((pi.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                            && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // 系统不认识的权限不申请
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return denied;
    }

    @Override
    public Object onMessage(String id, Object data) {
        if ("onPageFinished".equals(id)) {
            // String.valueOf turns a null payload into the text "null"; super still receives every
            // message afterwards.
            loadPageFinish(String.valueOf(data));
        }
        return super.onMessage(id, data);
    }

    public void setMPhonePluginCallback(MPhotoCallback callback) {
        this.mPhotoCallback = callback;
    }

    /**
     * 选择相册或拍照
     */
    public void showPhoto(final String quality) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the gallery with up to nine images, and item 1 is the camera.
                        if (which == 0) {
                            doGallery(quality, 9);
                        } else {
                            doCapture(quality);
                        }
                    }
                })
                .show();
    }

    /**
     * 从相册选图，最多 limit 张
     */
    public void doGallery(String quality, int limit) {
        photoQuality = quality;
        galleryLimit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multi-select is only requested when more than one image is allowed; onActivityResult
        // still cuts the result down to galleryLimit.
        if (limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(intent, REQ_GALLERY);
    }

    /**
     * 拍照，照片写入缓存目录下的新文件
     */
    public void doCapture(String quality) {
        photoQuality = quality;
        // Uses the external cache when it is available and falls back to the internal cache
        // otherwise.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        captureFile = new File(dir, System.currentTimeMillis() + ".jpg");
        // The camera app writes through a content URI from the FileProvider registered under
        // "<package>.fileprovider", and the write-grant flag allows it to do so.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQ_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or results that arrive with no callback set, are left to super.
        if ((requestCode != REQ_GALLERY && requestCode != REQ_CAPTURE) || mPhotoCallback == null) {
            return;
        }
        // A cancel is reported, but result codes other than OK or canceled are dropped without any
        // callback.
        if (resultCode == RESULT_CANCELED) {
            mPhotoCallback.takeCancel();
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        List<TImage> images = new ArrayList<>();
        // The TResult wraps the same list, so images added before an exception are also in the
        // result handed to takeFail.
        TResult result = new TResult(images);
        try {
            List<String> paths = new ArrayList<>();
            if (requestCode == REQ_CAPTURE) {
                paths.add(captureFile.getAbsolutePath());
            } else if (data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount() && i < galleryLimit; i++) {
                    paths.add(toFilePath(clip.getItemAt(i).getUri(), i));
                }
            } else if (data.getData() != null) {
                paths.add(toFilePath(data.getData(), 0));
            }
            // The index i goes into the generated file names, so files made within the same
            // millisecond still get distinct names.
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                // 质量为1时用原图，否则压缩一份
                images.add(new TImage(path, "1".equals(photoQuality) ? path : compress(path, i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPhotoCallback.takeFail(result, e.getMessage());
            return;
        }
        mPhotoCallback.takeSuccess(result);
    }

    /**
     * file:// 直接取路径，content:// 把内容复制到缓存目录
     */
    private String toFilePath(Uri uri, int index) throws IOException {
        // A file URI already points at a readable path; any other scheme is copied into the cache.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The extension comes from the MIME type, for example image/jpeg gives jpg; an unknown
        // type gives a name without an extension.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + (ext != null ? "." + ext : ""));
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * 以 JPEG 质量 50 压缩到缓存目录，返回压缩文件路径
     */
    private String compress(String path, int index) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile returns null for unreadable or non-image files; this is turned into an
        // IOException, so onActivityResult reports takeFail.
        if (bitmap == null) {
            throw new IOException("无法读取图片 " + path);
        }
        File file = new File(getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            // Always writes JPEG at quality 50 on the 0 to 100 scale, whatever the source format
            // was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for the record plugin's code go to mCordovaPlugin, cast to RecordPlugin, with
        // the all-granted outcome.
        if (requestCode == RecordPlugin.REQ_PERMISSION) {
            ((RecordPlugin) mCordovaPlugin).reqPermissionCamera(allGranted(grantResults));
        } else if (requestCode == REQ_APP_PERMISSION) {
            appInit(allGranted(grantResults));
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private static boolean allGranted(int[] grantResults) {
        // An empty result array, as given when the request is interrupted, counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
