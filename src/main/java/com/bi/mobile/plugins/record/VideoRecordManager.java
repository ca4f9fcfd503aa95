/*
 * Shows a camera preview inside a given layout and records video through a MovieRecorder.
 * startRecord adds a SurfaceView sized from params, then opens and unlocks the camera; recording
 * begins once the surface exists. stopRecord and onDestroy both hand off to the recorder, then
 * remove the preview and release the camera.
 */
package com.bi.mobile.plugins.record;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bi.mobile.utils.JSONHelper;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * 录像：在 mRelativeLayout 上铺一个 SurfaceView 预览，由 MovieRecorder 录制。
 */
@SuppressWarnings("deprecation")
public class VideoRecordManager {
    private final Activity activity;
    private final RelativeLayout relativeLayout;
    private final JSONObject params;
    private final MovieRecorder movieRecorder = new MovieRecorder();
    private SurfaceView surfaceView;
    private Camera camera;

    public VideoRecordManager(Activity activity, RelativeLayout relativeLayout, JSONObject params) {
        this.activity = activity;
        this.relativeLayout = relativeLayout;
        this.params = params;
    }

    public void startRecord() {
        // 预览大小：params 中的 width/height（像素），没有时铺满
        int width = JSONHelper.getInt(params, "width", ViewGroup.LayoutParams.MATCH_PARENT);
        int height = JSONHelper.getInt(params, "height", ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView = new SurfaceView(activity);
        // 预览的 surface 建好后才开始录制
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // camera is read when the surface is created, not when the callback is registered,
                // so this sees the camera assigned below. It is null if no camera could be opened.
                movieRecorder.startRecording(surfaceView, camera);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        relativeLayout.addView(surfaceView, new RelativeLayout.LayoutParams(width, height));
        // Camera.open takes the first back-facing camera and returns null when there is none.
        camera = Camera.open();
        if (camera != null) {
            // 解锁，交给 MediaRecorder 使用
            camera.unlock();
        }
    }

    public void stopRecord(CallbackContext callbackContext) {
        movieRecorder.stopRecording(callbackContext);
        release();
    }

    public void onDestroy() {
        movieRecorder.release();
        release();
    }

    /**
     * Shared by both exits. The fields are nulled, so a second call does nothing.
     */
    private void release() {
        if (surfaceView != null) {
            relativeLayout.removeView(surfaceView);
            surfaceView = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
