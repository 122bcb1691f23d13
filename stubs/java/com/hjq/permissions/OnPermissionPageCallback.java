// Stand-in for the XXPermissions library (com.hjq.permissions): the callback of the app's settings page (granted, denied).
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    void onGranted();

    void onDenied();
}
