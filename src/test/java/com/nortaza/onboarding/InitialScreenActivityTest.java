package com.nortaza.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.nortaza.R;
import com.nortaza.backend.BackendServer;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2: "Just browse" logs in the shared guest account, and home still knows it as a guest once its profile is read. */
@RunWith(RobolectricTestRunner.class)
public class InitialScreenActivityTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        SharedPreferenceHelper.setLatestAppVersion(app, "1.0");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("backend.url");
    }

    private void runFor(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void justBrowseLandsHomeAsAGuest() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.nortaza.firebaseinitprovider");
        Robolectric.buildActivity(InitialScreenActivity.class).setup().get().findViewById(R.id.btnJustbrowse).performClick();
        for (int i = 0; i < 250 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            runFor(1);
        }
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(BottomTabActivity.class.getName(), home.getComponent().getClassName());

        Robolectric.buildActivity(BottomTabActivity.class, home).setup();
        runFor(100);
        assertEquals("guest@demo.example", SharedPreferenceHelper.getUserEmail(app));
        assertTrue(SharedPreferenceHelper.isLoggedIn(app) && SharedPreferenceHelper.isGuestUser(app));
    }
}
