/*
 * Drives SideImgActivity under Robolectric through its static starter and checks the screen it
 * builds. The first test pages through a two-image pager with drag and tap events, counting calls
 * to the static SideClickAction.action hook. It then checks the double-press back exit and the
 * result code. The second test checks that an empty or null image list builds no view and writes
 * no launch flag. Because the hook is static, tearDown clears it after every test.
 */
package com.bi.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.torronex.hybridmobilelib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideImgActivityTest {
    /**
     * A one-element array, so the lambda set as the static hook can increment a counter that the
     * test reads afterwards.
     */
    private final int[] calls = new int[1];

    @After
    public void tearDown() {
        // The hook is static and would otherwise stay set into the next test.
        SideImgActivity.SideClickAction.action = null;
    }

    private SideImgActivity open(Intent started) {
        SideImgActivity a = Robolectric.buildActivity(SideImgActivity.class, started).setup().get();
        // Runs work the activity posted to the main looper during setup, so layout and preferences
        // are complete before the assertions.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Sends only ACTION_MOVE events, with no DOWN or UP; two calls in a row, at 300 then 200, make
     * a leftward drag of 100 pixels along y 100.
     */
    private void move(ViewPager pager, float x) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 100, 0));
    }

    @Test
    public void pagesLastPageActionAndBack() {
        SideImgActivity.SideClickAction.action = a -> calls[0]++;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SideImgActivity.startSideActivity(caller, new ArrayList<>(Arrays.asList(R.drawable.screen, R.drawable.ic_launcher)), 7);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(SideImgActivity.class.getName(), started.intent.getComponent().getClassName());
        SideImgActivity a = open(started.intent);

        ViewGroup content = a.findViewById(android.R.id.content);
        LinearLayout layout = (LinearLayout) content.getChildAt(0);
        assertEquals(1, content.getChildCount());
        assertEquals(1, layout.getChildCount()); // the pager only: no web view
        ViewPager pager = (ViewPager) layout.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Opening with a non-empty list stores isFirst as false in the launchState preferences.
        assertFalse(a.getSharedPreferences("launchState", Context.MODE_PRIVATE).getBoolean("isFirst", true));

        move(pager, 300);
        move(pager, 200);
        assertEquals(0, calls[0]); // not on the last page yet
        // The same drag is repeated after jumping to page 1, the second of two pages; only there
        // does it call the hook.
        pager.setCurrentItem(1, false);
        move(pager, 300);
        move(pager, 200);
        assertEquals(1, calls[0]);
        // Calls performClick on every pager child; the hook runs without any drag, so a tap is a
        // second way to reach it.
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
        assertEquals(2, calls[0]); // only the last page's image answers a tap

        // The first back press only shows the toast and keeps the activity open; the second
        // finishes it with KEY_IMAGE_RESULT as its result code.
        a.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(SideImgActivity.KEY_IMAGE_RESULT, shadowOf(a).getResultCode());
    }

    @Test
    public void emptyOrNoListShowsNothing() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is passed both empty and as null; in both cases the content view stays empty
        // and isFirst is never written.
        for (ArrayList<Integer> list : Arrays.asList(new ArrayList<Integer>(), null)) {
            SideImgActivity.startSideActivity(caller, list);
            SideImgActivity a = open(shadowOf(caller).getNextStartedActivity());
            assertEquals(0, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
            assertFalse(a.getSharedPreferences("launchState", Context.MODE_PRIVATE).contains("isFirst"));
        }
    }
}
