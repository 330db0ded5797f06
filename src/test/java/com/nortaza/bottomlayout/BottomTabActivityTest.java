package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.firebase.provider.FirebaseInitProvider;
import com.nortaza.R;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home shell: the launch extra picks the first tab, and the bottom bar swaps the tab screens. */
@RunWith(RobolectricTestRunner.class)
public class BottomTabActivityTest {

    @Test
    public void launchTabAndBottomBarChooseTheScreen() {
        // On a device the platform starts this provider with the process; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.nortaza.firebaseinitprovider");
        SharedPreferenceHelper.setAuthToken("token-1", RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BottomTabActivity.class).putExtra("tuneractivity", 1);
        BottomTabActivity activity = Robolectric.buildActivity(BottomTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SearchSongFragment);

        activity.findViewById(R.id.navigation_mymusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SubMenuFragment);
        assertEquals(2, SharedPreferenceHelper.getMenuItemPosition(activity));
    }

    private static Fragment shown(BottomTabActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
