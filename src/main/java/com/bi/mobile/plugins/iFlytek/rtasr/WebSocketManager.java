/*
 * Opens one signed OkHttp WebSocket to the real-time transcription service and passes its events
 * to a WebSocketCallBack. init must run before sendMessage, because sendMessage writes to the
 * socket that init stores. close ends the socket with a normal closure.
 */
package com.bi.mobile.plugins.iFlytek.rtasr;

import com.bi.mobile.app.BiConfigFeature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * 实时转写服务的 WebSocket 连接。地址、appid 和 apiKey 取自 BiConfigFeature 的 RTASR_* 配置。
 */
public class WebSocketManager {
    private static WebSocketManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket;

    public static synchronized WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    /**
     * 握手地址带 appid、ts（秒）和 signa = Base64(HmacSHA1(apiKey, MD5hex(appid + ts)))
     */
    public void init(final WebSocketCallBack callBack) throws UnsupportedEncodingException {
        String appid = BiConfigFeature.RTASR_APPID;
        // ts is in seconds, not milliseconds: 1,234,567,890,123 ms becomes "1234567890". The same
        // ts string feeds both the signature and the URL.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String md5 = ByteString.encodeUtf8(appid + ts).md5().hex();
        String signa = ByteString.encodeUtf8(md5).hmacSha1(ByteString.encodeUtf8(BiConfigFeature.RTASR_API_KEY)).base64();
        // Base64 output can contain +, / and =, which would corrupt the query string unless
        // percent-encoded.
        String url = BiConfigFeature.RTASR_URL + "?appid=" + appid + "&ts=" + ts + "&signa=" + URLEncoder.encode(signa, "UTF-8");
        // OkHttp calls these listener methods on its own background thread, so callbacks must
        // switch to the main thread before touching views.
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                callBack.onConnectSuccess();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                callBack.onMessage(text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                callBack.onClose();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // onFailure also fires for errors after the socket has opened, so onConnectFailed
                // can follow onConnectSuccess.
                callBack.onConnectFailed();
            }
        });
    }

    public void sendMessage(ByteString bytes) {
        webSocket.send(bytes);
    }

    public void close() {
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
    }
}
