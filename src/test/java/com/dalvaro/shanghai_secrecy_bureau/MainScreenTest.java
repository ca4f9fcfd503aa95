/*
 * Starts MainActivity through the Probe subclass and checks the page its WebView loads, the
 * registered plugins, the error reply for an unknown action and the page-finished hook. Probe can
 * override loadingType from a static field and records the URL given to loadPageFinish. tearDown
 * clears that field and the static CordovaActivity plugin so the next test starts clean.
 */
package com.dalvaro.shanghai_secrecy_bureau;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bi.mobile.utils.BiConfig;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PageCall;
import org.apache.cordova.PluginManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** MainActivity that records the finished page, optionally with another loading type. */
    public static class Probe extends MainActivity {
        /**
         * Static so it can be set before Robolectric builds the activity; null keeps
         * MainActivity's own type.
         */
        static String type;
        String finished;

        @Override
        public String loadingType() {
            return type == null ? super.loadingType() : type;
        }

        @Override
        protected void loadPageFinish(String url) {
            // Records the URL without calling MainActivity's own handling.
            finished = url;
        }

        PluginManager plugins() {
            return appView.getPluginManager();
        }
    }

    @After
    public void tearDown() {
        Probe.type = null;
        CordovaActivity.mCordovaPlugin = null;
    }

    private static Probe start() {
        // setup() runs create through resume, and idling the main looper then lets posted page
        // loading run.
        Probe activity = Robolectric.buildActivity(Probe.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void mainScreenLoadsIndexAndReachesPlugins() throws Exception {
        Probe activity = start();
        WebView webView = (WebView) activity.mRelativeLayout.getChildAt(0);
        String index = activity.getIndex();
        // In the default mode the index lies under the configured base URL.
        assertTrue(index, index.startsWith("https://portal.example/"));
        assertEquals(index, shadowOf(webView).getLastLoadedUrl());

        String[][] plugins = {{"CachePlugin", "cache.CachePlugin"}, {"BaiduLocationPlugin", "ESurvey.BaiduLocationPlugin"},
                {"RtasrPlugin", "iFlytek.rtasr.RtasrPlugin"}, {"MPhotoPlugin", "phone.MPhotoPlugin"},
                {"RecordPlugin", "record.RecordPlugin"}};
        // Each service name must map to its class under com.bi.mobile.plugins.
        for (String[] plugin : plugins) {
            assertEquals("com.bi.mobile.plugins." + plugin[1], activity.plugins().getPlugin(plugin[0]).getClass().getName());
        }
        PageCall page = new PageCall(activity);
        // An unknown action gets a failure reply with state 20001 tagged with the call id; the
        // check looks in both replies and messages.
        String id = page.exec("RecordPlugin", "noSuchAction", "[{}]");
        String reply = page.replies() + page.messages();
        assertTrue(reply, reply.contains("F09 " + id + " {\"success\":false,\"state\":20001,\"message\":\"无效方法[noSuchAction]\"}"));

        // The client callbacks are called by hand so the finished URL reaches loadPageFinish.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, index, null);
        client.onPageFinished(webView, index);
        ShadowLooper.idleMainLooper();
        assertEquals(index, activity.finished);
    }

    @Test
    public void otherLoadingTypeLoadsLocalIndex() {
        // A non-default type such as offline loads index.html from the local web file path as a
        // file URL.
        Probe.type = "offline";
        WebView webView = (WebView) start().mRelativeLayout.getChildAt(0);
        assertEquals("file://" + BiConfig.getInstance().getWebFilePath() + "/index.html", shadowOf(webView).getLastLoadedUrl());
    }
}
