/*
 * Checks three plugins through PageCall under Robolectric: CachePlugin's cache wipe,
 * MPhotoPlugin's choice dialog with its picture and camera flows, and RecordPlugin's answer to an
 * unknown action. Replies are read from the page's message stream by callback id. Picker and
 * camera results are fed back with ShadowActivity.receiveResult, using real image files written
 * with ImageIO so that decoding and compression actually run.
 */
package com.bi.mobile.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.dalvaro.shanghai_secrecy_bureau.MainActivity;

import org.apache.cordova.PageCall;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageCallsTest {
    private MainActivity main;
    private PageCall page;

    @Before
    public void start() throws Exception {
        PageCall.clearFileProviderCache();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = new PageCall(main);
    }

    /** Calls the page's service and returns the answer's status prefix and payload ("S01 <payload>"). */
    private String answer(String service, String action, String args) throws Exception {
        String id = page.exec(service, action, "[" + args + "]");
        String read = page.replies();
        // Uses the replies already produced when they hold the id; otherwise waits for further
        // messages that contain it.
        read = read.contains(" " + id + " ") ? read : page.await(" " + id + " ");
        int at = read.indexOf(" " + id + " ");
        assertTrue(read, at > 0);
        // Takes the three characters before " id " and the text after it; with id "7" and read
        // "... F09 7 {...}", the result is "F09 {...}".
        return read.substring(at - 3, at) + " " + read.substring(at + id.length() + 2);
    }

    private static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        // Creates an empty file so the test can later check that it was deleted.
        new FileOutputStream(f).close();
        return f;
    }

    private static JSONObject firstImage(String got) throws Exception {
        // The JSON array starts at the first '['; its first element describes one image.
        return new JSONArray(got.substring(got.indexOf('['))).getJSONObject(0);
    }

    @Test
    public void clearCacheDeletesFilesKeepsFolders() throws Exception {
        // Marks external storage as mounted so the external cache and the record folder can be
        // reached.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sub = new File(main.getCacheDir(), "sub");
        File extSub = new File(main.getExternalCacheDir(), "sub");
        File record = new File(Environment.getExternalStorageDirectory(), "data/" + main.getPackageName() + "/record");
        // Puts one file each in the cache root, a cache subfolder, an external cache subfolder and
        // the record folder.
        File[] files = {file(main.getCacheDir(), "a"), file(sub, "b"), file(extSub, "c"), file(record, "r.amr")};
        assertTrue(answer("CachePlugin", "execute", "").startsWith("S01"));
        for (File f : files) {
            assertFalse(f.getPath(), f.exists());
        }
        // Only files are removed; every folder survives.
        assertTrue(sub.isDirectory() && extSub.isDirectory() && record.isDirectory());
    }

    @Test
    public void photosChoicePickCancelAndCamera() throws Exception {
        page.exec("MPhotoPlugin", "choice", "[{\"quality\":\"0\"}]");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("相册", "拍照"), Arrays.asList(shadowOf(dialog).getItems()));

        File picked = new File(main.getFilesDir(), "picked.png");
        // A real 8x8 PNG, so the plugin can decode and re-encode it.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        String id = page.exec("MPhotoPlugin", "choicePicture", "[]");
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Answers the picker with a file Uri; the reply keeps that path as originalPath.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        JSONObject image = firstImage(page.await(" " + id + " "));
        assertEquals(picked.getPath(), image.getString("originalPath"));
        // The compressed copy lives in the cache dir, base64File holds exactly its bytes, and
        // those bytes begin with the JPEG marker FF D8.
        File compressed = new File(image.getString("compressPath"));
        assertEquals(main.getCacheDir(), compressed.getParentFile());
        byte[] jpeg = Base64.decode(image.getString("base64File"), Base64.DEFAULT);
        assertEquals(compressed.length(), jpeg.length);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        id = page.exec("MPhotoPlugin", "choicePicture", "[]");
        // A cancelled pick that carries no data fails the call with 取消.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(page.messages().contains("F09 " + id + " s取消"));

        id = page.exec("MPhotoPlugin", "choiceCamera", "[]");
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent's output Uri uses the app's fileprovider authority; its last segment
        // names a file in the external cache, where the test writes the photo.
        assertEquals(main.getPackageName() + ".fileprovider", out.getAuthority());
        File shot = new File(main.getExternalCacheDir(), out.getLastPathSegment());
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(shot.getPath(), firstImage(page.await(" " + id + " ")).getString("originalPath"));

        id = page.exec("MPhotoPlugin", "choicePicture", "[]");
        // A content Uri under the same authority that points to a file which does not exist; the
        // failure text names that file.
        Uri missing = Uri.parse("content://" + out.getAuthority() + "/cache/missing.png");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(missing));
        String failed = page.await(" " + id + " ");
        assertTrue(failed, failed.contains("F09 " + id + " s") && failed.contains("missing.png"));
    }

    @Test
    public void unknownRecordActionAnswersError() throws Exception {
        // An action RecordPlugin does not know fails with an object holding success false, state
        // 20001 and the action name in the message.
        String got = answer("RecordPlugin", "nope", "{}");
        assertTrue(got, got.startsWith("F09"));
        JSONObject result = new JSONObject(got.substring(4));
        assertFalse(result.getBoolean("success"));
        assertEquals(20001, result.getInt("state"));
        assertEquals("无效方法[nope]", result.getString("message"));
    }
}
