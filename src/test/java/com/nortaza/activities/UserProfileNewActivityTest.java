/*
 * Drives the profile screen against the server started by TestBackend, after logging in through
 * the app's own API so the screen loads that account. One test edits the first name, leaves by
 * back, confirms the dialog and polls the server until it reports the new name. The other presses
 * upgrade and checks that a view intent to the server's magic-login path is started. Both first
 * wait for the loaded first name to appear, because the screen fills its fields from a server
 * answer that arrives on another thread.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.network.ApiClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The profile shows the account, unpaid; a changed name confirmed on leaving is saved on the server; "upgrade" opens the web checkout. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileNewActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestBackend backend = new TestBackend();
    private String token;

    @Before
    public void logIn() throws Exception {
        // Runs after the rule's before(), so the API client already points at this test's server.
        // The token is kept to read the profile back directly.
        token = backend.logIn("alex@example.com", "guitar123");
    }

    @Test
    public void aChangedNameIsSavedOnLeaving() throws Exception {
        UserProfileNewActivity screen = Robolectric.setupActivity(UserProfileNewActivity.class);
        EditText firstName = screen.findViewById(R.id.etFirstName);
        TestBackend.waitFor(() -> "Alex".equals(firstName.getText().toString()));
        assertEquals("Alex", firstName.getText().toString());
        // The seeded account is unpaid, so the account type shows the freemium text.
        assertEquals(app.getString(R.string.freemium_text), ((TextView) screen.findViewById(R.id.tvAccountType)).getText().toString());

        firstName.setText("Alexa");
        screen.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String saved = null;
        // Polls up to 100 times, 50 ms apart (about 5 s), and runs the main looper on each turn so
        // the screen's save work can go on. It stops as soon as the server returns the new name.
        for (int i = 0; i < 100 && !"Alexa".equals(saved); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            saved = ApiClient.getApiInterface().getUserProfile(token).execute().body().userDetails.firstName;
        }
        assertEquals("Alexa", saved);
    }

    @Test
    public void anUnpaidUpgradeOpensTheWebCheckoutLink() throws Exception {
        UserProfileNewActivity screen = Robolectric.setupActivity(UserProfileNewActivity.class);
        TestBackend.waitFor(() -> "Alex".equals(((TextView) screen.findViewById(R.id.etFirstName)).getText().toString()));

        screen.findViewById(R.id.btnUpgradeAccount).performClick();
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, checkout.getAction());
        assertTrue(checkout.getDataString().startsWith(backend.baseUrl() + "login/magic/"));
    }
}
