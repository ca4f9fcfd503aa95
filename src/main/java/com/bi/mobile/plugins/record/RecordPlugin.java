/*
 * Cordova plugin that routes audio recording, playback, upload and deletion, video recording and
 * photo taking from JavaScript to native helpers. execute stores the latest callback context, then
 * dispatches on the action name. Audio work goes to the RecordPluginUtils singleton, and stored
 * recordings are looked up by id through RecordManager. Video recording goes through a
 * VideoRecordManager built on the UI thread, and photo taking opens CameraActivity and answers
 * from onActivityResult. Permission checks come before audio, camera and video work; a video
 * permission outcome can arrive later through reqPermissionCamera.
 */
package com.bi.mobile.plugins.record;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bi.mobile.activity.CameraActivity;
import com.bi.mobile.dao.manager.RecordManager;
import com.bi.mobile.dream_http.entity.upload.UploadBackEntity;
import com.bi.mobile.dream_http.entity.upload.UploadResult;
import com.bi.mobile.dream_http.service.HttpPhManager;
import com.bi.mobile.http.api.service.HttpCallback;
import com.bi.mobile.utils.JSONHelper;
import com.bi.mobile.utils.ToastUtils;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.io.File;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.base.BaseCordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordPlugin extends BaseCordovaPlugin {

    /**
     * Overwritten by every execute call; the asynchronous answers (permission, recording, upload
     * and camera results) go to whichever call came last.
     */
    CallbackContext callbackContext;
    /**
     * Request code sent with the four permissions that videoRecord asks for.
     */
    public static final int REQ_PERMISSION = 121;
    /**
     * It stays null until recordStart runs.
     */
    private VideoRecordManager videoRecordManager;

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
        // Stores this instance in CordovaActivity's static mCordovaPlugin field, so the most
        // recently initialized plugin replaces any earlier one.
        CordovaActivity.mCordovaPlugin = this;
    }

    /**
     * Arguments of the last videoRecordStart, kept so recordStart can pass them to
     * VideoRecordManager even when it runs later from reqPermissionCamera.
     */
    private JSONObject videoParams = null;

    @Override
    public void execute(String action, JSONObject args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        switch (action) {
            case "recordStartHasDialog"://打开带动态提示框的录音
                startRecordNow();
                break;
            case "recordStart"://开始录音
                startRecordNoDialog();
                break;
            case "recordStop":
                // Answers at once with whatever stopRecord returns.
                callbackContext.success(RecordPluginUtils.getInstance().stopRecord());
                break;
            case "recordLimit":
                RecordPluginUtils.getInstance().startRecordByLimit(cordova.getActivity());
                break;
            case "recordPlay":
                startPlay(args);
                break;
            case "recordPlayStop":
                RecordPluginUtils.getInstance().stopPlay();
                break;
            case "recordUpload": {
                String recordId = args.getString("recordId");
                // deleteFile falls back to false and url to an empty string when they are absent.
                boolean deleteFile = getBoolean(args, "deleteFile", false);
                String url = getString(args, "url", "");//上传的路径
                //获取上传文件路径并上传
                upload(url, recordId, RecordManager.getInstance().getRecordById(recordId).getFilePath(), deleteFile);
                break;
            }
            case "recordDeleteLoccal":
                deleteRecordById(args.getString("recordId"));
                break;
            case "videoRecordStart":
                this.videoParams = args;
                videoRecord();
                break;
            case "videoRecordStop":
                // Runs on the UI thread, the same thread recordStart uses to create the manager;
                // it is skipped while no manager has been created.
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != videoRecordManager) {
                            videoRecordManager.stopRecord(callbackContext);
                        }
                    }
                });
                break;
            case "takePhoto":
                openCamera(args);
                break;
            default:
                // Unknown actions answer an error built from error(), with the action name placed
                // in the message.
                callbackContext.error(error().setMessage("无效方法[" + action + "]"));
                return;
        }

    }


    /**
     * Asks for microphone permission, then starts recording with the dialog. The listener answers
     * with the JSON that stopRecord receives, or with an error when that JSON is null.
     */
    private void startRecordNow() {
        Permissions mPermissions = Permissions.build("android.permission.RECORD_AUDIO");
        SoulPermission.getInstance().checkAndRequestPermissions(
                mPermissions,//                     权限列表
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        RecordPluginUtils.getInstance().startRecordNow(cordova.getActivity(), new RecordPluginUtils.StopRecordListener() {
                            @Override
                            public void stopRecord(JSONObject jo) {
                                if (jo != null) {
                                    callbackContext.success(jo);
                                } else {
                                    callbackContext.error("录音失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On denial it asks the system again on API 23 and above, but answers
                            // the caller with an error right away instead of waiting for that
                            // request's outcome.
                            cordova.getActivity().requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 10022);
                        }
                        callbackContext.error("录音权限申请未打开");
                    }
                });
    }

    /**
     * Same flow as startRecordNow, but it calls startRecordNoDialog on the helper.
     */
    private void startRecordNoDialog() {
        Permissions mPermissions = Permissions.build("android.permission.RECORD_AUDIO");
        SoulPermission.getInstance().checkAndRequestPermissions(
                mPermissions,//                     权限列表
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        RecordPluginUtils.getInstance().startRecordNoDialog(cordova.getActivity(), new RecordPluginUtils.StopRecordListener() {
                            @Override
                            public void stopRecord(JSONObject jo) {
                                if (jo != null) {
                                    callbackContext.success(jo);
                                } else {
                                    callbackContext.error("录音失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            cordova.getActivity().requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 10022);
                        }
                        callbackContext.error("录音权限申请未打开");
                    }
                });
    }

    public void openCamera(final JSONObject args) {
        // TIME, COUNT_DOWN and SHOW_BUTTON fall back to 5, true and false when absent, and are
        // passed to CameraActivity as they are.
        int time = JSONHelper.getInt(args, "TIME", 5);
        boolean countDown = JSONHelper.getBoolean(args, "COUNT_DOWN", true);
        boolean showButton = JSONHelper.getBoolean(args, "SHOW_BUTTON", false);
        //申请相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Permissions mPermissions = Permissions.build("android.permission.CAMERA");
            SoulPermission.getInstance().checkAndRequestPermissions(
                    mPermissions,//                     权限列表
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            // Registering as the result callback routes the camera screen's result
                            // to onActivityResult.
                            cordova.setActivityResultCallback(RecordPlugin.this);
                            CameraActivity.openCamera(cordova.getActivity(), time, countDown, showButton);
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            showToast("相机权限申请失败");
                            callbackContext.error("相机权限申请失败");
                        }
                    });
        } else {
            // Below API 23, permissions are granted at install time, so the camera opens without a
            // runtime check.
            cordova.setActivityResultCallback(this);
            CameraActivity.openCamera(cordova.getActivity(), time, countDown, showButton);
        }
    }


    /**
     * 拍照页面的结果：以照片路径回复
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK with an intent sends an answer, carrying the "path" extra; the request
        // code is not compared.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            callbackContext.success(intent.getStringExtra("path"));
        }
    }

    /**
     * 回调拍照或者录像权限
     *
     * @param state 是否已获得权限
     */
    public void reqPermissionCamera(boolean state) {
        // Public entry for the outcome of the video permission request: true starts recording with
        // the stored videoParams, and false answers an error.
        if (state) {
            recordStart();
        } else {
            callbackContext.error("权限申请失败");
        }
    }

    private void recordStart() {
        final CordovaActivity activity = (CordovaActivity) cordova.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each start builds a fresh manager, replacing any previous one in the field that
                // videoRecordStop and onDestroy use.
                videoRecordManager = new VideoRecordManager(activity, activity.mRelativeLayout, videoParams);
                videoRecordManager.startRecord();
            }
        });
    }

    private void videoRecord() {
        try {
            final CordovaActivity activity = (CordovaActivity) cordova.getActivity();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Recording starts here only if all four permissions are already granted.
                // Otherwise they are requested together under REQ_PERMISSION, nothing starts here,
                // and reqPermissionCamera can start recording later.
                if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                        && activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                        && activity.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                        && activity.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {//有权限
                    recordStart();
                } else {//没权限,需要请求
                    activity.requestPermissions(new String[]{
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.RECORD_AUDIO", "android.permission.CAMERA"}, REQ_PERMISSION);
                }
            } else {
                recordStart();
            }
        } catch (Exception e) {
            // Any exception, including a host activity that is not a CordovaActivity, is only
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * 删除录音
     *
     * @param recordId recordId
     */
    private void deleteRecordById(String recordId) {
        // Looks the record up by id, deletes its file if the file exists, then removes the stored
        // record whether or not the file was there.
        String path = RecordManager.getInstance().getRecordById(recordId).getFilePath();//存录音的文件路径
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        RecordManager.getInstance().deleteById(recordId);
    }

    public void startPlay(JSONObject args) {
        try {
            String recordId = args.getString("recordId");
            //播放指定录音文件
            String path = RecordManager.getInstance().getRecordById(recordId).getFilePath();
            File file = new File(path);
            if (file.exists()) {
                // Only the missing-file and bad-argument cases send an answer from this method;
                // playback itself is left to RecordPluginUtils.load.
                RecordPluginUtils.getInstance().load(path);
            } else {
                callbackContext.error("文件不存在");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }
    }

    /**
     * 文件的上传
     *
     * @param url        url
     * @param recordId   recordId
     * @param path       path
     * @param deleteFile deleteFile
     */
    private void upload(String url, final String recordId, final String path, final boolean deleteFile) {
        File file = new File(path);
        // A missing file answers an error before any network call is made.
        if (!file.exists()) {
            callbackContext.error("文件不存在");
            return;
        }
        HttpPhManager.uploadFiles(url, file, new HttpCallback<UploadBackEntity>() {
            @Override
            public void success(UploadBackEntity entity) {
                if (entity != null && entity.isSuccess()) {
                    // With results, each UploadResult's JSON object is added to an array; a null
                    // or empty list answers a plain success text instead.
                    List<UploadResult> data = entity.getData();
                    if (data != null && data.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < data.size(); i++) {
                            jsonArray.put((data.get(i)).getJsonObject());
                        }
                        callbackContext.success(jsonArray);
                    } else {
                        callbackContext.success("上传成功");
                    }
                    // The file and its record are deleted only after a successful upload, once the
                    // answer has been sent.
                    if (deleteFile) {
                        deleteRecordById(recordId);
                    }
                } else {
                    // A null entity, or one not marked successful, answers a generic upload
                    // failure.
                    callbackContext.error("上传失败");
                }
            }

            @Override
            public void fail(HttpCallback.HttpError httpError) {
                callbackContext.error(httpError.getErrorMsg());
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the audio helper and, if one was created, the video manager when the plugin is
        // destroyed.
        RecordPluginUtils.getInstance().onDestroy();
        if (null != videoRecordManager) {
            videoRecordManager.onDestroy();
        }
    }

    private void showToast(final String msg) {
        // Posts the toast to the UI thread, so this method can be called from any thread.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toast(cordova.getActivity(), msg);
            }
        });
    }
}
