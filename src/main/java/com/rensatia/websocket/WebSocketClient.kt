/*
 * Wraps one OkHttp WebSocket connection and reports its lifecycle to a WebSocketClientListener. A
 * Builder collects timeouts and the listener, the constructor turns them into an OkHttpClient, and
 * connect opens the socket. The live WebSocket reference is set only in onOpen and cleared on
 * close or failure, so sendMessage and close return false before the handshake and after the
 * connection ends.
 */
package com.rensatia.websocket

import android.text.TextUtils
import android.util.Log

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

class WebSocketClient private constructor() {

    private val TAG = WebSocketClient::class.java.simpleName

    private var pingInterval = 0L
    private var readTimeout = TIME_READ_TIMEOUT
    private var writeTimeout = TIME_WRITE_TIMEOUT
    private var connectTimeout = TIME_CONNECT_TIMEOUT
    private var retryOnConnectionFailure: Boolean = true

    private var okHttpClient: OkHttpClient? = null
    private var request: Request? = null
    private var webSocket: WebSocket? = null
    private var webSocketClientListener: WebSocketClientListener? = null
    /**
     * OkHttp runs these callbacks on its own threads, so listener methods are not called on the
     * thread that called connect.
     */
    private var webSocketListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            this@WebSocketClient.webSocket = webSocket
            webSocketClientListener?.onConnect()
            logTest("webSocket onOpen")
        }

        // Binary frames are not forwarded; only text frames reach the listener's onMessage.
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            logTest("webSocket onMessage bytes")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            webSocketClientListener?.onMessage(text)
            logTest("webSocket onMessage text $text")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answering the peer's close lets OkHttp finish it and call onClosed.
            webSocket.close(1000, null)
            logTest("webSocket onClosing")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // Clearing the reference before notifying makes sendMessage return false for any code
            // the listener runs.
            this@WebSocketClient.webSocket = null
            webSocketClientListener?.disConnect()
            logTest("webSocket onClosed")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // A failure ends the socket without onClosed, so the reference is cleared and the
            // listener told here as well.
            this@WebSocketClient.webSocket = null
            webSocketClientListener?.onFailure(t)
            logTest("webSocket onFailure ${t.message}")
        }
    }

    private constructor(builder: Builder) : this() {
        pingInterval = builder.pingInterval
        readTimeout = builder.readTimeout
        writeTimeout = builder.writeTimeout
        connectTimeout = builder.connectTimeout
        retryOnConnectionFailure = builder.retryOnConnectionFailure
        okHttpClient = builder.okHttpClient
        request = builder.request
        webSocket = builder.webSocket
        webSocketClientListener = builder.webSocketClientListener

        // Without a supplied client, one is built from the collected values, all in seconds;
        // OkHttp treats a ping interval of 0 as no pings.
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                .pingInterval(pingInterval, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retryOnConnectionFailure).build()
        }
    }

    class Builder {
        /**
         * Defaults are no pings and 10-second read, write and connect timeouts; each setter
         * returns the builder for chaining.
         */
        internal var pingInterval = TIME_PING
        internal var readTimeout = TIME_READ_TIMEOUT
        internal var writeTimeout = TIME_WRITE_TIMEOUT
        internal var connectTimeout = TIME_CONNECT_TIMEOUT
        internal var retryOnConnectionFailure: Boolean = true

        internal var okHttpClient: OkHttpClient? = null
        internal var request: Request? = null
        internal var webSocket: WebSocket? = null
        internal var webSocketClientListener: WebSocketClientListener? = null

        fun pingInterval(pingInterval: Long) = apply {
            this.pingInterval = pingInterval
        }

        fun readTimeout(readTimeout: Long) = apply {
            this.readTimeout = readTimeout
        }

        fun writeTimeout(writeTimeout: Long) = apply {
            this.writeTimeout = writeTimeout
        }

        fun connectTimeout(connectTimeout: Long) = apply {
            this.connectTimeout = connectTimeout
        }

        fun retryOnConnectionFailure(retryOnConnectionFailure: Boolean) = apply {
            this.retryOnConnectionFailure = retryOnConnectionFailure
        }

        fun webSocketClientListener(webSocketClientListener: WebSocketClientListener) = apply {
            this.webSocketClientListener = webSocketClientListener
        }

        fun build() = WebSocketClient(this)
    }

    private fun getRequest(url: String): Request {
        return Request.Builder().url(url).build()
    }

    fun connect(url: String) {
        // An empty URL changes nothing and triggers no callback.
        if (TextUtils.isEmpty(url)) return
        request = getRequest(url)
        // The returned socket is not kept here; it is assigned in onOpen once the handshake
        // completes.
        request?.let { okHttpClient?.newWebSocket(it, webSocketListener) }
        Log.e("-TEST", "connect")
    }

    fun sendMessage(message: String): Boolean {
        // False when no socket is open or OkHttp refuses the message, as it does once the socket
        // is closing or its outgoing buffer is full.
        return webSocket?.send(message) ?: false
    }

    fun cancel() {
        // Drops the connection at once and discards queued messages, unlike the graceful close
        // below.
        webSocket?.cancel()
    }

    fun close(): Boolean {
        // Sends close code 1000 with the reason text; returns false if there is no socket or a
        // close has already begun.
        return webSocket?.close(1000, "正常关闭连接") ?: false
    }

    fun logTest(content: String) {
    }

    companion object {
        /**
         * All values are in seconds, because the constructor passes TimeUnit.SECONDS.
         */
        private const val TIME_PING = 0L
        private const val TIME_READ_TIMEOUT = 10L
        private const val TIME_WRITE_TIMEOUT = 10L
        private const val TIME_CONNECT_TIMEOUT = 10L
    }
}
