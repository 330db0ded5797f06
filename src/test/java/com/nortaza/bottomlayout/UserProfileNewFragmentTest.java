package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile opened from Settings. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileNewFragmentTest {

    @Test
    public void offlineTheProfileSaysThereIsNoDataWithoutASpinner() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserProfileNewFragment()).commitNow();
        assertEquals(View.VISIBLE, host.findViewById(R.id.tvnodata).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.progressBar).getVisibility());
    }
}
