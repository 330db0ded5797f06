/*
 * Drives the e-mail sign-up screens under Robolectric against the TestBackend rule. Each step
 * types into one field, clicks the screen's button and idles the main looper, and TestBackend.next
 * then hands over the screen that the click opened. The first test walks e-mail, password and
 * first name through to the strumming-hand screen, then proves the account exists by logging in
 * with the chosen pair. The second opens each screen on its own, with the extras the previous
 * screen would pass, and checks that a taken address, a short password and a short name each stop
 * the flow.
 */
package com.nortaza.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-up with e-mail through its three screens against the backend stand-in, and the checks they make. */
@RunWith(RobolectricTestRunner.class)
public class SignupwithemailActivityTest {

    /**
     * TestBackend is a JUnit rule, so it is set up before and torn down after each test, with
     * withLatestVersion applied before any screen is built.
     */
    @Rule
    public final TestBackend backend = new TestBackend().withLatestVersion();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fills one field and clicks one button on the given screen, then idles the main looper so the
     * click's posted work and any started activity are handled before the caller goes on. The cast
     * requires the field id to name an EditText.
     */
    private static void enter(Activity screen, int field, String text, int button) {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newEmailPasswordAndNameCreateTheAccount() throws Exception {
        SignupwithemailActivity email = Robolectric.buildActivity(SignupwithemailActivity.class).setup().get();
        enter(email, R.id.etEmail, "sam@example.com", R.id.btndone);
        // The chain always continues on the screen that TestBackend.next returns for the class the
        // previous click should have opened.
        enter(TestBackend.next(ChoosePasswordActivity.class), R.id.etPassword, "strings42", R.id.btndone);
        enter(TestBackend.next(WhatYourFirstNameActivity.class), R.id.etFname, "Samantha", R.id.btnContinue);
        TestBackend.next(WhichHandDoYouStrumActivity.class);

        assertEquals("sam@example.com", SharedPreferenceHelper.getUserEmail(app));
        // A login with the same address and password that reports success 1 shows that the server
        // holds the account, not only the local preference.
        assertEquals(1, ApiClient.getApiInterface().login("application/json",
                RequestBody.createLoginRequest("sam@example.com", "strings42")).execute().body().success);
    }

    @Test
    public void registeredEmailShortPasswordAndShortNameAreRefused() throws Exception {
        SignupwithemailActivity email = Robolectric.buildActivity(SignupwithemailActivity.class).setup().get();
        enter(email, R.id.etEmail, "alex@example.com", R.id.btndone);
        // The refusal comes after a network round trip, so the test waits for a toast instead of
        // idling once. Only after that wait does the empty started-activity check mean anything.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Email already exists!", ShadowToast.getTextOfLatestToast());

        Intent withEmail = new Intent(app, ChoosePasswordActivity.class).putExtra("email", "sam@example.com");
        // The password is nine characters with its surrounding spaces but seven without them, so
        // this refusal shows that the screen trims before counting against the eight-character
        // minimum.
        enter(Robolectric.buildActivity(ChoosePasswordActivity.class, withEmail).setup().get(), R.id.etPassword, " abc1234 ", R.id.btndone);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Password must be at least 8 characters.", ShadowToast.getTextOfLatestToast());

        Intent withPassword = new Intent(app, WhatYourFirstNameActivity.class).putExtra("email", "sam@example.com").putExtra("password", "strings42");
        enter(Robolectric.buildActivity(WhatYourFirstNameActivity.class, withPassword).setup().get(), R.id.etFname, "Sam", R.id.btnContinue);
        // A three-letter first name is refused. A null from awaitStarted means no next screen
        // opened, and the login below returning success 0 shows that no account was created.
        assertNull(TestBackend.awaitStarted());
        assertEquals(0, ApiClient.getApiInterface().login("application/json",
                RequestBody.createLoginRequest("sam@example.com", "strings42")).execute().body().success);
    }
}
