package com.nortaza.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "Just browse" logs in the shared guest account, and home still knows it as a guest once its profile is read. */
@RunWith(RobolectricTestRunner.class)
public class InitialScreenActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().withLatestVersion();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each step sleeps so background requests can finish, then idles so their callbacks run; 100
     * steps wait at least two seconds.
     */
    private void runFor(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void justBrowseLandsHomeAsAGuest() throws Exception {
        // Firebase is set up before the activity because the real launch goes through this
        // provider first.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.nortaza.firebaseinitprovider");
        Robolectric.buildActivity(InitialScreenActivity.class).setup().get().findViewById(R.id.btnJustbrowse).performClick();
        // awaitStarted blocks until an activity has been started, since the login finishes on
        // another thread.
        Intent home = TestBackend.awaitStarted();
        assertEquals(BottomTabActivity.class.getName(), home.getComponent().getClassName());

        Robolectric.buildActivity(BottomTabActivity.class, home).setup();
        runFor(100);
        assertEquals("guest@demo.example", SharedPreferenceHelper.getUserEmail(app));
        assertTrue(SharedPreferenceHelper.isLoggedIn(app) && SharedPreferenceHelper.isGuestUser(app));
    }
}
