/*
 * Covers the two failure paths of the Settings profile page on a fresh host. With no active
 * network, the page shows its no-data text and no spinner. With a server that closes every
 * connection without answering, the spinner stops and the no-internet toast appears.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.app.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile opened from Settings. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileNewFragmentTest {

    /** A server whose connection drops before it answers. */
    @Rule
    public final TestBackend backend = new TestBackend(exchange -> exchange.close());

    @Test
    public void offlineTheProfileSaysThereIsNoDataWithoutASpinner() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Clearing the active network before the fragment is added makes the page start offline.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserProfileNewFragment()).commitNow();
        // These checks run straight after commitNow, with no wait, so the offline state is settled
        // when the fragment is added.
        assertEquals(View.VISIBLE, host.findViewById(R.id.tvnodata).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aProfileRequestThatFailsStopsTheSpinnerWithAMessage() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserProfileNewFragment()).commitNow();
        // The closed connection makes the request fail, and that failure brings the same
        // no-internet message as being offline.
        assertTrue(TestBackend.waitFor(() -> host.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        assertEquals(host.getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
    }
}
