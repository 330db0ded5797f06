/*
 * Checks that the song search fragment, hosted in a plain activity with a logged-in user, turns
 * typed text into a visible suggestion list. The query is set, then the main looper is pumped for
 * a while so the search reply can be delivered, and finally the suggestion RecyclerView is checked
 * for visibility and rows.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.app.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Typing in the Songs tab's search box asks the backend stand-in for suggestions and lists them over the pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchSongFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void typedTextListsSuggestions() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Logging in after the activity is built but before the fragment is added means the
        // fragment's requests already carry the session.
        backend.logIn("alex@example.com", "guitar123");
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SearchSongFragment()).commitNow();
        SearchView search = host.findViewById(R.id.search_view);
        // Passing false only sets the text and does not submit it, so the suggestions must come
        // from the as-you-type path.
        search.setQuery("Gre", false);
        // Forty rounds of a 50 ms sleep followed by a looper idle give a background reply about
        // two seconds to be posted to the main thread and run.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView suggestions = host.findViewById(R.id.suggested_list);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertTrue(suggestions.getAdapter().getItemCount() > 0);
    }
}
