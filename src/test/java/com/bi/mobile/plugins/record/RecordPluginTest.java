/*
 * Exercises RecordPlugin's audio, video and photo actions through PageCall on a Robolectric
 * MainActivity. Audio tests start and stop recordings and write the file the recorder would have
 * produced. They then play, delete and upload those files against MockWebServer, checking the
 * records RecordManager keeps. Video tests fire the preview SurfaceView's callbacks by hand and
 * reach the plugin's MovieRecorder through CordovaActivity.mCordovaPlugin by reflection.
 * FailingRecorder makes prepare or stop throw in those tests. The photo test drives
 * CameraActivity's countdown and buttons. tearDown releases the shared RecordPluginUtils, clears
 * the static plugin reference and shuts down any server.
 */
package com.bi.mobile.plugins.record;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.bi.mobile.activity.CameraActivity;
import com.bi.mobile.dao.manager.RecordManager;
import com.dalvaro.shanghai_secrecy_bureau.MainActivity;
import com.torronex.hybridmobilelib.R;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PageCall;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordPluginTest {
    /**
     * Four permissions; the video test denies all four, then grants them through
     * onRequestPermissionsResult.
     */
    private static final String[] VIDEO_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    private MainActivity activity;
    private PageCall page;
    private MockWebServer server;
    private String dataDir;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = new PageCall(activity);
        // Recordings and videos land under data/<package>/ on external storage, and their paths
        // are checked against this prefix.
        dataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/data/" + activity.getPackageName() + "/";
    }

    @After
    public void tearDown() throws Exception {
        RecordPluginUtils.getInstance().onDestroy();
        // The static plugin reference would otherwise carry into the next test, where
        // surfaceCreated reads it.
        CordovaActivity.mCordovaPlugin = null;
        if (server != null) {
            server.shutdown();
        }
    }

    private void permit(boolean grant, String... permissions) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        }
    }

    /** Replies given at once, or else the messages up to one containing the text. */
    private String reply(String text) throws Exception {
        String read = page.replies();
        // When the text is not there yet, the messages already read are kept and the awaited ones
        // appended, so the caller searches both.
        return read.contains(text) ? read : read + page.await(text);
    }

    /** The first JSON value after the given callback id in the page's messages. */
    private Object answer(String messages, String callbackId, char start) throws Exception {
        // Skips to the callback id, then parses the first value beginning with start: '{' for an
        // object, '[' for an array.
        String rest = messages.substring(messages.indexOf(callbackId + " "));
        return new JSONTokener(rest.substring(rest.indexOf(start))).nextValue();
    }

    /** recordStart, recordStop; writes the file MediaRecorder would have written when content is given. */
    private JSONObject record(String content) throws Exception {
        // recordStart needs RECORD_AUDIO; the last test shows what happens when it is refused.
        permit(true, Manifest.permission.RECORD_AUDIO);
        page.exec("RecordPlugin", "recordStart", "[]");
        String id = page.exec("RecordPlugin", "recordStop", "[]");
        // The stop reply is a JSON object holding recordId and filePath.
        JSONObject jo = (JSONObject) answer(reply("recordId"), id, '{');
        // Null writes nothing, because the shadow recorder produces no file; the upload test needs
        // real content.
        if (content != null) {
            FileOutputStream out = new FileOutputStream(jo.getString("filePath"));
            out.write(content.getBytes("UTF-8"));
            out.close();
        }
        return jo;
    }

    private String args(JSONObject record) throws Exception {
        return "[{\"recordId\":\"" + record.getString("recordId") + "\"}]";
    }

    @Test
    public void recordsAudioWithAndWithoutDialogAndByLimit() throws Exception {
        JSONObject jo = record(null);
        // The file sits in the record folder, and its path matches the one RecordManager stores
        // under the same id.
        assertTrue(jo.getString("filePath").startsWith(dataDir + "record/"));
        assertEquals(jo.getString("filePath"), RecordManager.getInstance().getRecordById(jo.getString("recordId")).getFilePath());

        // The dialog variant answers only once its complete button is tapped, and then the dialog
        // closes.
        String id = page.exec("RecordPlugin", "recordStartHasDialog", "[]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_record_complete).performClick();
        JSONObject viaDialog = (JSONObject) answer(reply("recordId"), id, '{');
        assertFalse(dialog.isShowing());
        assertNotNull(RecordManager.getInstance().getRecordById(viaDialog.getString("recordId")));

        // recordLimit counts down from 60s once a second; after 56 seconds the dialog still shows,
        // and by 66 it has closed.
        page.exec("RecordPlugin", "recordLimit", "[]");
        dialog = ShadowDialog.getLatestDialog();
        TextView left = dialog.findViewById(R.id.tv_record_limit);
        assertEquals("60s", left.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", left.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void playsStopsAndDeletesRecord() throws Exception {
        JSONObject jo = record(null);
        String path = jo.getString("filePath");
        String id = page.exec("RecordPlugin", "recordPlay", args(jo));
        // While the file does not exist, recordPlay fails with 文件不存在.
        assertTrue(reply("文件不存在").contains(id + " s文件不存在"));

        new FileOutputStream(path).close();
        // Registers a 5000 ms media entry for the path so the shadow player can prepare and start
        // it; the create listener captures the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        page.exec("RecordPlugin", "recordPlay", args(jo));
        assertTrue(players.get(0).isPlaying());
        page.exec("RecordPlugin", "recordPlayStop", "[]");
        // recordPlayStop releases the player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // Deletes both the file and the RecordManager entry.
        page.exec("RecordPlugin", "recordDeleteLoccal", args(jo));
        assertFalse(new File(path).exists());
        assertNull(RecordManager.getInstance().getRecordById(jo.getString("recordId")));
    }

    @Test
    public void uploadsRecordAndReportsFailure() throws Exception {
        server = new MockWebServer();
        // The first upload gets a success body describing one stored file; the second gets HTTP
        // 500.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":[{\"id\":\"f1\",\"fileName\":\"a.m4a\","
                + "\"relativePath\":\"up/a.m4a\",\"fileSize\":5}]}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        String url = server.url("/upload").toString();

        JSONObject jo = record("AUDIO-BYTES");
        String id = page.exec("RecordPlugin", "recordUpload", "[{\"recordId\":\"" + jo.getString("recordId")
                + "\",\"url\":\"" + url + "\",\"deleteFile\":true}]");
        JSONArray results = (JSONArray) answer(reply("up/a.m4a"), id, '[');
        assertEquals("f1", results.getJSONObject(0).getString("id"));
        assertEquals("up/a.m4a", results.getJSONObject(0).getString("relativePath"));
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/upload", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        // The recorded content travels as a multipart part named file.
        assertTrue(body.contains("name=\"file\"") && body.contains("AUDIO-BYTES"));
        assertNull(RecordManager.getInstance().getRecordById(jo.getString("recordId")));
        assertFalse(new File(jo.getString("filePath")).exists());

        JSONObject kept = record("X");
        id = page.exec("RecordPlugin", "recordUpload", "[{\"recordId\":\"" + kept.getString("recordId")
                + "\",\"url\":\"" + url + "\",\"deleteFile\":true}]");
        // On a 500 response the call fails with 上传失败:500, and the record is kept.
        assertTrue(reply("上传失败").contains(id + " s上传失败:500"));
        assertNotNull(RecordManager.getInstance().getRecordById(kept.getString("recordId")));
    }

    private SurfaceView preview() {
        // The preview is the SurfaceView child of the activity's layout; null means it has been
        // removed.
        for (int i = 0; i < activity.mRelativeLayout.getChildCount(); i++) {
            if (activity.mRelativeLayout.getChildAt(i) instanceof SurfaceView) {
                return (SurfaceView) activity.mRelativeLayout.getChildAt(i);
            }
        }
        return null;
    }

    /** Fires the preview's surfaceCreated, as a device does once the surface exists; the recorder it started. */
    private MovieRecorder surfaceCreated() {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview()).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reads the plugin's videoRecordManager, then its movieRecorder, by reflection.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(CordovaActivity.mCordovaPlugin, "videoRecordManager"), "movieRecorder");
    }

    /** Records on the preview's camera, writes the file a device's recorder would, then stops. */
    private void recordVideo() throws Exception {
        // The MediaRecorder must be bound to the preview's camera.
        MediaRecorder recorder = ReflectionHelpers.getField(surfaceCreated(), "mediarecorder");
        assertNotNull(shadowOf(recorder).getCamera());
        // Creates the output file as a device's recorder would, so stopping yields a video path.
        new FileOutputStream(shadowOf(recorder).getOutputPath()).close();
        String id = page.exec("RecordPlugin", "videoRecordStop", "[]");
        String messages = reply(".mp4");
        // The path follows "<id> s"; the file name must be digits, underscore, digits and "s.mp4"
        // inside the video folder.
        String path = messages.substring(messages.indexOf(id + " s") + id.length() + 2).trim();
        assertTrue(path, path.matches(Pattern.quote(dataDir + "video/") + "\\d+_\\d+s\\.mp4"));
        // Stopping removes the preview.
        assertNull(preview());
    }

    @Test
    public void recordsVideoAfterAskingForPermissions() throws Exception {
        permit(false, VIDEO_PERMISSIONS);
        // With permissions denied, videoRecordStart asks for them under REQ_PERMISSION and shows
        // no preview until the grant result arrives.
        page.exec("RecordPlugin", "videoRecordStart", "[]");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(RecordPlugin.REQ_PERMISSION, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        assertNull(preview());
        // Delivers four granted results straight to the activity, which then shows the preview.
        activity.onRequestPermissionsResult(121, VIDEO_PERMISSIONS, new int[]{0, 0, 0, 0});
        assertNotNull(preview());
        recordVideo();

        // Once the permissions are granted, videoRecordStart shows the preview at once.
        permit(true, VIDEO_PERMISSIONS);
        page.exec("RecordPlugin", "videoRecordStart", "[]");
        assertNotNull(preview());
        recordVideo();
    }

    /** A recorder that fails as a device's does when the camera is busy or recording stops too early. */
    @Implements(MediaRecorder.class)
    public static class FailingRecorder extends ShadowMediaRecorder {
        /**
         * Static because Robolectric creates the shadow itself; it selects which method throws, or
         * none when null.
         */
        static String failing;

        @Implementation
        @Override
        protected void prepare() {
            if ("prepare".equals(failing)) throw new IllegalStateException("camera busy");
            super.prepare();
        }

        @Implementation
        @Override
        protected void stop() {
            if ("stop".equals(failing)) throw new RuntimeException("stop failed");
            super.stop();
        }
    }

    private void assertVideoFails() throws Exception {
        String id = page.exec("RecordPlugin", "videoRecordStop", "[]");
        // A failed recording answers 录像失败 and still removes the preview.
        assertTrue(reply("录像失败").contains(id + " s录像失败"));
        assertNull(preview());
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void videoThatFailsAnswersAnError() throws Exception {
        permit(true, VIDEO_PERMISSIONS);
        FailingRecorder.failing = "prepare";
        page.exec("RecordPlugin", "videoRecordStart", "[]");
        MovieRecorder movie = surfaceCreated();
        // When prepare throws, the recorder is not recording and no timer has been started.
        assertFalse(movie.isRecording);
        assertNull(movie.timer);
        assertVideoFails();

        FailingRecorder.failing = "stop";
        page.exec("RecordPlugin", "videoRecordStart", "[]");
        MediaRecorder recorder = ReflectionHelpers.getField(surfaceCreated(), "mediarecorder");
        new FileOutputStream(shadowOf(recorder).getOutputPath()).close();
        assertVideoFails();
        // When stop throws, the MediaRecorder is still released.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

        FailingRecorder.failing = null;
        page.exec("RecordPlugin", "videoRecordStart", "[]");
        surfaceCreated();
        assertVideoFails(); // the recorder wrote no file
    }

    @Test
    public void takesPhotoInCameraActivityAndRefusesWithoutPermission() throws Exception {
        permit(true, Manifest.permission.CAMERA);
        // TIME, COUNT_DOWN and SHOW_BUTTON become the intent extras time, countDown and
        // showButton.
        String photoId = page.exec("RecordPlugin", "takePhoto", "[{\"TIME\":3,\"COUNT_DOWN\":true,\"SHOW_BUTTON\":true}]");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("time", 0));
        assertTrue(intent.getBooleanExtra("countDown", false) && intent.getBooleanExtra("showButton", false));

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        TextView time = camera.findViewById(R.id.time_txt);
        assertEquals("3", time.getText().toString());
        assertTrue(camera.findViewById(R.id.button_second).isShown());
        // The countdown drops by one each second from the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", time.getText().toString());
        // The second button finishes early with RESULT_OK and the path of a saved photo.
        camera.findViewById(R.id.button_second).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String photo = shadowOf(camera).getResultIntent().getStringExtra("path");
        assertTrue(new File(photo).exists());
        // The plugin receives the camera result and answers the page with the photo path.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertTrue(reply(".jpg").contains(photoId + " s" + photo));

        camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // Without a tap, the countdown runs out after the given 3 seconds and finishes with
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        camera.findViewById(R.id.back).performClick();
        assertTrue(camera.isFinishing());

        // With CAMERA refused, takePhoto fails; with RECORD_AUDIO refused, recordStart fails.
        permit(false, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String id = page.exec("RecordPlugin", "takePhoto", "[{}]");
        assertTrue(reply("相机权限申请失败").contains(id + " s相机权限申请失败"));
        id = page.exec("RecordPlugin", "recordStart", "[]");
        assertTrue(reply("录音权限申请未打开").contains(id + " s录音权限申请未打开"));
    }
}
