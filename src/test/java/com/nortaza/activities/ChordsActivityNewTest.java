/*
 * Checks that a favourite C major chord stored in the preferences before the chord screen opens
 * shows its row in the favourites strip with the green accent background.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.models.FavChords;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chord screen opened from the menus. */
@RunWith(RobolectricTestRunner.class)
public class ChordsActivityNewTest {

    @Test
    public void aStoredFavouriteCMajorIsHighlightedInTheFavouritesStrip() {
        // The preferences are filled before the screen is built, so they are already in place when
        // setup runs the screen's creation.
        SharedPreferenceHelper.setInstrumentType("guitar", RuntimeEnvironment.getApplication());
        FavChords chord = new FavChords();
        chord.rootName = "C";
        chord.chordShortName = "Cmaj (1)";
        chord.chordType = "1";
        chord.voicing = "1";
        ArrayList<FavChords> favourites = new ArrayList<>();
        favourites.add(chord);
        SharedPreferenceHelper.setFavChords(favourites, RuntimeEnvironment.getApplication());
        ChordsActivityNew screen = Robolectric.buildActivity(ChordsActivityNew.class).setup().get();
        // Runs the work the screen posted to the main thread during setup.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = screen.findViewById(R.id.favroite_chords_recyclerView);
        // A RecyclerView lays out no rows until it is measured and laid out, and without rows
        // findViewHolderForAdapterPosition returns null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        View row = strip.findViewHolderForAdapterPosition(0).itemView;
        // The background is read as a ColorDrawable; a background of another kind fails the cast
        // instead of the color comparison.
        assertEquals(ContextCompat.getColor(screen, R.color.colorAccentGreen), ((ColorDrawable) row.getBackground()).getColor());
    }
}
