package com.torronex.hybridmobilelib;

/**
 * 连接管理器的回调
 */
public interface ConnectionListening {
}
