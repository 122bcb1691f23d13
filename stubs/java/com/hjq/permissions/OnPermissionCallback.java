// Stand-in for the XXPermissions library (com.hjq.permissions): the request callback (granted, denied).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
