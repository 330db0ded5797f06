/*
 * Builds SplashActivity with the login flag set either way, then runs the main looper ten seconds
 * on to read which screen it opens. A third test logs in, grants storage write access, and waits
 * until the chords database has been downloaded and unpacked under the app's files directory.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import com.nortaza.app.TestBackend;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.onboarding.InitialScreenActivity;
import com.nortaza.utils.SharedPreferenceHelper;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes by login state once its delay is over. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Ten seconds on the main looper's clock covers the splash delay; the next screen is read from
     * the application's record of started activities, which also sees starts made by the activity.
     */
    private String nextScreenAfterTheDelay() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutGoesToTheInitialScreen() {
        SharedPreferenceHelper.setLoggedInStatus(false, app);
        assertEquals(InitialScreenActivity.class.getName(), nextScreenAfterTheDelay());
    }

    @Test
    public void loggedInGoesHome() {
        SharedPreferenceHelper.setLoggedInStatus(true, app);
        // Onboarding is marked done as well, so the logged-in route ends at home.
        SharedPreferenceHelper.setOnBoardingStatus(true, app);
        assertEquals(BottomTabActivity.class.getName(), nextScreenAfterTheDelay());
    }

    @Test
    public void loggedInLaunchDownloadsAndUnpacksTheChordsDatabase() throws Exception {
        // Granted before the screen is built, so the permission holds when the screen checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.logIn("alex@example.com", "guitar123");
        Robolectric.buildActivity(SplashActivity.class).setup();

        File chords = new File(app.getFilesDir(), "databases/chords_database.sqlite");
        // The download runs off the main thread; waitFor polls until the file appears.
        TestBackend.waitFor(chords::exists);
        // A file that exists but is empty fails here.
        assertTrue(chords.length() > 0);
    }
}
