package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The two broadcasts every screen hears: logout closes it keeping only what survives a logout; an upgrade demand opens ForceUpgradeActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void allowNetwork() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @Test
    public void logoutClosesScreensAndKeepsOnlyOnboardingLanguageAndPushToken() {
        SharedPreferenceHelper.setAuthToken("token-1", app);
        SharedPreferenceHelper.setOnBoardingStatus(true, app);
        SharedPreferenceHelper.setLanguage("fr", app);
        SharedPreferenceHelper.setGCMToken(app, "push-1");
        ActivityController<HelpActivity> screen = Robolectric.buildActivity(HelpActivity.class).setup();

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_logout"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.get().isFinishing());
        assertEquals("", SharedPreferenceHelper.getAuthToken(app));
        assertTrue(SharedPreferenceHelper.isOnBoardingComplete(app));
        assertEquals("fr", SharedPreferenceHelper.getLanguage(app));
        assertEquals("push-1", SharedPreferenceHelper.getGCMToken(app));
    }

    @Test
    public void upgradeDemandStoresTheVersionAndOpensTheUpgradeScreen() {
        ActivityController<HelpActivity> screen = Robolectric.buildActivity(HelpActivity.class).setup();

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_force_upgrade").putExtra("latest_version", "2.0"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2.0", SharedPreferenceHelper.getLatestAvailableVersion(app));
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ForceUpgradeActivity.class.getName(), next.getComponent().getClassName());
    }
}
