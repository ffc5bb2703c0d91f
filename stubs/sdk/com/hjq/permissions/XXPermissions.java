/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves: a small working
 * replacement with the members the app calls. It checks the runtime permissions, asks for them
 * through the activity's ActivityResultRegistry (the system's permission dialog) and reports the
 * granted and denied lists.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private static int sRequestCount = 0;
    private final Activity mActivity;
    private String[] mPermissions = new String[0];

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        String[] permissions = mPermissions;
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        // In this stub any Activity that is not a ComponentActivity throws ClassCastException.
        // XXPermissions itself asks through a fragment it adds to the activity.
        launcher.add(((ComponentActivity) mActivity).getActivityResultRegistry().register("XXPermissions_" + (++sRequestCount),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher.get(0).unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        callback.onDenied(denied, isPermanentDenied(mActivity, denied.toArray(new String[0])));
                    }
                }));
        launcher.get(0).launch(permissions);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A permission is denied for good when it is not granted and the system no longer shows its
     * rationale, that is when it will not ask again.
     */
    public static boolean isPermanentDenied(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(activity, permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
