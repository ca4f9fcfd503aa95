/*
 * Records microphone audio to AAC .m4a files and plays recordings back, through one shared
 * instance whose fields hold the single active recorder, player, dialog and listener. A recording
 * starts with a dialog and a finish button, with no dialog, or with a dialog that counts down.
 * Stopping goes through stopRecord, which saves a Record, builds a JSON result and hands it to the
 * stored listener once. onDestroy releases everything without saving.
 */
package com.bi.mobile.plugins.record;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bi.mobile.app.BIApplication;
import com.bi.mobile.dao.manager.RecordManager;
import com.bi.mobile.models.Record;
import com.torronex.hybridmobilelib.databinding.DialogRecordBinding;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录音与播放。录音文件存于 <外部存储>/data/<包名>/record/，停止时记入 RecordManager。
 */
public class RecordPluginUtils {
    //限时录音的秒数
    private static final int RECORD_LIMIT = 60;

    private static RecordPluginUtils instance;

    /**
     * Main-thread handler that drives the countdown. stopRecord and onDestroy clear all of its
     * pending callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private Dialog dialog;
    private StopRecordListener stopRecordListener;
    private String filePath;
    private long startTime;

    public static synchronized RecordPluginUtils getInstance() {
        if (instance == null) {
            instance = new RecordPluginUtils();
        }
        return instance;
    }

    /**
     * 带提示框录音，点完成按钮停止
     */
    public void startRecordNow(final Activity activity, final StopRecordListener listener) {
        // The dialog must be built on the UI thread. Recording starts in the same runnable once
        // the dialog is showing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogRecordBinding binding = showDialog(activity);
                binding.tvRecordLimit.setVisibility(View.GONE);
                startRecord(listener);
            }
        });
    }

    /**
     * 无提示框录音，recordStop 时停止
     */
    public void startRecordNoDialog(Activity activity, StopRecordListener listener) {
        startRecord(listener);
    }

    /**
     * 限时录音，提示框显示剩余秒数，到时自动停止
     */
    public void startRecordByLimit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogRecordBinding binding = showDialog(activity);
                startRecord(null);
                // Starting at 60, the label shows 60s, 59s … 1s, one second apart. The call with 0
                // stops the recording about 60 seconds after it started.
                countDown(binding, RECORD_LIMIT);
            }
        });
    }

    /**
     * Each call shows the seconds left and schedules the next call on the main handler one second
     * later. Removing the handler's callbacks breaks the chain early.
     */
    private void countDown(final DialogRecordBinding binding, final int left) {
        if (left <= 0) {
            stopRecord();
            return;
        }
        binding.tvRecordLimit.setText(left + "s");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDown(binding, left - 1);
            }
        }, 1000);
    }

    private DialogRecordBinding showDialog(Activity activity) {
        DialogRecordBinding binding = DialogRecordBinding.inflate(activity.getLayoutInflater());
        binding.btnRecordComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecord();
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        // The dialog is not cancelable, so back presses and outside taps cannot dismiss it. Only
        // the finish button or the countdown ends the recording.
        dialog.setCancelable(false);
        dialog.show();
        return binding;
    }

    private void startRecord(StopRecordListener listener) {
        stopRecordListener = listener;
        // Files go in data/<package>/record/ under external storage, created if missing. Each file
        // is named by the start time in milliseconds.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "data"
                + File.separator + BIApplication.getInstance().getPackageName() + File.separator + "record/";
        new File(dir).mkdirs();
        filePath = dir + System.currentTimeMillis() + ".m4a";
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(filePath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            // 录音未能开始：释放并告知监听者
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            dismissDialog();
            stopRecordListener = null;
            if (listener != null) {
                // A null argument tells the listener that recording never began.
                listener.stopRecord(null);
            }
        }
    }

    /**
     * 停止录音并保存记录
     *
     * @return {recordId, filePath, duration(秒)}，没有在录音时为 null
     */
    public JSONObject stopRecord() {
        if (mediaRecorder == null) {
            return null;
        }
        // Cancels any pending countdown step, so a manual stop also ends the countdown chain.
        handler.removeCallbacksAndMessages(null);
        try {
            // stop throws a RuntimeException when no valid audio was captured, such as right after
            // start. The exception is logged and release still runs.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
        dismissDialog();

        // Duration is in whole seconds, truncated: 59,800 ms gives 59, and a stop within the first
        // second gives 0.
        Record record = new Record(UUID.randomUUID().toString(), filePath, (System.currentTimeMillis() - startTime) / 1000);
        RecordManager.getInstance().saveRecord(record);
        JSONObject jo = new JSONObject();
        try {
            jo.put("recordId", record.getRecordId());
            jo.put("filePath", record.getFilePath());
            jo.put("duration", record.getDuration());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The field is cleared before the listener is called, so it runs at most once per
        // recording, even if it starts a new recording itself.
        StopRecordListener listener = stopRecordListener;
        stopRecordListener = null;
        if (listener != null) {
            listener.stopRecord(jo);
        }
        return jo;
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 播放录音文件
     */
    public void load(String path) {
        // Any earlier player is released first, so only one recording plays at a time. If
        // setDataSource or prepare fails, the new player is left unstarted.
        stopPlay();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            // release 同时停止播放
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Releases the recorder without stopping it or saving a Record, and drops the listener so it
     * is never called.
     */
    public void onDestroy() {
        stopPlay();
        handler.removeCallbacksAndMessages(null);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        dismissDialog();
        stopRecordListener = null;
    }

    /**
     * Receives the result of stopRecord, or null when recording could not start.
     */
    public interface StopRecordListener {
        void stopRecord(JSONObject jo);
    }
}
