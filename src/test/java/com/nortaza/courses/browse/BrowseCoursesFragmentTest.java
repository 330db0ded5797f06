/*
 * Tests the paging and sorting requests of BrowseCoursesFragment. Every request goes through a
 * backend handler that records its decoded query string and always answers with an empty last
 * page. Tests drive the fragment through onVisibile and UI clicks, then use await() to wait for a
 * given number of requests before asserting on the recorded queries.
 */
package com.nortaza.courses.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.nortaza.R;
import com.nortaza.app.TestBackend;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The browse page lists courses newest first; picking another order in the sort dialog asks again from page 1. */
@RunWith(RobolectricTestRunner.class)
public class BrowseCoursesFragmentTest {

    /**
     * Filled from the backend's handler as requests arrive and read by the test thread. Indexes
     * follow arrival order, so requests.get(1) is the second request made.
     */
    private final List<String> requests = new ArrayList<>();
    @Rule
    public final TestBackend backend = new TestBackend(exchange -> {
        // Decoding the raw query turns the encoded sortBy JSON back into plain text, so the
        // assertions can match it literally.
        requests.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
        // Every reply is an empty course list with nextPage false, so the fragment has nothing
        // further to page through. Only the requests the test triggers are counted.
        TestBackend.reply(exchange, 200, "{\"success\":1,\"data\":{\"courses\":[],\"nextPage\":false}}");
    });

    /**
     * Waits until at least the given number of requests has arrived, then allows 100 ms for the
     * reply to be posted and idles the main looper so the fragment handles it. The waitFor result
     * is ignored, so a shortfall shows up only in the later assertions.
     */
    private void await(int answers) throws InterruptedException {
        TestBackend.waitFor(() -> requests.size() >= answers);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortingByPriceAsksForTheFirstPageAgain() throws Exception {
        BrowseCoursesFragment page = new BrowseCoursesFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The first load is triggered here, not by adding the fragment. Exactly one request is
        // expected.
        page.onVisibile(null, false);
        await(1);
        // The recorded list is passed as the failure message, so a failing count shows every query
        // made.
        assertEquals(requests.toString(), 1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("sortBy={\"date\":\"true\"}"));

        page.getView().findViewById(R.id.imgSort).performClick();
        Dialog sorting = ShadowDialog.getLatestDialog();
        // Choosing the high-price option must both close the dialog and send one new request.
        sorting.findViewById(R.id.radio_price_high).performClick();
        await(2);

        assertFalse(sorting.isShowing());
        assertEquals(requests.toString(), 2, requests.size());
        assertTrue(requests.get(1), requests.get(1).contains("sortBy={\"price\":\"desc\"}"));
        // A new sort order starts again from page 1 rather than continuing the earlier paging.
        assertTrue(requests.get(1), requests.get(1).contains("pageNo=1"));
    }

    /** Back on the Courses tab, typed text is searched once, not once per visit. */
    @Test
    public void typedTextIsSearchedOnceAfterTheTabWasShownAgain() throws Exception {
        BrowseCoursesFragment page = new BrowseCoursesFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.onVisibile(null, false);
        await(1);
        // The second visit produces a second request, so the typed text below is the third request
        // that await(3) waits for.
        page.onVisibile(null, false);
        await(2);

        ((EditText) page.getView().findViewById(R.id.et_search)).setText("Folk");
        // Sleeps before and after waiting so that any later duplicate search request would also be
        // recorded before the count is taken.
        Thread.sleep(1000);
        await(3);
        Thread.sleep(500);
        // Only requests carrying the typed text are counted. Exactly one is allowed, even though
        // the tab was made visible twice.
        assertEquals(requests.toString(), 1, requests.stream().filter(r -> r.contains("searchText=Folk")).count());
    }
}
