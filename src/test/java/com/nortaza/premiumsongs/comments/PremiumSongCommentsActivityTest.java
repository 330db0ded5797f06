/*
 * Opens the comments screen for a subscribed user on song s1, waits for the first page to fill the
 * list, then submits a comment through the keyboard's done action. The backend handler records the
 * method, URI and body of every request. It answers getAllComments paths with a one-comment page
 * and any other path with the saved comment. The test can therefore check both what the screen
 * shows and what it sent.
 */
package com.nortaza.premiumsongs.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.utils.SharedPreferenceHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A subscriber reads a premium song's comments and adds one, against a loopback backend. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSongCommentsActivityTest {

    /**
     * Written inside synchronized blocks from the handler thread; the test reads it only after
     * waitFor has seen the list change.
     */
    private final List<String> requests = new ArrayList<>();
    @Rule
    public final TestBackend backend = new TestBackend(exchange -> {
        String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (requests) {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + sent);
        }
        TestBackend.reply(exchange, 200, exchange.getRequestURI().getPath().contains("getAllComments")
                ? "{\"success\":1,\"message\":\"\",\"data\":{\"nextPage\":false,\"comments\":"
                + "[{\"id\":\"c1\",\"comment\":\"Nice riff\",\"userName\":\"Ann Lee\",\"date\":\"2024-01-02T10:00:00.000Z\"}]}}"
                : "{\"success\":1,\"message\":\"\",\"data\":{\"id\":\"c2\",\"comment\":\"Great lesson\",\"userName\":\"Bo Ray\"}}");
    });

    @Before
    public void logIn() {
        // Runs before each test so that every request carries a logged-in token.
        SharedPreferenceHelper.setAuthToken("token-1", RuntimeEnvironment.getApplication());
    }

    /**
     * RecyclerView creates no view holders until it is measured and laid out, so the fixed
     * 1080x1920 pass must come before findViewHolderForAdapterPosition can return the row. The
     * pass is repeated on every call so that rows added since are bound.
     */
    private static String commentAt(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvReviewDesc)).getText().toString();
    }

    @Test
    public void listsTheSongsCommentsAndPutsANewOneFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumSongCommentsActivity.class)
                .putExtra("song_id", "s1").putExtra("is_subscribed", true);
        PremiumSongCommentsActivity activity = Robolectric.buildActivity(PremiumSongCommentsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvPremiumSongComments);
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("Nice riff", commentAt(list, 0));
        // The first recorded request is the first page load.
        assertTrue(requests.get(0).startsWith("GET /v5/premiumSong/getAllComments/s1?pageNo=1"));

        EditText comment = activity.findViewById(R.id.etComment);
        comment.setText("  Great lesson ");
        // The done action alone submits the comment; no button is clicked.
        comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // The new comment is inserted at position 0, with its text trimmed, and the input field is
        // cleared after posting.
        assertEquals("Great lesson", commentAt(list, 0));
        assertEquals("", comment.getText().toString());
        // The last recorded request is the post; its JSON body carries the trimmed comment and the
        // song id.
        String posted = requests.get(requests.size() - 1);
        assertTrue(posted, posted.startsWith("POST /v5/premiumSong/premiumSongFeedback")
                && posted.contains("\"comment\":\"Great lesson\"") && posted.contains("\"premiumSongId\":\"s1\""));
    }
}
