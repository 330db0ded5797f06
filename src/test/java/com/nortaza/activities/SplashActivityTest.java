package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import com.nortaza.backend.BackendServer;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.onboarding.InitialScreenActivity;
import com.nortaza.utils.SharedPreferenceHelper;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes by login state once its delay is over (J1). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private String nextScreenAfterTheDelay() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutGoesToTheInitialScreen() {
        SharedPreferenceHelper.setLoggedInStatus(false, app);
        assertEquals(InitialScreenActivity.class.getName(), nextScreenAfterTheDelay());
    }

    @Test
    public void loggedInGoesHome() {
        SharedPreferenceHelper.setLoggedInStatus(true, app);
        SharedPreferenceHelper.setOnBoardingStatus(true, app);
        assertEquals(BottomTabActivity.class.getName(), nextScreenAfterTheDelay());
    }

    @Test
    public void loggedInLaunchDownloadsAndUnpacksTheChordsDatabase() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            SharedPreferenceHelper.setAuthToken(ApiClient.getApiInterface().login("application/json",
                    RequestBody.createLoginRequest("alex@example.com", "guitar123")).execute().headers().get("authorization"), app);
            Robolectric.buildActivity(SplashActivity.class).setup();

            File chords = new File(app.getFilesDir(), "databases/chords_database.sqlite");
            for (int i = 0; i < 250 && !chords.exists(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(chords.length() > 0);
        } finally {
            server.stop();
            System.clearProperty("backend.url");
        }
    }
}
