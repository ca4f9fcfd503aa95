/*
 * Runs RtasrPlugin's real-time transcription against an OkHttp MockWebServer, which upgrades to a
 * WebSocket driven by a listener that each test supplies. start points the static BiConfigFeature
 * settings at the server, grants the recording permissions and calls rtasrStart. reset restores
 * those settings, stops the shared audio recorder and shuts the server down. One test checks the
 * handshake signature, a transcribed result, the streamed audio frames and the end frame after
 * rtasrClose. The other checks that an error message makes the plugin close the socket.
 */
package com.bi.mobile.plugins.iFlytek.rtasr;

import android.Manifest;

import com.bi.mobile.app.BiConfigFeature;
import com.dalvaro.shanghai_secrecy_bureau.MainActivity;

import org.apache.cordova.PageCall;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RtasrPluginTest {
    /**
     * The words sit in cn.st.rt[].ws[].cw[].w; the two here are joined into the reply 你好.
     */
    private static final String RESULT = "{\"cn\":{\"st\":{\"rt\":[{\"ws\":[{\"cw\":[{\"w\":\"你\"}]},{\"cw\":[{\"w\":\"好\"}]}]}]}}}";
    /**
     * Captured when the test instance is created, before start overwrites the static fields, so
     * reset can put them back.
     */
    private final String[] saved = {BiConfigFeature.RTASR_URL, BiConfigFeature.RTASR_APPID, BiConfigFeature.RTASR_API_KEY};
    private final MockWebServer server = new MockWebServer();
    private PageCall page;

    @After
    public void reset() throws Exception {
        // The recorder is a shared instance and may still be feeding audio when a test ends.
        AudioRecordUtils.getInstance().stop();
        BiConfigFeature.RTASR_URL = saved[0];
        BiConfigFeature.RTASR_APPID = saved[1];
        BiConfigFeature.RTASR_API_KEY = saved[2];
        server.shutdown();
    }

    /** The transcription server answers with the listener; the page calls rtasrStart. */
    private String start(WebSocketListener listener) throws Exception {
        // The upgrade response is queued before the server starts so that the first connection
        // receives it.
        server.enqueue(new MockResponse().withWebSocketUpgrade(listener));
        server.start();
        BiConfigFeature.RTASR_URL = "ws://" + server.getHostName() + ":" + server.getPort() + "/";
        BiConfigFeature.RTASR_APPID = "app1";
        BiConfigFeature.RTASR_API_KEY = "key1";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        page = new PageCall(Robolectric.buildActivity(MainActivity.class).setup().get());
        return page.exec("RtasrPlugin", "rtasrStart", "[{}]");
    }

    @Test
    public void transcribesUntilClosed() throws Exception {
        final LinkedBlockingQueue<ByteString> frames = new LinkedBlockingQueue<>();
        String id = start(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                socket.send("{\"action\":\"started\"}");
                // The result's data is itself a JSON string, so RESULT is quoted and escaped
                // inside the message.
                socket.send("{\"action\":\"result\",\"data\":" + org.json.JSONObject.quote(RESULT) + "}");
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                frames.add(bytes);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Completes the close that the other side starts, so the socket shuts down.
                socket.close(code, null);
            }
        });
        String got = page.await(" " + id + " ");
        assertTrue(got, got.contains("S11 " + id + " s你好"));

        HttpUrl url = server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl();
        String ts = url.queryParameter("ts");
        assertEquals("app1", url.queryParameter("appid"));
        // ts is in seconds since the epoch; the 30-second allowance covers the time between
        // connecting and checking.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(ts), 30);
        // Recomputes signa: the lowercase hex MD5 of appid plus ts, signed with HMAC-SHA1 under
        // the API key, then Base64-encoded.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(("app1" + ts).getBytes("UTF-8"))));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("key1".getBytes("UTF-8"), "HmacSHA1"));
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(md5.getBytes("UTF-8"))), url.queryParameter("signa"));

        ByteString audio = frames.poll(10, TimeUnit.SECONDS);
        // The first binary frame is audio, not the end marker.
        assertTrue(audio != null && audio.size() > 0 && !audio.utf8().contains("end"));
        page.exec("RtasrPlugin", "rtasrClose", "[{}]");
        // Audio frames may still arrive after rtasrClose; the loop skips them until the end frame
        // and fails if 10 seconds pass with nothing.
        while (!audio.utf8().equals("{\"end\": true}")) {
            audio = frames.poll(10, TimeUnit.SECONDS);
            assertNotNull("no end frame", audio);
        }
    }

    @Test
    public void leavesWhenServerAnswersError() throws Exception {
        final LinkedBlockingQueue<Integer> closed = new LinkedBlockingQueue<>();
        start(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                socket.send("{\"action\":\"error\"}");
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                closed.add(code);
                socket.close(code, null);
            }
        });
        // 1000 is the WebSocket normal-closure code, sent after the server's error action.
        assertEquals(Integer.valueOf(1000), closed.poll(10, TimeUnit.SECONDS));
    }
}
