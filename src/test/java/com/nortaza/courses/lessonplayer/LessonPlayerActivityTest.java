/*
 * Runs LessonPlayerActivity against the backend rule with a logged-in user and the LEDBLELib board
 * singleton. The first test plays a lesson with the clock advanced, checks that commands reached
 * the board, leaves the screen, waits for the saved percentage to appear in the course data on the
 * server, and then reopens the lesson to expect the resume dialog. The second test checks that
 * pausing the activity stops its player and resuming builds a new one. Both tests start the screen
 * from lessonIntent().
 */
package com.nortaza.courses.lessonplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.LED.blelib.LEDBLELib;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.network.responseModels.courses.Lesson;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A course lesson plays with the lights, its progress reaches the server, and a part-watched lesson offers to resume. */
@RunWith(RobolectricTestRunner.class)
public class LessonPlayerActivityTest {

    /**
     * Course id used in the intent extras and in the server path read back for progress.
     */
    private static final String FOLK = "61d100000000000000000003";
    private static final String LESSON = "6b1000000000000000000006";
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void logIn() throws Exception {
        backend.logIn("alex@example.com", "guitar123");
    }

    /**
     * Waits on the condition through TestBackend.waitFor and fails the test if it never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestBackend.waitFor(Duration.ofMillis(100), done));
    }

    /** The intent CourseDetailsFragment starts the player with, for the course's one lesson. */
    private static Intent lessonIntent(int playPercentage) {
        List<Lesson> lessons = new Gson().fromJson("[{\"lessonId\":\"" + LESSON + "\",\"title\":\"Alternating bass\",\"duration\":900,"
                + "\"isPreview\":true,\"playPercentage\":" + playPercentage + "}]", new TypeToken<List<Lesson>>() { }.getType());
        return new Intent(RuntimeEnvironment.getApplication(), LessonPlayerActivity.class)
                .putExtra("course_id", FOLK).putExtra("lesson_index", 0).putExtra("name", "Fingerstyle Folk")
                .putExtra("chapter_name", "Travis picking").putExtra("lesson_list", Parcels.wrap(lessons));
    }

    @Test
    public void playingLightsTheBoardAndSavesProgressThenResumeIsOffered() throws Exception {
        // The singleton is connected before the screen starts so that the screen's light commands
        // reach this instance, whose getCommands() the test reads.
        LEDBLELib board = LEDBLELib.getInstance();
        board.connect(LEDBLELib.BOARD_ADDRESS);
        LessonPlayerActivity screen = Robolectric.buildActivity(LessonPlayerActivity.class, lessonIntent(0)).setup().get();
        PlayerView video = screen.findViewById(R.id.player_view);
        // The test waits until the player exists and reports STATE_READY, because starting
        // playback any earlier would not move the lesson forward.
        waitFor(() -> video.getPlayer() != null && video.getPlayer().getPlaybackState() == Player.STATE_READY);
        // Only commands sent after this point count, so connection or setup traffic cannot make
        // the assertion pass.
        int before = board.getCommands().size();
        video.getPlayer().setPlayWhenReady(true);
        // Advancing the main looper's clock by 300 seconds stands for 300 s of playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertTrue(board.getCommands().size() > before);

        // Leaving the screen is the step that sends progress. Before this the server is not
        // expected to hold the percentage.
        screen.onBackPressed();
        // 300 s of the 900 s lesson: a third, as the next visit of the course reads it.
        waitFor(() -> {
            try {
                // A failed or not-yet-available call counts as "not yet", so waitFor keeps trying
                // instead of the test failing on the exception.
                return backend.call("GET", "marketplace/courses/" + FOLK, null).contains("\"playPercentage\":33");
            } catch (Exception e) {
                return false;
            }
        });

        // Resetting the dialog record means only a dialog shown by the new screen can satisfy the
        // check below.
        ShadowDialog.reset();
        // Reopening with playPercentage 33, the value just saved, must offer to resume.
        Robolectric.buildActivity(LessonPlayerActivity.class, lessonIntent(33)).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ResumeLessonAertDialog);
    }

    /** Leaving the app stops the lesson's player; coming back builds one player again. */
    @Test
    public void leavingTheAppStopsThePlayerAndReturningBuildsItAgain() throws Exception {
        ActivityController<LessonPlayerActivity> controller = Robolectric.buildActivity(LessonPlayerActivity.class, lessonIntent(0)).setup();
        PlayerView video = controller.get().findViewById(R.id.player_view);
        waitFor(() -> video.getPlayer() != null && video.getPlayer().getPlaybackState() == Player.STATE_READY);
        Player playing = video.getPlayer();
        playing.setPlayWhenReady(true);

        // Pausing alone must stop the player, which leaves it in STATE_IDLE.
        controller.pause();
        assertEquals(Player.STATE_IDLE, playing.getPlaybackState());
        controller.resume();
        waitFor(() -> video.getPlayer() != null && video.getPlayer().getPlaybackState() == Player.STATE_READY);
        // After resume the view holds a different player instance, not the one stopped on pause.
        assertNotSame(playing, video.getPlayer());
    }
}
