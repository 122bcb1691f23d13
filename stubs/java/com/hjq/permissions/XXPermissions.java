// Stand-in for the XXPermissions library (com.hjq.permissions): checks and requests runtime permissions through the framework.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Context context) {
        // The context must itself be an Activity here, else a ClassCastException; the library
        // looks for the activity behind a ContextWrapper.
        return new XXPermissions((Activity) context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // Only runtime permissions go through the framework here; the library also handles special
        // permissions, such as overlay or all-files access, each through its own settings page.
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        fragment.attach(activity);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's settings page and calls back when the person returns from it. */
    public static void startPermissionActivity(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.pageCallback = callback;
        fragment.attach(activity);
    }

    /** Headless fragment that receives the framework's answers. */
    public static final class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 1025;

        List<String> permissions;
        OnPermissionCallback callback;
        OnPermissionPageCallback pageCallback;

        void attach(Activity activity) {
            setRetainInstance(true);
            activity.getFragmentManager().beginTransaction().add(this, "permission").commitAllowingStateLoss();
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (pageCallback != null) {
                // Always the app details page here; the library picks a settings page matched to
                // the permissions given and falls back to app details.
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null)), REQUEST_CODE);
            } else {
                requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            detach();
            if (isGranted(activity, permissions.toArray(new String[0]))) {
                pageCallback.onGranted();
            } else {
                pageCallback.onDenied();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            Activity activity = getActivity();
            detach();
            List<String> answered = Arrays.asList(names);
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                int i = answered.indexOf(permission);
                (i >= 0 && results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permission);
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean never = false;
                for (String permission : denied) {
                    never |= !activity.shouldShowRequestPermissionRationale(permission);
                }
                callback.onDenied(denied, never);
            }
        }

        private void detach() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
