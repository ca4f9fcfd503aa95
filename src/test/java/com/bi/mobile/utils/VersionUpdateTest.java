/*
 * Drives the version check and update flow end to end against a local MockWebServer. Each test
 * queues the version JSON and then any file to download, in the order the code requests them. It
 * then starts SynActivity or calls AppUtil.synVersion, and polls until the activity finishes, an
 * intent starts or the callback reports. The server's URL is written into the shared BiConfig
 * singleton before OkHttp is re-initialised. tearDown resets the no-check and download-showing
 * flags that later tests depend on. Each test then checks the requested paths, unpacked files,
 * saved version and toasts.
 */
package com.bi.mobile.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.bi.mobile.activity.SynActivity;
import com.bi.mobile.app.BIApplication;
import com.bi.mobile.dao.manager.VersionManager;
import com.bi.mobile.models.Version;
import com.bi.mobile.syn.LoadZipFile;
import com.bi.mobile.syn.ZipUtil;
import com.google.gson.Gson;
import com.torronex.hybridmobilelib.R;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.cordova.Config;
import org.apache.cordova.PageCall;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: version check and update (SynActivity, AppUtil.synVersion) against a MockWebServer back end. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    /**
     * Gives each test a fresh directory, so the fixed file names used in serveZip do not clash
     * between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Responses are handed out in the order they are enqueued, so each test must queue them in the
     * order the code sends its requests.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds the last Boolean reported to the callback; null means no report yet, which is what the
     * await loops poll for.
     */
    private final AtomicReference<Boolean> result = new AtomicReference<>();
    private final AppUtil.ICallback callback = result::set;

    @Before
    public void setUp() throws Exception {
        // Clears PageCall's FileProvider cache so no state from an earlier test carries over.
        PageCall.clearFileProviderCache();
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // Points relative request paths at this test's server; server.url("/") ends in a slash, so
        // "update/web.zip" is requested as "/update/web.zip".
        BiConfig.getInstance().setBaseUrl(server.url("/").toString());
        ((BIApplication) app).initOkhttp();
    }

    @After
    public void tearDown() throws Exception {
        // Turns the flags set in versionRulesAndNoSecondDownloadWhileDialogShows back off, so
        // later tests check versions and may download again.
        BiConfig.getInstance().setNoCheckVersion(false);
        BiConfig.setDownloadShowing(false);
        server.shutdown();
    }

    /**
     * Builds a reply shaped as {"version":{"version":..,"type":..,"path":..}}; a non-empty extra
     * must start with a comma because it is spliced in after the path field.
     */
    private void serveVersion(String version, String type, String path, String extra) {
        server.enqueue(new MockResponse().setBody("{\"version\":{\"version\":\"" + version + "\",\"type\":\"" + type
                + "\",\"path\":\"" + path + "\"" + extra + "}}"));
    }

    /**
     * Builds a Version holding only its version string, for the isUpdate comparisons.
     */
    private static Version version(String v) {
        return new Gson().fromJson("{\"version\":\"" + v + "\"}", Version.class);
    }

    /**
     * Checks done every 20 ms and idles the main looper between checks so posted UI work such as
     * toasts and finish() can run; fails with "timed out" after 10 seconds.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Serves a zip holding index.html with the given text, encrypted when a password is given. */
    private void serveZip(String html, String password) throws Exception {
        File src = tmp.newFile("index.html");
        Files.write(src.toPath(), html.getBytes(StandardCharsets.UTF_8));
        File zip = new File(tmp.getRoot(), "web.zip");
        ZipParameters params = new ZipParameters();
        // Without a password the entry is stored unencrypted, and the ZIP_STANDARD method only
        // matters when encryption is on.
        params.setEncryptFiles(password != null);
        params.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        try (ZipFile zf = new ZipFile(zip, password == null ? null : password.toCharArray())) {
            zf.addFile(src, params);
        }
        // The body is the raw zip bytes, queued after the version reply that names this path.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(zip.toPath()))));
    }

    @Test
    public void synActivityUnpacksPasswordZipSavesVersionAndRelaunches() throws Exception {
        // A type "0" reply leads to downloading the zip at path and opening it with zipPasswd, as
        // the checks below confirm.
        serveVersion("2.0.1", "0", "update/web.zip", ",\"zipPasswd\":\"s3cret\"");
        serveZip("<html>v2</html>", "s3cret");

        // setup() takes the activity through resume, which starts the check; the splash image and
        // the stored SplashDrawableId are checked at once.
        final SynActivity activity = Robolectric.buildActivity(SynActivity.class).setup().get();
        ImageView bg = activity.findViewById(R.id.bg);
        assertNotNull(bg.getDrawable());
        assertEquals(R.drawable.screen, Config.getPreferences().getInteger("SplashDrawableId", 0));

        await(activity::isFinishing); // the relaunch thread starts the launch intent, then finishes
        // The first request is the version check on the server file path, and the second fetches
        // the zip named by path.
        assertEquals("/nbs/login/userlogin/upDateMsg", server.takeRequest().getPath());
        assertEquals("/update/web.zip", server.takeRequest().getPath());
        // The zip is unpacked into the app's files directory, so index.html sits at its root.
        File unpacked = new File(activity.getFilesDir(), "index.html");
        assertEquals("<html>v2</html>", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
        assertEquals("2.0.1", VersionManager.getInstance().getVersion().getVersion());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        // The relaunch targets the package's own launch component with FLAG_ACTIVITY_CLEAR_TOP
        // set.
        assertEquals(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent(),
                relaunch.getComponent());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apkIsDownloadedAndInstallIntentCarriesFileProviderUri() throws Exception {
        // For type "1" the file at apkPath is downloaded instead of path, so the second request is
        // /cdn/latest.apk and not /app/app-9.2.apk.
        serveVersion("3.0", "1", "app/app-9.2.apk", ",\"apkPath\":\"cdn/latest.apk\"");
        server.enqueue(new MockResponse().setBody("APK-BYTES"));
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.synVersion(activity, callback);

        // Waits for the install intent, because this path is checked by its started activity
        // rather than by a callback report.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Discards the version-check request.
        server.takeRequest();
        assertEquals("/cdn/latest.apk", server.takeRequest().getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared as a content URI from the package's fileprovider authority under an
        // apk folder, and reading it back through the ContentResolver returns the served bytes.
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/apk/latest.apk"));
        assertEquals("APK-BYTES", new Buffer().readFrom(activity.getContentResolver().openInputStream(uri)).readUtf8());
    }

    @Test
    public void typeTwoWithSavedZipInstallChoiceUnpacksZipAndSavesVersion() throws Exception {
        // A saved apkInstall of 2 makes a type "2" reply take zipPath, so the request after the
        // version check is /update/web.zip, not apkPath or path.
        VersionManager.getInstance().saveVersion(new Gson().fromJson("{\"version\":\"1.0\",\"apkInstall\":2}", Version.class));
        serveVersion("2.0", "2", "app/app.apk", ",\"apkPath\":\"cdn/latest.apk\",\"zipPath\":\"update/web.zip\"");
        serveZip("<html>zip</html>", null);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.synVersion(activity, callback);

        await(activity::isFinishing); // saved, then relaunched through RestartAPPTool
        server.takeRequest();
        assertEquals("/update/web.zip", server.takeRequest().getPath());
        File unpacked = new File(activity.getFilesDir(), "index.html");
        assertEquals("<html>zip</html>", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
        assertEquals("2.0", VersionManager.getInstance().getVersion().getVersion());
    }

    @Test
    public void failedVersionRequestAndFailedDownloadToastAndReportFalse() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 500 on the version check makes the callback report false and shows the network-failure
        // toast.
        server.enqueue(new MockResponse().setResponseCode(500));
        AppUtil.synVersion(activity, callback);
        await(() -> result.get() != null);
        assertFalse(result.get());
        assertEquals("获取更新信息失败,请检测网络", ShadowToast.getTextOfLatestToast());

        // Clears result so the next await waits for a fresh report.
        result.set(null);
        serveVersion("2.0", "0", "update/missing.zip", "");
        // The version reply succeeds but the zip request returns 404. The callback then reports
        // false, the update-failed toast shows, the download flag is cleared and no version is
        // saved.
        server.enqueue(new MockResponse().setResponseCode(404));
        AppUtil.synVersion(activity, callback);
        await(() -> result.get() != null);
        assertFalse(result.get());
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertFalse(BiConfig.getInstance().isDownloadShowing());
        assertNull(VersionManager.getInstance().getVersion());
    }

    @Test
    public void versionRulesAndNoSecondDownloadWhileDialogShows() throws Exception {
        VersionManager vm = VersionManager.getInstance();
        assertTrue(vm.isUpdate(null, version("0.0.1")));
        // With the no-check flag set, isUpdate reports no update, even for 9.9.
        BiConfig.getInstance().setNoCheckVersion(true);
        assertFalse(vm.isUpdate(null, version("9.9")));
        BiConfig.getInstance().setNoCheckVersion(false);
        // Version parts compare as numbers, not text: 1.2.10 is newer than 1.2.9, and an equal
        // version is no update.
        vm.saveVersion(version("1.2.9"));
        assertTrue(vm.isUpdate(null, version("1.2.10")));
        assertFalse(vm.isUpdate(null, version("1.2.9")));

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A reply with the already saved 1.2.9 makes the callback report true with only the
        // version reply queued.
        serveVersion("1.2.9", "0", "update/web.zip", "");
        AppUtil.synVersion(activity, callback);
        await(() -> result.get() != null);
        assertTrue(result.get());

        // While the download-showing flag is set, downloadZipFile neither opens a dialog nor sends
        // a request, so the request count must not change.
        BiConfig.setDownloadShowing(true);
        int before = server.getRequestCount();
        ZipUtil.getInstance().downloadZipFile(activity, new LoadZipFile("update/web.zip", "", true), null);
        // When nothing is expected to happen there is no condition to poll, so a fixed pause and a
        // looper idle give any started download time to show.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, server.getRequestCount());
    }
}
