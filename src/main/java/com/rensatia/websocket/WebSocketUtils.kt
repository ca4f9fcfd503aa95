/*
 * Keeps a single WebSocketClient and the last URL, and retries 10 seconds after every disconnect
 * or failure until release; connect and sendMessage do nothing before init.
 */
package com.rensatia.websocket

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

object WebSocketUtils {

    private var url: String? = null
    private var client: WebSocketClient? = null

    var webSocketMessageListener: WebSocketMessageListener? = null

    internal var isCanceled = false
    internal var isConnected = false

    /**
     * Bound to the Looper of the thread that first touches this object; the !! throws if that
     * thread has none.
     */
    private val handler = Handler(Looper.myLooper()!!)

    internal fun reConnect() {
        // The flags are read when the retry runs, not when it is posted, so a release or
        // successful connect in the meantime stops it.
        handler.postDelayed({
            if (!isConnected && !isCanceled) connect()
        }, 10 * 1000)
    }

    fun connect(url: String? = this.url) {
        // An empty URL is not stored, so a later connect without an argument reuses the previous
        // one. Does nothing before init. A retry still pending is dropped, so it opens no second
        // socket.
        handler.removeCallbacksAndMessages(null)
        if (!TextUtils.isEmpty(url)) WebSocketUtils.url = url
        if (url != null) {
            client?.connect(url)
        }
    }

    fun init() {
        isCanceled = false
        client = WebSocketClient.Builder()
            .webSocketClientListener(object : WebSocketClientListener {
                override fun onConnect() {
                    isConnected = true
                }

                override fun onMessage(text: String) {
                    webSocketMessageListener?.onMessage(text)
                }

                override fun disConnect() {
                    isConnected = false
                    reConnect()
                }

                override fun onFailure(t: Throwable) {
                    isConnected = false
                    reConnect()
                }
            })
            .build()
    }

    fun sendMessage(message: String) {
        // The client's result is not passed on, so callers cannot tell whether the message was
        // queued.
        client?.sendMessage(message)
    }

    fun release() {
        client?.close()
        client?.cancel()
        // Any retry that runs after this skips reconnecting until init clears the flag.
        isCanceled = true
    }
}
