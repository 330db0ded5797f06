/*
 * Robolectric tests of behaviour that every screen shares, driven through HelpActivity: the logout
 * and forced-upgrade local broadcasts, the logout-then-sign-up path, and the rating prompt. Each
 * test seeds preferences through SharedPreferenceHelper, builds the activity, sends a broadcast or
 * calls a method, then idles the main looper so queued receivers and callbacks run before the
 * asserts. Network calls go to the TestBackend rule.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.onboarding.InitialScreenActivity;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.ratingutility.RatingTriggerUtils;
import com.nortaza.utils.ratingutility.RatingsTriggerPreferencesHelper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The two broadcasts every screen hears: logout closes it keeping only what survives a logout; an upgrade demand opens ForceUpgradeActivity. Also the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Application context shared by the preference helpers and LocalBroadcastManager; the
     * activities run in the same application.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void allowNetwork() {
        // Robolectric denies permissions that are not granted on the shadow application, so
        // INTERNET is granted before every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @Test
    public void logoutClosesScreensAndKeepsOnlyOnboardingLanguageAndPushToken() {
        SharedPreferenceHelper.setAuthToken("token-1", app);
        SharedPreferenceHelper.setOnBoardingStatus(true, app);
        SharedPreferenceHelper.setLanguage("fr", app);
        SharedPreferenceHelper.setGCMToken(app, "push-1");
        // setup() drives the screen through create, start and resume before the broadcast is sent.
        ActivityController<HelpActivity> screen = Robolectric.buildActivity(HelpActivity.class).setup();

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_logout"));
        // LocalBroadcastManager delivers sendBroadcast through a main-thread handler, so nothing
        // is received until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.get().isFinishing());
        // Only the auth token is emptied; the other three seeded values must come through
        // unchanged.
        assertEquals("", SharedPreferenceHelper.getAuthToken(app));
        assertTrue(SharedPreferenceHelper.isOnBoardingComplete(app));
        assertEquals("fr", SharedPreferenceHelper.getLanguage(app));
        assertEquals("push-1", SharedPreferenceHelper.getGCMToken(app));
    }

    /** A guest's "Sign up" after the server forgot the session still signs out, keeping the same values. */
    @Test
    public void signingUpAfterTheSessionEndedKeepsOnboardingLanguageAndPushToken() throws Exception {
        SharedPreferenceHelper.setAuthToken("token-gone", app);
        SharedPreferenceHelper.setOnBoardingStatus(true, app);
        SharedPreferenceHelper.setLanguage("fr", app);
        SharedPreferenceHelper.setGCMToken(app, "push-1");
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class).setup().get();

        screen.performLogoutAndGoSignup();
        // Waits on TestBackend for the started activity, since the sign-out goes through the
        // network, and only then idles so the finishing step runs.
        assertEquals(InitialScreenActivity.class.getName(), TestBackend.awaitStarted().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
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
        // getNextStartedActivity removes the intent it returns from the shadow's queue.
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ForceUpgradeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void ratingPromptAfterAnHourOfChordsTakesALowRatingToSupportThenWaits() {
        // The app started (BottomTabActivity) ten seconds ago, and an hour went on chords.
        RatingsTriggerPreferencesHelper.getSharedPreferences(app).edit().putLong("app_start_time", System.currentTimeMillis() - 10_000).commit();
        // The test expects these two stored values, a recent start time plus one hour of chord
        // time, to make the screen show the prompt during setup.
        RatingTriggerUtils.saveChordsSpentTime(TimeUnit.HOURS.toMillis(1), app);
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class).setup().get();

        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.iv_star_yellow).performClick();
        // Advances the looper clock two seconds so delayed posts after the star tap run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), next.getComponent().getClassName());
        // This star is expected to send rating 3 to SupportActivity.
        assertEquals(3, next.getIntExtra("rating", 0));

        Robolectric.buildActivity(HelpActivity.class).setup();
        // A second screen leaves the same dialog as the latest, so no new prompt was shown.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }
}
