/*
 * Runs MetronomeFragment in a bare activity, sets tempo and bar, presses start, and then checks
 * the ExoPlayer held in its private mExoPlayer field. The player is still idle right after the
 * click and becomes ready only once the main looper has run through simulated time, which shows a
 * beat was queued. A second fragment opened in a new activity must show the same tempo and bar, so
 * these settings are kept outside the fragment instance.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.nortaza.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The metronome beats at the chosen tempo through the player, and a new metronome screen starts where it was left. */
@RunWith(RobolectricTestRunner.class)
public class MetronomeFragmentTest {

    private AppCompatActivity openMetronome() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow plus a looper drain makes sure the fragment's view exists and its posted setup
        // has run before the caller looks up views.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MetronomeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void startingBeatsThroughThePlayerAndKeepsTempoAndBar() throws Exception {
        AppCompatActivity host = openMetronome();
        ((NumberPicker) host.findViewById(R.id.pickerBeats)).setValue(150);
        host.findViewById(R.id.noteBar3).performClick();
        host.findViewById(R.id.buttonStart).performClick();
        MetronomeFragment metronome = (MetronomeFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The player is private, so it is read by reflection; renaming the field breaks this test.
        Field field = MetronomeFragment.class.getDeclaredField("mExoPlayer");
        field.setAccessible(true);
        SimpleExoPlayer player = (SimpleExoPlayer) field.get(metronome);
        // Idle right after the click: no beat has been prepared yet.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        // Thirty 100 ms steps run three seconds of simulated time, room for several beats at 150
        // per minute, one every 400 ms.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A beat was handed to the player, which plays it.
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());
        assertEquals("Stop", ((TextView) host.findViewById(R.id.buttonStart)).getText().toString());

        // A fresh activity and fragment, so matching values can only come from stored settings.
        AppCompatActivity again = openMetronome();
        assertEquals(150, ((NumberPicker) again.findViewById(R.id.pickerBeats)).getValue());
        assertTrue(((RadioButton) again.findViewById(R.id.noteBar3)).isChecked());
    }
}
