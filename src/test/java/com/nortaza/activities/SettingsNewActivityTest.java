/*
 * Opens SettingsNewActivity logged in and switches pages by clicking children of mButtons: index 0
 * holds the hand choice, 1 the language and account deletion, and 2 support. The hand and language
 * choices are checked in SharedPreferenceHelper, and the language again after the page is
 * reopened. Deleting the account is confirmed in the alert dialog, then checked by the log-in
 * screen starting and by the server refusing the same credentials.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.bottomlayout.IntroductionVideoFragment;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.utils.SharedPreferenceHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings pages keep the hand and language chosen; deleting the account logs out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNewActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void logIn() throws Exception {
        backend.logIn("alex@example.com", "guitar123");
    }

    /**
     * Builds a fresh activity on each call; the one-second idle lets the page switch settle before
     * the caller looks up views.
     */
    private SettingsNewActivity openPage(int page) {
        SettingsNewActivity screen = Robolectric.buildActivity(SettingsNewActivity.class).setup().get();
        screen.mButtons.getChildAt(page).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    public void handAndLanguageChoicesAreKept() {
        SettingsNewActivity screen = openPage(0);
        screen.findViewById(R.id.llLeft).performClick();
        // A tap on the left option stores left-handedness at once.
        assertTrue(SharedPreferenceHelper.isLeftHanded(app));

        screen = openPage(1);
        ((Spinner) screen.findViewById(R.id.sLanguage)).setSelection(2);
        // Spinner selection callbacks arrive through the main looper, so it is idled before the
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", SharedPreferenceHelper.getLanguage(app));
        // Opened again, the page shows the saved language and keeps it.
        assertEquals(2, ((Spinner) openPage(1).findViewById(R.id.sLanguage)).getSelectedItemPosition());
        assertEquals("fr", SharedPreferenceHelper.getLanguage(app));
    }

    /** The support page's intro videos open over this screen too. */
    @Test
    public void supportPageOpensTheIntroVideos() {
        SettingsNewActivity screen = openPage(2);
        screen.findViewById(R.id.llintrovideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The video fragment is placed in the container view of the settings screen.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof IntroductionVideoFragment);
    }

    @Test
    public void deletingTheAccountLogsOut() throws Exception {
        SettingsNewActivity screen = openPage(1);
        screen.findViewById(R.id.llDeleteMyAccount).performClick();
        // Confirms the deletion with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The deletion call is asynchronous; the log-in screen starts only after its answer.
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // success 0 means the deleted account can no longer log in.
        assertEquals(0, ApiClient.getApiInterface().login("application/json",
                RequestBody.createLoginRequest("alex@example.com", "guitar123")).execute().body().success);
    }
}
