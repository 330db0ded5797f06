/*
 * Opens the lesson player with a lesson parsed from JSON whose LED file the test server serves,
 * then checks that the board library receives one given command. boardGets spins the main looper
 * by hand, a few tasks and one clock millisecond per turn, because the player's LED sync reposts
 * itself and the looper never goes idle.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.LED.blelib.LEDBLELib;
import com.google.gson.Gson;
import com.nortaza.app.TestBackend;
import com.nortaza.models.LessonInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

/** The legacy lesson player, opened with lesson 101, plays its video and lights the board from the lesson's LED file. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().withLatestVersion();

    @Test
    public void playsTheLessonAndLightsItsLeds() throws Exception {
        LessonInfo lesson = new Gson().fromJson("{\"lesson_id\":101,\"action_ref\":\"https://www.youtube.com/watch?v=fzHold00101\",\"json_url\":\""
                + backend.baseUrl() + "files/fz/lesson-holding.json\",\"videoDuration\":185,\"status\":\"notstarted\"}", LessonInfo.class);
        // The library's board is connected before the activity is built and disconnected when the
        // test ends.
        LEDBLELib.getInstance().connect(LEDBLELib.BOARD_ADDRESS);
        Robolectric.buildActivity(VideoViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("lesson", lesson)).create().start().resume();
        assertTrue(boardGets("set 1 0 0 255 0 9 1"));
        LEDBLELib.getInstance().disconnect();
    }

    /**
     * Runs the main looper (for at most 30 s: a loaded machine runs it slowly) until the board got the command from now on. The lesson players'
     * LED sync posts itself with no delay, so the looper can't idle: it runs a few tasks each millisecond, as a phone spins it.
     */
    static boolean boardGets(String command) throws InterruptedException {
        // Only commands after this index count, so a matching command already in the log doesn't
        // satisfy the check.
        int before = LEDBLELib.getInstance().getCommands().size();
        java.util.function.BooleanSupplier got = () -> {
            List<String> sent = LEDBLELib.getInstance().getCommands();
            return sent.subList(before, sent.size()).contains(command);
        };
        long deadline = System.currentTimeMillis() + 30000;
        for (int ms = 0; System.currentTimeMillis() < deadline && !got.getAsBoolean(); ms++) {
            // Sleeps 5 ms on every 50th turn (ms 0, 50, 100 …) and not at all otherwise, so other
            // threads get time to run without slowing every turn.
            Thread.sleep(ms % 50 == 0 ? 5 : 0);
            // At most five tasks per turn, so a task that keeps reposting itself can't stop this
            // loop from advancing the clock and checking again.
            for (int n = 0; n < 5 && !shadowOf(Looper.getMainLooper()).isIdle(); n++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        return got.getAsBoolean();
    }
}
