/*
 * Cordova plugin that opens the host activity's photo chooser, gallery or camera and answers the
 * JavaScript caller with the chosen images. On initialization it registers itself with the
 * BaseActivity as its photo callback. execute stores the callback context and a quality setting,
 * then asks the activity, on the UI thread, to show the matching screen. Results come back through
 * the MPhotoCallback methods, which answer the most recently stored context. The shared quality
 * field decides whether the original or the compressed file is reported and Base64-encoded.
 */
package com.bi.mobile.plugins.phone;

import android.util.Base64;

import com.bi.mobile.activity.BaseActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.base.BaseCordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPhotoPlugin extends BaseCordovaPlugin implements MPhotoCallback {
    public static final String TAG = MPhotoPlugin.class.getSimpleName();
    /**
     * Overwritten by every execute call; takeSuccess, takeFail and takeCancel answer whichever
     * call came last.
     */
    CallbackContext callbackContext;

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
        // The cast requires the Cordova host activity to be a BaseActivity; registering here is
        // what lets picks reach this plugin through MPhotoCallback.
        BaseActivity activity = (BaseActivity) cordova.getActivity();
        activity.setMPhonePluginCallback(this);
    }

    @Override
    public void execute(String action, JSONObject args, CallbackContext
            callbackContext)
            throws JSONException {
        this.callbackContext = callbackContext;
        if ("choice".equals(action)) {
            // When args has no string "quality", getString throws, the exception is swallowed, and
            // the "0" default stays.
            quality = "0";
            try {
                quality = args.getString("quality");
            } catch (Exception e) {
                e.printStackTrace();
            }
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseActivity activity = (BaseActivity) cordova.getActivity();
                    activity.showPhoto(quality);
                }
            });
        } else if ("choicePicture".equals(action)) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseActivity activity = (BaseActivity) cordova.getActivity();
                    // No quality is read for this action; it reuses the value left by the last
                    // "choice" call.
                    activity.doGallery(quality, 9);
                }
            });
        } else if ("choiceCamera".equals(action)) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseActivity activity = (BaseActivity) cordova.getActivity();
                    activity.doCapture(quality);
                }
            });
        }
    }

    private String quality;

    @Override
    public void takeSuccess(TResult result) {
        List<TImage> lists = result.getImages();
        // A null or empty image list answers an error instead of an empty array.
        if (lists != null && lists.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < lists.size(); i++) {
                JSONObject item = new JSONObject();
                try {
                    // 质量为1时用原图，否则用压缩图
                    if ("1".equals(quality)) {
                        // Both path fields then hold the original path, and the original file is
                        // the one that gets encoded.
                        item.put("compressPath", lists.get(i).getOriginalPath());
                        item.put("originalPath", lists.get(i).getOriginalPath());
                        String base64Str = encodeBase64File(lists.get(i).getOriginalPath());
                        item.put("base64File", base64Str);
                    } else {
                        item.put("compressPath", lists.get(i).getCompressPath());
                        item.put("originalPath", lists.get(i).getOriginalPath());
                        String base64Str = encodeBase64File(lists.get(i)
                                .getCompressPath());
                        item.put("base64File", base64Str);
                    }

                    // An item reaches the array only when every step in the try succeeds; an
                    // exception drops that image, and the loop goes on with the next one.
                    jsonArray.put(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callbackContext.success(jsonArray);
        } else {
            callbackContext.error("图片不存在");
        }

    }


    @Override
    public void takeFail(TResult result, String msg) {
        callbackContext.error(msg);
    }

    @Override
    public void takeCancel() {
        callbackContext.error("取消");
    }

    public static String encodeBase64File(String path)
            throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from the file length and filled by a single read. The bytes are then
        // encoded with Base64.DEFAULT, which wraps lines at 76 characters.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public static void decodeBase64File(String base64Code, String
            targetPath)
            throws Exception {
        // Inverse of encodeBase64File: it decodes the text and writes the bytes to targetPath,
        // replacing any existing file there.
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(targetPath);
        out.write(buffer);
        out.close();
    }

}
