/*
 * Checks that light shows reach the LEDBLELib board as commands, first from LightShowFragment
 * directly and then through the Fun submenu, SubMenuFragment(3), and the LightShowActivity it
 * opens. Each test hosts the fragment in a bare activity, lays out its RecyclerView at 1080 by
 * 1920 so view holders exist, clicks rows and reads the last commands the board recorded. Without
 * a connected board the Fun menu shows NonFzUserMessageDialog instead of lighting anything. The
 * @After step disconnects the board and waits for the process-wide analytics client to finish
 * starting.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.activities.LightShowActivity;
import com.nortaza.dialogs.NonFzUserMessageDialog;

import com.segment.analytics.Analytics;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** With the fretboard connected, tapping a light show clears the board and starts that show. */
@RunWith(RobolectricTestRunner.class)
public class LightShowFragmentTest {

    @After
    public void disconnect() throws Exception {
        // Disconnecting first makes every test start with no board; the Fun menu test relies on
        // that to see the connect dialog before it connects.
        LEDBLELib.getInstance().disconnect();
        // Segment's client is process-wide: let it finish starting here, or later tests get a half-made one.
        Field integrations = Analytics.class.getDeclaredField("integrations");
        integrations.setAccessible(true);
        // Polls up to 250 times, 20 ms apart, about five seconds in all, draining the main looper
        // each round so work posted there can run; it stops as soon as the integrations field is
        // set.
        for (int i = 0; i < 250 && integrations.get(Analytics.with(RuntimeEnvironment.getApplication())) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tappingAShowSendsItToTheFretboard() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        LEDBLELib.getInstance().connect(LEDBLELib.BOARD_ADDRESS);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new LightShowFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView shows = host.findViewById(R.id.recycler_view);
        // RecyclerView creates no view holders until it is measured and laid out, so a screen size
        // is forced here; otherwise findViewHolderForAdapterPosition returns null.
        shows.measure(1080, 1920);
        shows.layout(0, 0, 1080, 1920);
        // The show at position 1 is expected to end the command list with set_display 4 10 3,
        // right after a clear.
        shows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.light_show_layout).performClick();

        List<String> sent = LEDBLELib.getInstance().getCommands();
        // Order matters: clear must come immediately before the display command, so the show
        // starts on a blank board.
        assertEquals("set_display 4 10 3", sent.get(sent.size() - 1));
        assertEquals("clear", sent.get(sent.size() - 2));
    }

    /** The Fun menu: without the fretboard its items offer to connect; with it, random lights a show and Light Show opens the grid of shows, whose modes light the board. */
    @Test
    public void funMenuNeedsTheFretboardThenLightsARandomShowAndOpensTheShows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SubMenuFragment(3)).commitNow();
        RecyclerView items = host.findViewById(R.id.recyclerView);
        items.measure(1080, 1920);
        items.layout(0, 0, 1080, 1920);

        // Item 1 is tapped with no board connected, so a message dialog is expected instead of any
        // command.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NonFzUserMessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        LEDBLELib.getInstance().connect(LEDBLELib.BOARD_ADDRESS);
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<String> sent = LEDBLELib.getInstance().getCommands();
        // The random pick varies only the last number; the pattern accepts any single digit from 1
        // to 9.
        assertTrue(sent.get(sent.size() - 1).matches("set_display 4 10 [1-9]"));

        // Item 0 starts an activity rather than lighting the board, so the started intent is
        // captured and the activity is built from it by hand.
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        LightShowActivity shows = Robolectric.buildActivity(LightShowActivity.class, next).setup().get();
        RecyclerView grid = shows.findViewById(R.id.lightShowRecyclerView);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // At this size all four shows are laid out as children, so getChildAt can index them
        // directly.
        assertEquals(4, grid.getChildCount());
        grid.getChildAt(2).findViewById(R.id.light_show_layout).performClick();
        sent = LEDBLELib.getInstance().getCommands();
        // The grid's child at index 2 sends mode 1, unlike position 1 of the fragment's list,
        // which sends 3.
        assertEquals("set_display 4 10 1", sent.get(sent.size() - 1));
    }
}
