// Stand-in for the YouTube Android Player API's YouTubeInitializationResult.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, INTERNAL_ERROR;

    /**
     * A missing player service is the one error the user can fix (by installing it).
     */
    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        // Shows only the name and ignores requestCode, unlike the API's dialog.
        return new AlertDialog.Builder(activity).setMessage(name()).setPositiveButton(android.R.string.ok, null).create();
    }
}
