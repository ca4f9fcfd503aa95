// Stand-in for the SoulPermission library (com.qw.soul.permission); not the vendor's code.
// It does not prompt: it answers from the app's current permission state, on the main thread.
package com.qw.soul.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.bi.mobile.app.BIApplication;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks each named permission against the application context, then calls onAllPermissionOk with
 * every permission when none is refused, or else onPermissionDenied with only the refused ones;
 * unlike the library, it never shows the system request dialog.
 */
public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();

    private SoulPermission() {
    }

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        Context context = BIApplication.getInstance();
        final List<Permission> all = new ArrayList<>();
        final List<Permission> refused = new ArrayList<>();
        for (String name : permissions.getNames()) {
            Permission permission = new Permission(name, ContextCompat.checkSelfPermission(context, name));
            all.add(permission);
            if (permission.grantResult != PackageManager.PERMISSION_GRANTED) {
                refused.add(permission);
            }
        }
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (refused.isEmpty()) {
                    listener.onAllPermissionOk(all.toArray(new Permission[0]));
                } else {
                    listener.onPermissionDenied(refused.toArray(new Permission[0]));
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }
}
