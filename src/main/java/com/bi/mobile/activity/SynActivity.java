/*
 * Shows a splash image and then either relaunches the app or starts version sync. initData must
 * run before initView because it resolves the drawable id that initView displays. When the RESET
 * extra is true, the activity starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes; otherwise it hands off to AppUtil.synVersion.
 */
package com.bi.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bi.mobile.utils.AppUtil;
import com.torronex.hybridmobilelib.R;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaPreferences;

public class SynActivity extends Activity {
    private static final String TAG = SynActivity.class.getSimpleName();

    public static final  class Key{
        public static final String RESET = "reset";
    }

    ImageView imageView;
    int drawableId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syn);
        initData();
        initView();
        Intent intent = getIntent();
        boolean reset = intent.getBooleanExtra(Key.RESET, false);
        if(reset){
            Intent newIntent = getPackageManager().getLaunchIntentForPackage( getPackageName() );
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(newIntent);
            finish();
        }else {
            AppUtil.synVersion(this);
        }
    }

    private void initView() {
        imageView = findViewById(R.id.bg);
        imageView.setImageResource(drawableId);
    }

    CordovaPreferences preferences;
    private void initData() {
        // Cordova's Config is parsed only the first time; later calls reuse the preferences it
        // already holds.
        if (!Config.isInitialized()) {
            Config.init(this);
        }
        preferences = Config.getPreferences();
        String splashScreen = preferences.getString("SplashScreen", "screen");
        if (splashScreen != null) {
            // Looks up the drawable name first in this class's package, then in the app's package.
            // A result of 0 means it was found in neither, and 0 is still stored under
            // SplashDrawableId.
            drawableId = getResources().getIdentifier(splashScreen, "drawable", getClass().getPackage().getName());
            if (drawableId == 0) {
                drawableId = getResources().getIdentifier(splashScreen, "drawable", getPackageName());
            }
            preferences.set("SplashDrawableId", drawableId);
        }
    }
}
