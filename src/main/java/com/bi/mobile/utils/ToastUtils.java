/*
 * Shows short or long toasts from any thread.
 */
package com.bi.mobile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void toast(Context context, String msg) {
        toast(context, Toast.LENGTH_SHORT, msg);
    }

    /**
     * @param duration Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
     */
    public static void toast(final Context context, final int duration, final String msg) {
        // Toasts must be shown from the main thread. Calls from other threads are posted to the
        // main looper and appear slightly later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}
