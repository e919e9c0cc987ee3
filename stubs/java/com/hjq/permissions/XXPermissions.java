// Stand-in for XXPermissions (com.hjq.permissions), not served: runtime permission requests through the
// Activity's own permission dialog.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * XXPermissions.with(activity).permission(...).request(callback): permissions already granted are
 * reported at once (hasPermission(all, true)); the missing ones are asked through the Activity's
 * requestPermissions (via its ActivityResultRegistry, so the answer comes back in
 * onRequestPermissionsResult) and the answer is reported: hasPermission(granted, isAll) when any is
 * granted, then noPermission(denied, quick) when any is refused, quick meaning that one of them
 * was refused for good (the system would not show the dialog again).
 * The Activity must be an androidx ComponentActivity (AppCompatActivity is one).
 */
public final class XXPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = (ComponentActivity) activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public void request(final OnPermission callback) {
        final List<String> granted = new ArrayList<>();
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        launcher.add(activity.getActivityResultRegistry().register(
                "XXPermissions#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher.get(0).unregister();
                        List<String> denied = new ArrayList<>();
                        for (String permission : missing) {
                            if (Boolean.TRUE.equals(result.get(permission))) {
                                granted.add(permission);
                            } else {
                                denied.add(permission);
                            }
                        }
                        if (denied.isEmpty()) {
                            callback.hasPermission(granted, true);
                            return;
                        }
                        if (!granted.isEmpty()) {
                            callback.hasPermission(granted, false);
                        }
                        // An empty answer means the request was interrupted, not refused for good.
                        boolean quick = false;
                        if (!result.isEmpty()) {
                            for (String permission : denied) {
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                    quick = true;
                                }
                            }
                        }
                        callback.noPermission(denied, quick);
                    }
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }
}
