package org.apache.cordova;

import org.apache.cordova.engine.SystemWebViewEngine;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Test helper: calls a plugin the way cordova.js does, through the engine's CordovaBridge, and
 * reads back what the plugins sent to the page.
 */
public final class PageCall {
    private final CordovaBridge bridge;
    private final int secret;
    private int callbackId;
    private final StringBuilder replies = new StringBuilder();

    public PageCall(CordovaActivity activity) throws Exception {
        Field field = SystemWebViewEngine.class.getDeclaredField("bridge");
        field.setAccessible(true);
        bridge = (CordovaBridge) field.get(activity.appView.getEngine());
        secret = Integer.parseInt(bridge.promptOnJsPrompt(activity.appView.getUrl(), "", "gap_init:0"));
    }

    /** Sends one call; returns its callback id. */
    public String exec(String service, String action, String argsJson) throws Exception {
        String id = service + (++callbackId);
        String reply = bridge.jsExec(secret, service, action, id, argsJson);
        if (reply != null) {
            replies.append(reply);
        }
        ShadowLooper.idleMainLooper();
        return id;
    }

    /**
     * The replies jsExec handed straight back to the page (plugins answering inside execute;
     * cordova.js reads them from exec's return value, messages() never sees them). Cleared on reading.
     */
    public String replies() {
        String read = replies.toString();
        replies.setLength(0);
        return read;
    }

    /** What the plugins have sent back so far, as the bridge encodes it for cordova.js. */
    public String messages() throws Exception {
        ShadowLooper.idleMainLooper();
        String messages = bridge.jsRetrieveJsMessages(secret, false);
        return messages == null ? "" : messages;
    }

    /** Waits up to ten seconds for a message that contains the text, and returns all read. */
    public String await(String text) throws Exception {
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < 200 && read.indexOf(text) < 0; i++) {
            read.append(messages());
            if (read.indexOf(text) < 0) {
                Thread.sleep(50);
            }
        }
        return read.toString();
    }

    /**
     * Robolectric gives each test new app folders, while FileProvider keeps the roots it found
     * first in a static cache: tests that share files through it start with that cache empty.
     */
    public static void clearFileProviderCache() throws Exception {
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
