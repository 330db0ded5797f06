/*
 * Robolectric test that a chord picked on LessonsActivity's pages reaches ChordsActivityNew: the
 * screen is moved to page 4, a row of the chords list is tapped, then the first row of the second
 * list is tapped. Its displayed title must match the extra the chord screen is started with.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chord picked on the lesson pages is the one the chord screen opens with. */
@RunWith(RobolectricTestRunner.class)
public class LessonsActivityTest {

    /**
     * Idles first so pending adapter updates land, then lays the list out so the holder at that
     * position exists; it returns null if that row was not laid out.
     */
    private static RecyclerView.ViewHolder row(LessonsActivity screen, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void theChordPickedOpensOnTheChordScreen() {
        LessonsActivity screen = Robolectric.buildActivity(LessonsActivity.class).setup().get();
        screen.setCurrentPage(4);
        // Tapping this row is what fills the em_and_d list read on the next line.
        row(screen, R.id.chords_recycler_view, 1).itemView.performClick();
        RecyclerView.ViewHolder chord = row(screen, R.id.em_and_d_recycler_view, 0);
        chord.itemView.performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChordsActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("A", ((TextView) chord.itemView.findViewById(R.id.em_and_d_title)).getText().toString());
        // The shown title and the "chord_refrence" extra must be the same chord.
        assertEquals("A", next.getStringExtra("chord_refrence"));
    }
}
