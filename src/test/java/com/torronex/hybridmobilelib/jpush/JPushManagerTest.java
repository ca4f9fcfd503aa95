/*
 * Checks the order in JPushManager.handleOpenClick: the intent's data URI as a string comes first,
 * then the JMessageExtra extra, and null when the intent has neither.
 */
package com.torronex.hybridmobilelib.jpush;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class JPushManagerTest {
    @Test
    public void dataThenExtraThenNull() {
        // get() without setup runs no lifecycle; the activity only carries the intents.
        Activity a = Robolectric.buildActivity(Activity.class).get();
        Intent both = new Intent().setData(Uri.parse("jpush://open?id=1")).putExtra("JMessageExtra", "{\"x\":2}");
        a.setIntent(both);
        assertEquals("jpush://open?id=1", JPushManager.handleOpenClick(a));
        a.setIntent(new Intent().putExtra("JMessageExtra", "{\"x\":2}"));
        assertEquals("{\"x\":2}", JPushManager.handleOpenClick(a));
        a.setIntent(new Intent().putExtra("other", "y"));
        assertNull(JPushManager.handleOpenClick(a));
    }
}
