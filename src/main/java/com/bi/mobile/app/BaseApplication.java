/*
 * Middle layer over BIApplication that gives most hooks empty bodies, fixes the version server
 * path and leaves the base URL and loading type to subclasses. initConfig pushes those two values
 * into BiConfig and copies the bundled "dsfa.db" into the databases folder. After the base
 * startup, it can count started activities so it can show a toast when the app goes to the
 * background, and it reads the app name used in that toast.
 */
package com.bi.mobile.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.bi.mobile.utils.BiConfig;
import com.bi.mobile.utils.StringUtils;
import com.bi.mobile.utils.ToastUtils;

public abstract class BaseApplication extends BIApplication {
    /**
     * Number of started activities minus stopped ones; it changes only when HINT_RUN_BACKGROUND is
     * true.
     */
    private int currentActivityNum=0;
    protected String appName="";
    @Override
    public void setVersionServerFile() {
        setVersionServerFile("nbs/login/userlogin/upDateMsg");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addActivityLifecycle();
        // appName is read after super.onCreate. The toast needs it only when an activity stops,
        // which happens later.
        appName= StringUtils.getAppName(this);
    }

    @Override
    public void initUmeng() {

    }

    @Override
    public void initJpush() {

    }

    @Override
    public void initConfig() {
        BiConfig.getInstance().setBaseUrl(getBaseUrl()).setLoadingType(loadingType());

        initDatabase("dsfa.db");
    }

    @Override
    public 	void initUmShare() {

    }


    /**
     * 监听activity生命周期
     */
    private void addActivityLifecycle(){

        // The flag is read once, at startup. Changing it afterwards has no effect, because the
        // callbacks are either registered now or never.
        if (!BiConfigFeature.HINT_RUN_BACKGROUND){
            return;
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivityNum++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                currentActivityNum--;
                // The toast is shown when the last visible activity stops, that is, when the app
                // has gone to the background, and not when it stops only to be recreated (rotation).
                if (currentActivityNum<=0 && !activity.isChangingConfigurations()){
                    ToastUtils.toast(BaseApplication.this, Toast.LENGTH_LONG, appName+"已进入后台运行");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    public abstract String getBaseUrl();
    public abstract String loadingType();

    @Override
    public boolean isDebug() {
        // Defaults to false, so HTTP body logging stays off unless a subclass overrides this.
        return false;
    }
}
