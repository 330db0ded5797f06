/*
 * Checks that the intro-video list, added to a fresh host screen while the server answers every
 * request with 401, hides its progress indicator once that refusal comes back.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.app.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro videos listed in Settings. */
@RunWith(RobolectricTestRunner.class)
public class IntroductionVideoFragmentTest {

    /** A server that refuses every request, as it does an expired session. */
    @Rule
    public final TestBackend backend = new TestBackend(exchange -> TestBackend.reply(exchange, 401, "{\"success\":0}"));

    @Test
    public void aRefusedListStopsItsProgress() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IntroductionVideoFragment()).commitNow();
        View progress = host.findViewById(R.id.progress);
        // The refusal arrives asynchronously, so the test waits for the indicator to reach GONE
        // instead of checking it at once.
        assertTrue(TestBackend.waitFor(() -> progress.getVisibility() == View.GONE));
    }
}
