/*
 * Records camera video with microphone audio to an MP4 file under the app's video folder on
 * external storage, counting elapsed seconds with a timer. startRecording configures a
 * MediaRecorder, picks a timestamped file name and starts recording. stopRecording stops and
 * releases the recorder, renames the file to carry the counted seconds and answers the Cordova
 * callback. release stops everything without answering or renaming. The recorder, timer, file name
 * and second count are shared fields, so stopRecording and release act on whatever startRecording
 * set last.
 */
package com.bi.mobile.plugins.record;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceView;

import com.bi.mobile.app.BIApplication;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CallbackContext;

@SuppressWarnings("deprecation")
public class MovieRecorder {

    /**
     * Set to true only after both prepare and start have succeeded.
     */
    boolean isRecording;

    Timer timer;

    private String lastFileName;

    private MediaRecorder mediarecorder;// 声明mediarecorder对象

    /**
     * Seconds counted since the last successful start; it is incremented on the timer's own
     * thread.
     */
    int timeSize = 0;

    @SuppressWarnings("static-access")
    public void startRecording(SurfaceView surface, Camera mCamera) {
        // A new recorder is made on each call. The setters below follow the order MediaRecorder
        // requires: sources, then output format, then encoders and sizes, then the output file,
        // then prepare.
        mediarecorder = new MediaRecorder();// 创建mediarecorder对象
        // 使用预览的相机（已 unlock）；没有相机时由 mediarecorder 自行打开
        if (mCamera != null) {
            mediarecorder.setCamera(mCamera);
        }

        mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        mediarecorder.setVideoSize(1280, 720);
        // 9600 * 1024 = 9,830,400 bits per second.
        mediarecorder.setVideoEncodingBitRate(9600 * 1024);
        mediarecorder.setVideoFrameRate(30);
        mediarecorder.setPreviewDisplay(surface.getHolder().getSurface());
        // 设置视频文件输出的路径
        lastFileName = newFileName();
        mediarecorder.setOutputFile(lastFileName);
        // On a failure isRecording and the timer do not start; stopRecording then answers an error.
        try {
            // 准备、开始
            mediarecorder.prepare();
            mediarecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        isRecording = true;

        // 开始计时（秒）
        timeSize = 0;
        timer = new Timer();
        // The delay is 0, so the first tick runs at once. A recording stopped within its first
        // second therefore still reports 1s, and after that the count rises by one each second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeSize++;
            }
        }, 0, 1000);
    }

    public void stopRecording(CallbackContext callbackContext) {
        if (mediarecorder != null) {
            // 停止录制
            boolean stopped = true;
            try {
                mediarecorder.stop();
            } catch (RuntimeException e) {
                // stop() 失败（过早停止或未开始）时文件无效，仍释放原来的 mediarecorder
                stopped = false;
            }
            // release runs whether or not stop threw, and the field is cleared, so a later
            // stopRecording or release leaves the recorder alone.
            mediarecorder.release();
            mediarecorder = null;
            if (timer != null) {
                timer.cancel();
            }

            if (lastFileName != null && !"".equals(lastFileName)) {
                File file = new File(lastFileName);
                // Inserts the seconds before the extension that newFileName always appends:
                // 123.mp4 with timeSize 12 becomes 123_12s.mp4 in the same folder.
                String newFileName = file.getName().substring(0, file.getName().lastIndexOf(".mp4"))
                        + "_" + timeSize + "s.mp4";
                String newPath = file.getParentFile().getAbsolutePath() + "/" + newFileName;
                File newFile = new File(newPath);
                // newPath is reported only when stop succeeded and the file was renamed.
                boolean renamed = file.renameTo(newFile);
                if (callbackContext != null) {
                    if (stopped && renamed) {
                        callbackContext.success(newPath);
                    } else {
                        callbackContext.error("录像失败");
                    }
                }
            }
        }
    }

    public String newFileName() {
        // Builds <external storage>/data/<package name>/video/ and creates it if it is absent; the
        // file name is the current time in milliseconds plus .mp4.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                "data" + File.separator + BIApplication.getInstance().getPackageName() + File.separator
                + "video/";

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Unlike stopRecording, this answers nobody and leaves the file name untouched.
     */
    public void release() {
        if (mediarecorder != null) {
            // 停止
            try {
                // stop throws a RuntimeException when nothing valid was recorded; catching it lets
                // release still run.
                mediarecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // 释放
            mediarecorder.release();
            mediarecorder = null;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 返回SD卡路径
     *
     * @return SD卡路径，未挂载时为 null
     */
    public static String getSDPath() {
        // Returns null when external storage is not mounted; otherwise returns the storage root
        // with a trailing slash.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            return sdDir.getPath() + "/";
        }
        return null;
    }


}
