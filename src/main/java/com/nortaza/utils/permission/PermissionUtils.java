/*
 * Collects the permissions not yet granted, then either reports success through the activity's
 * callback, shows a rationale dialog first, or asks the system directly for just those.
 */
package com.nortaza.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks the activity's user for a set of permissions. The activity implements
 * PermissionResultCallBack: it hears PermissionGranted at once when all are held, and otherwise
 * gets the system's answer in its onRequestPermissionsResult.
 */
public class PermissionUtils {

    private final Activity activity;

    public PermissionUtils(Context context) {
        // The context must be an Activity, and check_permission also casts it to
        // PermissionResultCallBack, so any other context fails with a ClassCastException.
        this.activity = (Activity) context;
    }

    /**
     * When a permission was refused before, dialogContent explains why it is needed before the
     * system asks again.
     */
    public void check_permission(ArrayList<String> permissions, String dialogContent, final int requestCode) {
        final ArrayList<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // shouldShowRequestPermissionRationale is true for a permission refused earlier
                // without "don't ask again"; one such permission is enough to show the dialog for
                // the whole set.
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            ((PermissionResultCallBack) activity).PermissionGranted(requestCode);
        } else if (refusedBefore) {
            new AlertDialog.Builder(activity)
                    .setMessage(dialogContent)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request(missing, requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            request(missing, requestCode);
        }
    }

    private void request(ArrayList<String> permissions, int requestCode) {
        // Only the missing permissions are requested, converted to the array the system call
        // needs.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }
}
