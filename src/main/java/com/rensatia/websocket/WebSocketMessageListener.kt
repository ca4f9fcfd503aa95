/*
 * A single callback that receives each incoming WebSocket text message as a string.
 */
package com.rensatia.websocket

/**
 * WebSocketUtils 收到的文本消息
 */
interface WebSocketMessageListener {
    fun onMessage(text: String)
}
