/*
 * Robolectric tests of NotificationUtils. The first test posts two push notifications and a
 * foreground-service notification, checks their channel ids, and clears them. It then reads the
 * app name and replays a push notification's tap intent through NotificationIntentActivity. The
 * second test sets Build.BRAND to xiaomi and checks that a push notification starts the
 * MediaPlayer that MediaUtils.init prepared.
 */
package com.rensatia.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.bi.mobile.spush.activity.NotificationIntentActivity;
import com.torronex.hybridmobilelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {
    /**
     * Bare service for Robolectric.setupService, whose shadow records startForeground calls;
     * nothing binds it, so onBind returns null.
     */
    public static class FgService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final int icon = R.drawable.ic_launcher;

    @Test
    public void pushServiceClearAndTap() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationUtils.INSTANCE.showPushNotification(app, icon, icon, "t", "c1", Activity.class);
        NotificationUtils.INSTANCE.showPushNotification(app, icon, icon, "t", "c2", Activity.class);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Two entries mean the two calls used different notification ids; reusing an id would have
        // replaced the c1 notification.
        assertEquals(2, all.size());
        assertEquals("推送消息", all.get(0).getChannelId());

        FgService service = Robolectric.setupService(FgService.class);
        NotificationUtils.INSTANCE.showServiceNotification(service, icon, icon, "t", "c", Activity.class);
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("前台服务", shadowOf(service).getLastForegroundNotification().getChannelId());

        NotificationUtils.INSTANCE.clearNotification(app);
        assertEquals(0, shadowOf(nm).size());
        assertEquals("上海保密局", NotificationUtils.INSTANCE.getAppName(app));

        // all was read before clearing, so the second notification's PendingIntent is still at
        // hand; it targets NotificationIntentActivity, not the Activity.class passed in.
        Intent tap = shadowOf(all.get(1).contentIntent).getSavedIntent();
        assertEquals(NotificationIntentActivity.class.getName(), tap.getComponent().getClassName());
        NotificationIntentActivity a = Robolectric.buildActivity(NotificationIntentActivity.class, tap).setup().get();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only components are compared, so flags or extras on the started intent do not matter;
        // isFinishing shows the activity also called finish.
        assertEquals(launch.getComponent(), shadowOf(a).getNextStartedActivity().getComponent());
        assertTrue(a.isFinishing());
    }

    @Test
    public void listedBrandPlaysSound() {
        String brand = Build.BRAND;
        // One-element array so the create-listener lambda can store the shadow of the player
        // MediaUtils makes.
        ShadowMediaPlayer[] made = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made[0] = shadow);
        try {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", "xiaomi");
            Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/raw/push");
            // MediaInfo(500, 0) gives the source a 500 ms duration and no preparation delay;
            // ShadowMediaPlayer only accepts data sources registered this way.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(500, 0));
            MediaUtils.INSTANCE.init(app, uri);
            // Runs whatever MediaUtils.init posted to the main looper before the notification is
            // shown.
            ShadowLooper.idleMainLooper();
            NotificationUtils.INSTANCE.showPushNotification(app, icon, icon, "t", "c", Activity.class);
            assertEquals(ShadowMediaPlayer.State.STARTED, made[0].getState());
        } finally {
            // Restores shared static state even when an assertion fails, so later tests get no
            // player listener and the real brand.
            MediaUtils.INSTANCE.release();
            ShadowMediaPlayer.setCreateListener(null);
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
    }
}
