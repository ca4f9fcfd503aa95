/*
 * Checks ContentUtils helpers: a relative path is joined to the configured base URL, while
 * absolute http and https URLs pass through unchanged. The first relativePath of a JSON photo
 * array becomes a full URL, and malformed input gives an empty string or zero. The shared BiConfig
 * base URL is swapped for the test and restored in finally, so other tests still see the old
 * value.
 */
package com.bi.mobile.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ContentUtilsTest {
    @Test
    public void fileUrlsPhotoAndInts() {
        String old = BiConfig.getInstance().getBaseUrl();
        try {
            BiConfig.getInstance().setBaseUrl("http://127.0.0.1:9/");
            assertEquals("http://127.0.0.1:9/img/a.png", ContentUtils.getFileUrl("img/a.png"));
            assertEquals("https://h/a.png", ContentUtils.getFileUrl("https://h/a.png"));
            assertEquals("http://h/a.png", ContentUtils.getFileUrl("http://h/a.png"));
            // Only the first array element is used, and its leading slash joins the base URL's
            // trailing slash without doubling.
            assertEquals("http://127.0.0.1:9/up/1.jpg",
                    ContentUtils.getPhotoFromJSON("[{\"relativePath\":\"/up/1.jpg\"},{\"relativePath\":\"/up/2.jpg\"}]"));
            assertEquals("", ContentUtils.getPhotoFromJSON("not json"));
            assertEquals(12, ContentUtils.getIntValue("12"));
            assertEquals(0, ContentUtils.getIntValue("12a"));
        } finally {
            BiConfig.getInstance().setBaseUrl(old);
        }
    }
}
