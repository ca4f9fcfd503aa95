/*
 * Overrides four settings of BaseMainActivity with fixed values: pull-up is disabled, plus the
 * index page to open, the login type, and an online loading mode that matches App's.
 */
package com.dalvaro.shanghai_secrecy_bureau;

import com.bi.mobile.activity.BaseMainActivity;

public class MainActivity extends BaseMainActivity {

    @Override
    public boolean isPulledUp() {
        return false;
    }

    @Override
    public String getIndex() {
        // Login page served from the host returned by App.getBaseUrl.
        return "https://portal.example/mobile-index.html?appid=nc.page.app.manager#/mobile/loginAuthentication";
    }

    @Override
    public String getLoginType() {
        return "typeValue";
    }

    @Override
    public String loadingType() {
        return "online";
    }
}
