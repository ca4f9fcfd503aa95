/*
 * Inflates every listed view binding with the application's themed inflater. It checks that the
 * root and each public View field are set, so a layout that fails to inflate or lacks a bound view
 * fails the test. The failure message names the binding and field.
 */
package com.torronex.hybridmobilelib.databinding;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {
    /**
     * Each name plus Binding must be a generated class in this package; Class.forName throws for
     * one that is missing.
     */
    private static final String[] BINDINGS = {"ActivityCamera", "ActivityFushengWebview", "ActivityLivingSetting",
            "ActivityMap", "ActivityScanQrcode", "ActivityStatusbar", "ActivityWebview", "ActivityWebviewNormal",
            "ActivityWxentry", "AtyNettest", "AtyRecord", "Capture", "DialogRecord", "DialogRecordVoice",
            "DialogSplashVideo", "DownloadDialog", "DownloadDialogJw", "SignPaintSetting", "SignPaintTips",
            "SignPopWrite", "Syn", "UpdateDialog"};

    @Test
    public void everyBindingInflatesItsLayoutAndBindsItsViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest theme is applied so layouts that use theme attributes resolve them as in
        // the app.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        for (String name : BINDINGS) {
            Class<?> type = Class.forName(ViewBindingsTest.class.getPackage().getName() + "." + name + "Binding");
            // The generated inflate(LayoutInflater) is static, hence invoke with a null receiver.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(name, binding.getRoot());
            for (Field field : type.getFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
