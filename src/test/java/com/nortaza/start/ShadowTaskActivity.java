/*
 * Robolectric shadow for Activity that sets a flag when finishAffinity is called and then runs
 * ShadowActivity's own finishAffinity, so a test in this package can read the flag.
 */
package com.nortaza.start;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * For the start (AppStart) only: Robolectric's Activity, which remembers a call to finishAffinity. Robolectric finishes
 * only the calling screen; the start then finishes the screens under it too, as Android does in the app's task.
 */
@Implements(Activity.class)
public class ShadowTaskActivity extends ShadowActivity {

    /**
     * Package-private so tests in com.nortaza.start can read it; it stays false until
     * finishAffinity runs and is never reset.
     */
    boolean finishedAffinity;

    @Implementation
    @Override
    protected void finishAffinity() {
        finishedAffinity = true;
        super.finishAffinity();
    }
}
