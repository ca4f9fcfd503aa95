/*
 * Supplies the online loading mode and the base server URL to the BaseApplication it extends.
 */
package com.dalvaro.shanghai_secrecy_bureau;

import com.bi.mobile.app.BaseApplication;

public class App extends BaseApplication {

    @Override
    public String loadingType() {
        return "online";
    }

    @Override
    public String getBaseUrl() {
        return "https://portal.example/";
    }
}
