/*
 * Runs the final questionnaire screens, hand choice, device answer and the optimizing screen,
 * against a TestBackend that records every request as "METHOD path body". The preferences set
 * first stand in for the earlier answers. The optimizing screen saves them to the server and
 * computes the intro segment list, then moves on after a pause. The second test has the server
 * fail the segment-video fetch and checks that onboarding still ends at home.
 */
package com.nortaza.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.utils.SharedPreferenceHelper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The last questionnaire answers lead to the saved profile, the intro video plan and the success screen. */
@RunWith(RobolectricTestRunner.class)
public class OptimizingLearingExpActivityTest {

    /**
     * The handler runs on server threads while the test reads from its own thread, so every access
     * locks the list.
     */
    private final List<String> requests = new ArrayList<>();
    @Rule
    public final TestBackend backend = new TestBackend(exchange -> {
        String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (requests) {
            // Recording the body lets later checks search the encoded form fields.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + sent);
        }
        // The intro videos cannot be had from this server.
        int status = exchange.getRequestURI().getPath().endsWith("onboarding/segmentVideos") ? 500 : 200;
        TestBackend.reply(exchange, status, "{\"success\":1,\"message\":\"saved\"}");
    });

    /**
     * Asserts which activity the screen started, then launches it with that exact intent so its
     * extras carry over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Gives the first request that starts with the prefix, or null if none has arrived yet.
     */
    private String request(String prefix) {
        synchronized (requests) {
            return requests.stream().filter(r -> r.startsWith(prefix)).findFirst().orElse(null);
        }
    }

    @Test
    public void leftHandedBeginnerWithoutDeviceIsSavedAndWelcomed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The preferences stand in for the earlier onboarding answers that the optimizing screen
        // reads and sends.
        SharedPreferenceHelper.setAuthToken("token-1", app);
        SharedPreferenceHelper.setInstrumentType("guitar", app);
        SharedPreferenceHelper.setExperienceLevel("Beginner", app);
        SharedPreferenceHelper.setNeedTuningTutorial(false, app);
        SharedPreferenceHelper.setNeedHoldingTutorial(true, app);
        SharedPreferenceHelper.setNeedNoteTutorial(false, app);
        SharedPreferenceHelper.setNeedChordTutorial(true, app);

        WhichHandDoYouStrumActivity hand = Robolectric.buildActivity(WhichHandDoYouStrumActivity.class).setup().get();
        // Choosing left here is what must later show up as hand_preference=left.
        hand.findViewById(R.id.llLeft).performClick();
        FZLedSystemActivity device = next(hand, FZLedSystemActivity.class);
        // Answering no for the device leads on to the optimizing screen.
        device.findViewById(R.id.llno).performClick();
        OptimizingLearingExpActivity optimizing = next(device, OptimizingLearingExpActivity.class);

        // Idling one second of looper time lets the screen start its save requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The request arrives on a server thread, so the test polls for it instead of assuming it
        // is already there.
        TestBackend.waitFor(() -> request("POST /v5/users/saveUserSettings") != null);
        // The answers come back on the main looper, then the screen moves on after its pause.
        TestBackend.waitFor(Duration.ofMillis(100), () -> shadowOf(optimizing).peekNextStartedActivity() != null);

        // The segment list is computed from the preferences set above and stored back into
        // preferences.
        assertEquals(Arrays.asList("Segment-1", "Segment-2.1", "Segment-2.4", "Segment-3.1B"), SharedPreferenceHelper.getIntroVideoSegment(app));
        String additional = request("PUT /v5/user/updateAdditionalData");
        // The answer fields go to the additional-data endpoint as encoded pairs; the request is
        // the assertion message if it fails.
        assertTrue(additional, additional.contains("experience_level=Beginner") && additional.contains("needs_holding_tutorial=true")
                && additional.contains("needs_tuning_tutorial=false"));
        String settings = request("POST /v5/users/saveUserSettings");
        assertTrue(settings, settings.contains("hand_preference=left") && settings.contains("instrument_type=guitar"));
        // next throws an AssertionError unless the started activity is SuccessActivity.
        next(optimizing, SuccessActivity.class);
    }

    /** Intro videos that cannot be fetched end onboarding at the home, as the skipped videos do (back is off on that screen). */
    @Test
    public void introVideosThatCannotBeFetchedStillEndOnboarding() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceHelper.setAuthToken("token-1", app);
        SharedPreferenceHelper.setInstrumentType("guitar", app);
        // A single segment is queued, and the handler answers 500 to the segment-video fetch.
        SharedPreferenceHelper.setIntroVideoSegment(app, new ArrayList<>(Arrays.asList("Segment-1")));

        // No intent is passed; the player reads the segment list from preferences.
        IntroVideoSegmentPlayerActivity player = Robolectric.buildActivity(IntroVideoSegmentPlayerActivity.class).setup().get();
        TestBackend.waitFor(Duration.ofMillis(200), () -> shadowOf(player).peekNextStartedActivity() != null);

        assertEquals(BottomTabActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // The failed fetch still marks onboarding complete, as skipping the videos would.
        assertTrue(SharedPreferenceHelper.isOnBoardingComplete(app));
    }
}
