/*
 * Callbacks for a WebSocket client's connect, message, disconnect and failure events.
 */
package com.rensatia.websocket

/**
 * WebSocketClient 的连接事件
 */
interface WebSocketClientListener {
    fun onConnect()

    fun onMessage(text: String)

    fun disConnect()

    fun onFailure(t: Throwable)
}
