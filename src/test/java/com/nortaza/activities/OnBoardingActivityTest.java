/*
 * Stores a left-handed bass choice, calls OnBoardingActivity.launchMainActivity directly, and
 * reads which screen it starts through TestBackend.awaitStarted. After a real login the answers
 * reach the server and the scanner opens. With a token the backend does not know, the reply ends
 * the session: the log-in screen opens, the logged-in flag is cleared and the token is emptied.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nortaza.app.TestBackend;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old onboarding saves its answers and opens the scanner; a session the server no longer knows ends at log-in (the 401 path). */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().withLatestVersion();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores both answers, builds the screen, calls launchMainActivity itself and returns the
     * intent of the next screen started.
     */
    private Intent answerLeftHandedBass() throws InterruptedException {
        SharedPreferenceHelper.setInstrumentType("bass", app);
        SharedPreferenceHelper.setLeftHanded(true, app);
        Robolectric.buildActivity(OnBoardingActivity.class).setup().get().launchMainActivity();
        return TestBackend.awaitStarted();
    }

    @Test
    public void answersAreSavedAndTheScannerOpens() throws Exception {
        String token = backend.logIn("alex@example.com", "guitar123");

        assertEquals(DeviceScanActivity.class.getName(), answerLeftHandedBass().getComponent().getClassName());
        assertTrue(SharedPreferenceHelper.isOnBoardingComplete(app));
        // Read back from the server with the same token, so the hand was sent and not only saved;
        // left-handed true arrives as "left".
        assertEquals("left", ApiClient.getApiInterface().getUserSetting(token).execute().body().data.handPreference);
    }

    @Test
    public void unknownSessionIsLoggedOutToTheLoginScreen() throws Exception {
        // A token the backend never issued, with the logged-in flag set, as an ended session would
        // leave them.
        SharedPreferenceHelper.setAuthToken("ended-session", app);
        SharedPreferenceHelper.setLoggedInStatus(true, app);

        assertEquals(LoginActivity.class.getName(), answerLeftHandedBass().getComponent().getClassName());
        // The stored state is checked only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedPreferenceHelper.isLoggedIn(app));
        // The token is cleared to an empty string.
        assertEquals("", SharedPreferenceHelper.getAuthToken(app));
    }
}
