/*
 * Hosts a Cordova web view. onCreate reads config.xml into preferences and plugin entries and
 * creates the CordovaInterfaceImpl; the first loadUrl then builds the web view inside
 * mRelativeLayout. Lifecycle events, activity results, saved state and permission results are
 * forwarded to the web view or the interface. appView is null before the first loadUrl, so every
 * lifecycle hook checks it.
 */
package org.apache.cordova;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 本应用自己的 CordovaActivity（代替框架 10.1.1 的同名类）：读取 config.xml，
 * 通过框架的引擎和插件管理器建立 web view，转交生命周期、activity 结果和权限结果。
 * web view 放在 mRelativeLayout 里，录像预览也放在这里。
 */
public class CordovaActivity extends AppCompatActivity {
    /**
     * 最近初始化的 RecordPlugin（RecordPlugin.pluginInitialize 设置）。
     */
    public static CordovaPlugin mCordovaPlugin;

    /**
     * web view 的父布局，即内容视图。
     */
    public RelativeLayout mRelativeLayout;

    protected CordovaWebView appView;
    protected boolean keepRunning = true;
    protected CordovaPreferences preferences;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaInterfaceImpl cordovaInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // loadConfig runs first, so preferences and pluginEntries are set before the interface or
        // any view is made.
        loadConfig();
        super.onCreate(savedInstanceState);
        cordovaInterface = new CordovaInterfaceImpl(this) {
            @Override
            public Object onMessage(String id, Object data) {
                // 插件消息（如 onPageFinished、exit）交给 activity
                return CordovaActivity.this.onMessage(id, data);
            }
        };
        // Restores what onSaveInstanceState stored through the same interface.
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
    }

    protected void loadConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        preferences = parser.getPreferences();
        // Intent extras are layered over config.xml values, so a launching intent can change
        // preferences.
        preferences.setPreferencesBundle(getIntent().getExtras());
        pluginEntries = parser.getPluginEntries();
        // Publishes the parser through Config's static field, for code that reads configuration
        // statically.
        Config.parser = parser;
    }

    /**
     * Builds the web view once. loadUrl calls it when appView is null, and it relies on onCreate
     * having set preferences, pluginEntries and cordovaInterface.
     */
    protected void init() {
        // createEngine 读取 "webview" 首选项，未设置时用 SystemWebViewEngine
        appView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(this, preferences));
        mRelativeLayout = new RelativeLayout(this);
        appView.getView().setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The web view fills the RelativeLayout, and that layout becomes the content view, so
        // other views such as a video preview can be added over it.
        mRelativeLayout.addView(appView.getView());
        setContentView(mRelativeLayout);
        // Plugins are set up only after the view is in the content view. onCordovaInit then gives
        // the interface the plugin manager.
        appView.init(cordovaInterface, pluginEntries, preferences);
        cordovaInterface.onCordovaInit(appView.getPluginManager());
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        // KeepRunning is reread on each loadUrl and defaults to true. onPause and onResume use it.
        keepRunning = preferences.getBoolean("KeepRunning", true);
        appView.loadUrl(url);
    }

    /**
     * 插件经 CordovaInterface.onMessage 发来的消息。
     */
    public Object onMessage(String id, Object data) {
        // Only the "exit" message is handled, by finishing the activity. Every message returns
        // null.
        if ("exit".equals(id)) {
            finish();
        }
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appView != null) {
            // The web view keeps running while paused if KeepRunning is set or a plugin is waiting
            // for an activity result.
            appView.handlePause(keepRunning || cordovaInterface.activityResultCallback != null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (appView != null) {
            appView.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appView != null) {
            appView.handleResume(keepRunning);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (appView != null) {
            appView.handleStop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (appView != null) {
            appView.handleStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appView != null) {
            appView.handleDestroy();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // 记下请求码，插件通过 setActivityResultCallback 等结果时要用
        cordovaInterface.setActivityResultRequestCode(requestCode);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        cordovaInterface.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // A JSONException from the permission handling is logged, not rethrown.
            cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
