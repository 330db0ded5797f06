/*
 * Resets the static state that Robolectric carries between tests before the app's own onCreate
 * runs, then sets a default backend address, installs the https redirect and grants install-time
 * permissions. Each reset nulls a static field by reflection, and any missing field becomes an
 * IllegalStateException at app start, which fails every test. The resets and settings come first
 * so that super.onCreate builds its singletons against this test's application and backend.
 */
package com.nortaza.app;

import android.Manifest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;
import com.segment.analytics.Analytics;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The app as the tests run it (robolectric.properties): NortaZaApp, started as in a new process. Robolectric
 * keeps static state from test to test, so the singletons that a process would make anew are cleared here:
 * Segment's client (its set-up messages are dropped with the previous test's main looper), the local broadcast
 * manager (it holds the previous test's receivers), the API clients (built against the previous test's
 * backend), the billing manager (the previous test's context), the loading spinner (the previous test's
 * window), the LED board's library (the previous test's board and the callback of its screen), the Settings page
 * that BaseActivity's flags return to, ButterKnife's click guard and the preferences that SharedPreferenceHelper and
 * RatingsTriggerPreferencesHelper keep (the previous test's). The permissions that a
 * phone grants at install are granted.
 */
public class TestNortaZaApp extends NortaZaApp {

    @Override
    public void onCreate() {
        try {
            clear(Analytics.class, "singleton");
            ((List<?>) field(Analytics.class, "INSTANCES").get(null)).clear();
            clear(LocalBroadcastManager.class, "mInstance");
            clear(ApiClient.class, "apiInterface");
            clear(ApiClient.class, "marketPlaceApiService");
            clear(SharedPreferenceHelper.class, "sSharedPreferences");
            clear(com.nortaza.utils.ratingutility.RatingsTriggerPreferencesHelper.class, "sSharedPreferences");
            clear(com.nortaza.manager.IBillingManager.class, "iBillingManager");
            clear(com.nortaza.utils.CustomProgressDialog.class, "instance");
            clear(com.LED.blelib.LEDBLELib.class, "instance");
            // These are public statics, so they are reset directly to 0.
            com.nortaza.activities.BaseActivity.isWhatLevelBack = 0;
            com.nortaza.activities.BaseActivity.backFromIntroVideo = 0;
            // ButterKnife turns clicks back on through the main looper after each click; a test that ended
            // before that would leave them off for the next.
            field(butterknife.internal.DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
            // Filled at once with this app's preferences, so that work left running by the previous test can't
            // fill it with that test's.
            SharedPreferenceHelper.getSharedPreferences(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // No test reaches an outside address: unless a test points it at its own server, the backend setting
        // points at this machine.
        if (System.getProperty("backend.url") == null) {
            System.setProperty("backend.url", "http://127.0.0.1:8089/v5/");
        }
        // Runs at every app start; CloudStorageRedirect keeps the first factory installed in the
        // process and ignores later attempts.
        CloudStorageRedirect.install();
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // Called last, so the app's own start-up sees the cleared singletons, the backend setting
        // and the granted permissions.
        super.onCreate();
    }

    /**
     * setAccessible because the fields reached here are not public.
     */
    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        field(owner, name).set(null, null);
    }
}
