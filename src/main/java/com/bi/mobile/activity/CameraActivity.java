/*
 * Full-screen photo capture using the legacy Camera API. openCamera passes a countdown length,
 * whether to show the countdown, and whether to show a shutter button. onCreate reads these
 * values, starts one-second ticks on a main-thread handler, opens the camera and waits for the
 * preview surface before starting the preview. takePhoto is reached when the countdown hits zero
 * or when the button is pressed; the taking flag lets it shoot once, and the picture callback
 * writes the JPEG, sets "path" in the result and finishes. onDestroy stops the ticks and releases
 * the camera.
 */
package com.bi.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torronex.hybridmobilelib.databinding.ActivityCameraBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照页面：预览、倒计时（到 0 自动拍照）、可选拍照按钮、返回关闭。
 * 照片存为 <外部存储>/data/<包名>/photo/<毫秒>.jpg，路径以 "path" 返回。
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * The caller's onActivityResult must match this request code.
     */
    private static final int REQUEST_CAMERA = 1004;
    private static final String EXTRA_TIME = "time";
    private static final String EXTRA_COUNT_DOWN = "countDown";
    private static final String EXTRA_SHOW_BUTTON = "showButton";

    private ActivityCameraBinding binding;
    private Camera camera;
    private int time;
    private boolean taking;
    /**
     * A main-looper handler, so countdown ticks run on the UI thread and can update timeTxt.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Decrements before showing: with time 5 the text shows 5, then 4, 3, 2, 1 and 0 one
            // second apart, and the photo is taken at 0, about five seconds after opening.
            time--;
            binding.timeTxt.setText(String.valueOf(time));
            if (time <= 0) {
                takePhoto();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static void openCamera(Activity activity, int time, boolean countDown, boolean showButton) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_TIME, time);
        intent.putExtra(EXTRA_COUNT_DOWN, countDown);
        intent.putExtra(EXTRA_SHOW_BUTTON, showButton);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The defaults are 5 seconds, countdown on and button hidden; a time of 1 or less takes
        // the photo on the first tick after one second.
        time = getIntent().getIntExtra(EXTRA_TIME, 5);
        boolean countDownOn = getIntent().getBooleanExtra(EXTRA_COUNT_DOWN, true);
        boolean showButton = getIntent().getBooleanExtra(EXTRA_SHOW_BUTTON, false);

        binding.clickButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        binding.buttonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.timeTxt.setVisibility(countDownOn ? View.VISIBLE : View.GONE);
        if (countDownOn) {
            binding.timeTxt.setText(String.valueOf(time));
            handler.postDelayed(countDown, 1000);
        }

        try {
            // Camera.open throws when the camera is busy or missing; camera then stays null, so
            // surfaceCreated and takePhoto do nothing and only back closes the page.
            camera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The preview only starts once the surface exists, in surfaceCreated.
        binding.cp.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void takePhoto() {
        // Removing the pending tick first means a button press also stops the countdown.
        handler.removeCallbacks(countDown);
        // The taking flag blocks a second shot while takePicture is in progress, for example a
        // button press just as the countdown reaches 0.
        if (camera == null || taking) {
            return;
        }
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // The folder is <external storage>/data/<package>/photo, created if missing.
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "data"
                        + File.separator + getPackageName() + File.separator + "photo");
                dir.mkdirs();
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                    // The result is only set when the write succeeds; after an IOException the
                    // page still finishes, and the caller gets the default canceled result with no
                    // path.
                    setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the tick stops a pending countdown from running after the activity is
        // destroyed.
        handler.removeCallbacks(countDown);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
