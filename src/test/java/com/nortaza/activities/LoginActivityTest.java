/*
 * Robolectric tests of LoginActivity's e-mail log-in against TestBackend, and of the question
 * screens an account with an incomplete profile is sent through. logIn fills both fields and taps
 * sign-in without waiting. TestBackend's awaitStarted, waitFor and next bridge to replies that
 * arrive off the main thread. The last test confirms the saved answers by logging in again
 * straight through ApiClient.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** E-mail log-in, and the existing user's onboarding, against the backend stand-in, as the screens join. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().withLatestVersion();
    private final Application app = RuntimeEnvironment.getApplication();

    private static LoginActivity logIn(String email, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.userNameInput.setText(email);
        screen.passwordInput.setText(password);
        screen.findViewById(R.id.signIn).performClick();
        return screen;
    }

    @Test
    public void loginOnAnOnboardedDeviceLandsHome() throws Exception {
        // With onboarding already complete, a successful log-in must go straight to
        // BottomTabActivity.
        SharedPreferenceHelper.setOnBoardingStatus(true, app);
        logIn("alex@example.com", "guitar123");

        // Waits for the start triggered by the server's reply; the test's thread does not run it
        // directly.
        Intent home = TestBackend.awaitStarted();
        assertEquals(BottomTabActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(SharedPreferenceHelper.isLoggedIn(app));
        assertTrue(SharedPreferenceHelper.getAuthToken(app).startsWith("ey"));
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefusedWithTheAppsMessages() throws Exception {
        LoginActivity screen = logIn("alex@example.com", "");
        // An empty password is refused with this toast before any request is sent.
        assertEquals("Password is required", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        screen.passwordInput.setText("wrong");
        screen.findViewById(R.id.signIn).performClick();
        // The rejection appears as a snackbar once the reply is handled, so the test waits for its
        // text view to exist. Nothing is stored and no screen is started.
        TestBackend.waitFor(() -> screen.findViewById(R.id.snackbar_text) != null);
        assertTrue(((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString().contains("Invalid email or password"));
        assertFalse(SharedPreferenceHelper.isLoggedIn(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void incompleteProfileAnswersTheExistingUserQuestionsAndSavesThem() throws Exception {
        // Sets up Firebase's init provider by hand before this flow runs.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.nortaza.firebaseinitprovider");
        // This seeded account has logged in before but has no instrument, hand or experience level yet.
        logIn("jordan@example.com", "strum2024");
        // Each next call yields the expected next screen, and the tap on it answers that screen's
        // question.
        TestBackend.next(LoginFZLedSystemActivity.class).findViewById(R.id.llno).performClick();
        TestBackend.next(WhatsYourInstrumentActivity_existinguser.class).findViewById(R.id.llBass).performClick();
        TestBackend.next(WhichHandDoYouStrumActivity_existinguser.class).findViewById(R.id.llLeft).performClick();
        TestBackend.next(WhatsLevelYouAreActivity_ExistingUser.class).findViewById(R.id.llBeginner).performClick();
        DoYouKnowHowToActivity_ExistingUser known = TestBackend.next(DoYouKnowHowToActivity_ExistingUser.class);
        known.findViewById(R.id.cbFirst).performClick();
        known.findViewById(R.id.btnContinue).performClick();
        TestBackend.next(BottomTabActivity.class);

        LoginResponse again = null;
        // Saving the answers finishes asynchronously, so the test logs in again up to 100 times,
        // 50 ms apart and idling in between, until the server returns a non-empty experience
        // level.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            again = ApiClient.getApiInterface().login("application/json",
                    RequestBody.createLoginRequest("jordan@example.com", "strum2024")).execute().body();
            if (!again.data.user.experience_level.isEmpty()) {
                break;
            }
        }
        // The server keeps the chosen level, and the local preferences keep the tuning-tutorial
        // flag, the instrument and the strumming hand.
        assertEquals("[Beginner]", again.data.user.experience_level.toString());
        assertFalse(SharedPreferenceHelper.getNeedTuningTutorial(app));
        assertEquals("bass", SharedPreferenceHelper.getInstrumentType(app));
        assertTrue(SharedPreferenceHelper.isLeftHanded(app));
    }
}
