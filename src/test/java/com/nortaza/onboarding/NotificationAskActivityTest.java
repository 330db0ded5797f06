package com.nortaza.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.utils.SharedPreferenceHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The end of onboarding for a new user: the notification answer is saved, and the intro videos, skipped through, finish onboarding and log in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAskActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().withLatestVersion();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void allowedNotificationsAreSavedAndTheSkippedIntroEndsOnboarding() throws Exception {
        String token = ApiClient.getApiInterface().signUp("application/json",
                RequestBody.createSignupRequest("Samantha", "strings42", null, "sam@example.com")).execute().headers().get("authorization");
        SharedPreferenceHelper.setAuthToken(token, app);
        SharedPreferenceHelper.setInstrumentType("guitar", app);
        // Two segments are queued, and the skip loop must get through all of them.
        SharedPreferenceHelper.setIntroVideoSegment(app, new ArrayList<>(Arrays.asList("Segment-1", "Segment-2.1")));

        NotificationAskActivity ask = Robolectric.buildActivity(NotificationAskActivity.class).setup().get();
        ask.findViewById(R.id.btnAllow).performClick();
        // Idling lets the dialog fragment's transaction commit, so the lookup by tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) ask.getSupportFragmentManager().findFragmentByTag("Notification-dialog");
        dialog.getDialog().findViewById(R.id.btn_yes).performClick();

        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroVideoSegmentPlayerActivity.class.getName(), intro.getComponent().getClassName());
        IntroVideoSegmentPlayerActivity player = Robolectric.buildActivity(IntroVideoSegmentPlayerActivity.class, intro).setup().get();
        // Login is held back until the intro ends, so the flag is still false at this point.
        assertFalse(SharedPreferenceHelper.isLoggedIn(app));
        // At most four skips, stopping as soon as any activity has been started, so extra segments
        // cannot loop forever.
        for (int skip = 0; skip < 4 && shadowOf(app).peekNextStartedActivity() == null; skip++) {
            // The skip button is pressed only after the progress bar hides, or after 200 ms at
            // most.
            TestBackend.waitFor(Duration.ofMillis(200), () -> player.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
            player.findViewById(R.id.btnskipVideo).performClick();
            // Idling one second of looper time runs delayed moves to the next segment or to home.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals(BottomTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreferenceHelper.isOnBoardingComplete(app) && SharedPreferenceHelper.isLoggedIn(app));
        // The server kept allow_notifications, so the yes button sent the choice before onboarding
        // ended.
        assertTrue(ApiClient.getApiInterface().getUserProfile(token).execute().body().userDetails.allow_notifications);
    }

    /** Turning the phone while the notification prompt is open brings the screen back with the prompt. */
    @Test
    public void thePromptOutlivesTurningThePhone() {
        // The controller is kept because recreate works on it, not on the activity instance.
        ActivityController<NotificationAskActivity> ask = Robolectric.buildActivity(NotificationAskActivity.class).setup();
        ask.get().findViewById(R.id.btnAllow).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one from saved state, and the fragment
        // manager restores the dialog.
        ask.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ask.get().getSupportFragmentManager().findFragmentByTag("Notification-dialog"));
    }
}
