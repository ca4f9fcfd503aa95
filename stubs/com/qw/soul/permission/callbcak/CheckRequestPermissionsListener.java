// Stand-in for SoulPermission's CheckRequestPermissionsListener (package spelled "callbcak" as
// the callers import it); not the vendor's code.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
