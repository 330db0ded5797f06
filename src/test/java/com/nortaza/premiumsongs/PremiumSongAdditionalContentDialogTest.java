/*
 * Shows the premium-song extras dialog on a plain BaseActivity with an auth token set, types a
 * padded address, submits, and checks the requests that the backend handler recorded. The handler
 * records only premium-song paths, together with their query, and answers every request with
 * success. The final assertion therefore sees only the submit call.
 */
package com.nortaza.premiumsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.app.TestBackend;
import com.nortaza.models.premiumsongs.PremiumSongAdditionalData;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Premium song extras: the download dialog sends the song's extras to the typed address from any screen that hosts it. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSongAdditionalContentDialogTest {

    /**
     * Synchronized because the backend handler appends from its own thread while the test thread
     * reads the list.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    @Rule
    public final TestBackend backend = new TestBackend(exchange -> {
        if (exchange.getRequestURI().getPath().contains("premiumSong")) {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
        }
        TestBackend.reply(exchange, 200, "{\"success\":1,\"message\":\"Sent to your email\"}");
    });

    @Test
    public void submitFromAScreenOtherThanPremiumSongsSendsTheTypedEmail() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SharedPreferenceHelper.setAuthToken("token-1", host);
        new PremiumSongAdditionalContentDialog().showDialog(host, "s1", "Song One", "old@example.com",
                Collections.singletonList(new PremiumSongAdditionalData("https://files.example/tab.pdf", "a1", "Tab", "", "pdf")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etEmail)).setText(" me@example.com ");
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The dialog closes at once on submit, before the request has been answered.
        assertFalse(dialog.isShowing());

        TestBackend.waitFor(() -> !requests.isEmpty());
        // The pause and the looper idle give a second request time to arrive and be recorded, so
        // the single-element expectation also rules out a repeat. The address in the query is
        // trimmed and replaces the preset one passed to showDialog.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("GET /v5/premiumSong/sendAdditionalData/s1?email=me@example.com"), requests);
    }
}
