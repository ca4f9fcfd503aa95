/*
 * Drives the WebSocketUtils singleton against a MockWebServer whose queued responses serve one
 * connection each. A failed handshake or a server close makes the client post a delayed reconnect
 * to the main looper, which runs here only when the test advances the looper clock with idleFor.
 * After release no further request follows, and a new init and connect restore reconnecting.
 * tearDown resets the class's static fields by reflection.
 */
package com.rensatia.websocket;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebSocketUtilsTest {
    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> toClient = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> toServer = new LinkedBlockingQueue<>();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    /**
     * Each queued upgrade accepts one connection: it greets with hello, records the first client
     * text and closes with 1000, and answers the client's close in onClosing so the close
     * handshake completes.
     */
    private MockResponse upgrade() {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response r) {
                ws.send("hello");
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                toServer.add(text);
                ws.close(1000, "bye");
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // These fields are static and outlive the test through INSTANCE; booleans go back to
        // false, the rest to null, and a renamed field makes getDeclaredField throw.
        for (String name : new String[]{"isCanceled", "isConnected", "url", "client", "webSocketMessageListener"}) {
            Field f = WebSocketUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
    }

    /** Waits for the reconnect that a failure posts to the main looper. */
    private void awaitReconnectPosted() throws InterruptedException {
        // Polls up to 500 times 20 ms, about ten seconds, for the socket thread to post; a zero
        // next-task time means nothing is scheduled.
        for (int i = 0; i < 500 && main.getNextScheduledTaskTime().isZero(); i++) Thread.sleep(20);
        assertFalse(main.getNextScheduledTaskTime().isZero());
    }

    @Test
    public void messagesSendAndReconnectUntilReleasedAndAfterNewInit() throws Exception {
        ShadowLooper.idleMainLooper();
        // Starting from an empty looper means the next scheduled task can only come from
        // WebSocketUtils.
        assertTrue(main.getNextScheduledTaskTime().isZero());
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(upgrade());
        WebSocketUtils ws = WebSocketUtils.INSTANCE;
        ws.init();
        ws.setWebSocketMessageListener(toClient::add);
        ws.connect(server.url("/").toString());
        awaitReconnectPosted(); // the failed handshake
        main.idleFor(Duration.ofSeconds(9));
        // Nine seconds leave the reconnect pending and one more runs it, so its delay is over 9
        // and at most 10 seconds.
        assertFalse(main.getNextScheduledTaskTime().isZero()); // not yet
        main.idleFor(Duration.ofSeconds(1));
        assertEquals("hello", toClient.poll(10, TimeUnit.SECONDS));
        assertEquals(2, server.getRequestCount());
        server.enqueue(upgrade());
        ws.sendMessage("hi");
        assertEquals("hi", toServer.poll(10, TimeUnit.SECONDS));
        awaitReconnectPosted(); // the server closed
        main.idleFor(Duration.ofSeconds(10));
        assertEquals("hello", toClient.poll(10, TimeUnit.SECONDS));
        assertEquals(3, server.getRequestCount());

        ws.release();
        awaitReconnectPosted();
        main.idleFor(Duration.ofSeconds(11));
        for (int i = 0; i < 3; i++) server.takeRequest();
        // The three takes drain the 503 and the two upgrades; null on a fourth shows the task left
        // after release opened no connection.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));

        server.enqueue(upgrade());
        server.enqueue(upgrade());
        ws.init();
        ws.connect(server.url("/").toString());
        assertEquals("hello", toClient.poll(10, TimeUnit.SECONDS));
        ws.sendMessage("again");
        assertEquals("again", toServer.poll(10, TimeUnit.SECONDS));
        main.idle();
        awaitReconnectPosted(); // the server closed after release and a new init
        main.idleFor(Duration.ofSeconds(10));
        assertEquals("hello", toClient.poll(10, TimeUnit.SECONDS));
    }
}
