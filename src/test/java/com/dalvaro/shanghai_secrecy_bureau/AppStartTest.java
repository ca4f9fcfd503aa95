/*
 * Checks what BIApplication sets up at start under Robolectric: feature constants, a CrashHandler
 * as default handler, and the base URL and version path used by the Retrofit service. It also
 * checks that the bundled database is copied once and not overwritten later. Other tests cover
 * crash logging that passes the error on to the earlier handler, and the toast shown when the last
 * visible activity goes to the background. The static HINT_RUN_BACKGROUND flag is reset after each
 * test because the toast test turns it on.
 */
package com.dalvaro.shanghai_secrecy_bureau;

import android.app.Activity;

import com.bi.mobile.app.BIApplication;
import com.bi.mobile.app.BaseApplication;
import com.bi.mobile.app.BiConfigFeature;
import com.bi.mobile.crash.CrashHandler;
import com.bi.mobile.utils.BiConfig;
import com.bi.mobile.utils.FileHelper;
import com.bi.mobile.utils.RetrofitTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Robolectric creates the application and runs its onCreate before each test, so its services
     * and the copied database are already in place.
     */
    private final BIApplication app = (BIApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BiConfigFeature.HINT_RUN_BACKGROUND = false;
    }

    @Test
    public void startReadsPropertiesAndSetsUpServicesAndDatabase() throws Exception {
        assertEquals("wss://rtasr.xfyun.cn/v1/ws", BiConfigFeature.RTASR_URL);
        assertEquals(3000, BiConfigFeature.SPLASHSCREENDELAY);
        assertTrue(BiConfigFeature.SPLASHSHOWONLYFIRSTTIME);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals("nbs/login/userlogin/upDateMsg", app.getVersionServerFile());
        assertEquals("https://portal.example/", BiConfig.getInstance().getBaseUrl());
        assertEquals("online", BiConfig.getInstance().getLoadingType());
        assertEquals("https://portal.example/nbs/login/userlogin/upDateMsg",
                RetrofitTool.getService().getVersion(app.getVersionServerFile()).request().url().toString());
        assertFalse(BIApplication.mConnectionManager.getConnectState());

        File db = app.getDatabasePath("dsfa.db");
        // The first start copies the raw dsfa resource byte for byte into the databases directory.
        assertArrayEquals(bytes(app.getResources().openRawResource(R.raw.dsfa)), Files.readAllBytes(db.toPath()));
        // Appending bytes and then calling initDatabase again shows that an existing file is kept
        // rather than copied over.
        try (FileOutputStream out = new FileOutputStream(db, true)) {
            out.write("saved row".getBytes("UTF-8"));
        }
        byte[] saved = Files.readAllBytes(db.toPath());
        app.initDatabase("dsfa.db");
        assertArrayEquals(saved, Files.readAllBytes(db.toPath()));
    }

    @Test
    public void crashIsLoggedThenHandedToThePreviousHandler() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        // Installs a recording handler that CrashHandler should find as the handler before it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        app.onCreate();
        app.onCreate(); // a start over an installed CrashHandler must not hand on to itself
        RuntimeException crash = new RuntimeException("crash for test");
        // Dispatching through the current default handler must log the crash and then hand the
        // same Throwable to the recording handler.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);
        // One crash gives exactly one log file in the crash folder, and that file holds the
        // exception message.
        File[] logs = new File(FileHelper.getAppStorageDirectory(app), "crash").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("crash for test"));
    }

    @Test
    public void lastVisibleActivityStoppingShowsBackgroundToast() throws Exception {
        BiConfigFeature.HINT_RUN_BACKGROUND = true;
        // Calls addActivityLifecycle through reflection so the lifecycle callbacks are registered
        // before the two activities start.
        Method register = BaseApplication.class.getDeclaredMethod("addActivityLifecycle");
        register.setAccessible(true);
        register.invoke(app);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Stopping one of two started activities leaves one visible, so no toast shows; stopping
        // the second shows the background toast.
        first.pause().stop();
        assertEquals(0, ShadowToast.shownToastCount());
        second.pause().stop();
        assertEquals("上海保密局已进入后台运行", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the stream to its end in 8 KB chunks, where n is the count each read returns and -1
     * marks the end, then closes it.
     */
    private static byte[] bytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
