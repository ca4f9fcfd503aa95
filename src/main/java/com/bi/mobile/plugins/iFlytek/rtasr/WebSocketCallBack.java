/*
 * Receives connection state changes and text messages from WebSocketManager's socket.
 */
package com.bi.mobile.plugins.iFlytek.rtasr;

/**
 * 实时转写 WebSocket 的回调
 */
public interface WebSocketCallBack {
    void onConnectSuccess();

    void onConnectFailed();

    void onClose();

    void onMessage(String text);
}
