/*
 * Tests the light sync of VideoViewerFragment. A backend handler serves one lights JSON for every
 * request, and the LEDBLELib singleton is rebuilt and connected before each test. The fragment is
 * created with that JSON's address and a callback that records what it receives. The test presses
 * play, steps the main looper clock and compares the exact board command list at each step. It
 * then hides the fragment and checks the clearing commands and which views are shown.
 */
package com.nortaza.courses.videofragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.app.TestBackend;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A course preview plays in place and, with a board connected, lights the frets of each timestamp as playback passes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewerFragmentTest {

    /**
     * Every request gets the same body, with entries keyed "0" and "1500". The later idles show
     * the second entry takes effect only after the clock passes 1500 ms.
     */
    @Rule
    public final TestBackend lights = new TestBackend(exchange -> TestBackend.reply(exchange, 200,
            "{\"0\":[{\"data\":[1,2,3,0,255,0]}],\"1500\":[{\"data\":[8,1,0,0,0,255]}]}"));
    private LEDBLELib board;

    @Before
    public void setUp() throws Exception {
        // The singleton's static field is cleared through reflection so that getInstance() builds
        // a new board. Its command list then starts empty, which the exact list comparisons below
        // depend on.
        Field instance = LEDBLELib.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        board = LEDBLELib.getInstance();
        board.connect(LEDBLELib.BOARD_ADDRESS);
    }

    @Test
    public void playLightsTheFretsInStepAndHidingClearsThem() throws Exception {
        List<Integer> played = new ArrayList<>();
        // The lights file is served by this test's backend rule, so the fragment reads the body
        // above.
        String jsonUrl = lights.baseUrl() + "lights.json";
        // The 3 passed here is the value the callback is expected to report on play, and played
        // records each call.
        VideoViewerFragment page = VideoViewerFragment.newInstance("http://127.0.0.1/preview.m3u8", null, played::add, 3, "CloudFront-Policy=p", jsonUrl);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.getView().findViewById(R.id.imgPlay).performClick();
        // Play returns before the first light command is sent, so the test waits for that command
        // before asserting on the list.
        TestBackend.waitFor(() -> board.getCommands().contains("set 3 2 0 255 0 9 1"));
        assertEquals(List.of(3), played);
        // Play first sends two clearing commands, then the commands for the "0" entry, in this
        // exact order.
        assertEquals(List.of("sendBufferClear", "clear", "set 3 2 0 255 0 9 1"), board.getCommands());

        // After 1000 ms the "1500" entry has not been reached, so no command has been added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, board.getCommands().size());
        // After 1600 ms in total, the sixth command is the one expected for the "1500" entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("set_across 1 0 0 255 9 0", board.getCommands().get(5));

        // Hiding adds the same two clearing commands as play, at positions 6 and 7, and puts the
        // play button back in place of the player view.
        page.imHiddenNow();
        assertEquals(List.of("sendBufferClear", "clear"), board.getCommands().subList(6, 8));
        assertTrue(page.getView().findViewById(R.id.imgPlay).isShown());
        assertFalse(page.getView().findViewById(R.id.player_view).isShown());
    }
}
