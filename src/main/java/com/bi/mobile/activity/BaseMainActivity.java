/*
 * Supplies appInit for main pages. After permission handling it loads the remote address from
 * getIndex() when loadingType() is "online", and otherwise loads index.html under BiConfig's web
 * file path; loadPageFinish does nothing here.
 */
package com.bi.mobile.activity;

import com.bi.mobile.utils.BiConfig;

/**
 * 主页面基类：在线时加载 getIndex()，否则加载本地 web 文件目录下的 index.html。
 */
public abstract class BaseMainActivity extends BaseActivity {

    public abstract boolean isPulledUp();

    public abstract String getIndex();

    public abstract String getLoginType();

    public abstract String loadingType();

    @Override
    public void appInit(boolean isAllowed) {
        if ("online".equals(loadingType())) {
            loadUrl(getIndex());
        } else {
            loadUrl("file://" + BiConfig.getInstance().getWebFilePath() + "/index.html");
        }
    }

    @Override
    protected void loadPageFinish(String url) {

    }
}
