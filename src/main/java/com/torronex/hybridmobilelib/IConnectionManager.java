/*
 * Contract for a connection manager that the app initializes with its Application, forwards
 * activity results to, and asks for its connection state.
 */
package com.torronex.hybridmobilelib;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * 连接管理器（VPN）
 */
public interface IConnectionManager {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void init(Application app);

    void destroy(Context application);

    void close(Context activity, ConnectionListening callBack);

    void setting(Context activity, boolean isRelogin, ConnectionListening callBack);

    boolean getConnectState();
}
