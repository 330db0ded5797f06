package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.backend.BackendServer;
import com.nortaza.helper.TuningAllInsertTask;
import com.nortaza.helper.TuningDbHelper;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Collections;

/** The tuner hears the string played into the microphone and shows it as flat, then as tuned. */
@RunWith(RobolectricTestRunner.class)
public class TunerActivityNewTest {

    private ActivityController<TunerActivityNew> screen;

    /** The user leaves the tuner, which stops its microphone thread (left running, it floods later tests' main looper). */
    @After
    public void leaveTheTuner() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aPlayedOpenAStringShowsAsTuned() throws Exception {
        // The open A string, first 107 Hz (flat), then 110 Hz.
        final double[] hz = {107};
        TunerActivityNew tuner = openTheTunerHearing(hz);
        TextView flat = tuner.findViewById(R.id.swipe_left);
        TestBackend.waitFor(() -> flat.getVisibility() == View.VISIBLE);
        // It says so where the screen shows it.
        assertTrue(flat.getText().length() > 0 && flat.getGlobalVisibleRect(new Rect()));
        hz[0] = 110;
        TextView tuned = tuner.findViewById(R.id.tuned_text);
        // The layout shows the view empty; the tuner fills it in once the string holds steady.
        TestBackend.waitFor(() -> tuned.getText().length() > 0);
        assertEquals(View.VISIBLE, tuned.getVisibility());
        assertEquals("A", tuned.getText().toString());
        assertTrue(tuned.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void theTunerListensAgainAfterAPauseAlone() throws Exception {
        final double[] hz = {110};
        TextView tuned = openTheTunerHearing(hz).findViewById(R.id.tuned_text);
        assertTrue(TestBackend.waitFor(() -> "A".contentEquals(tuned.getText())));
        // Another window covers the tuner and goes: the screen pauses and resumes without stopping.
        screen.pause().resume();
        hz[0] = 146.83;
        assertTrue(TestBackend.waitFor(() -> "D".contentEquals(tuned.getText())));
    }

    @Test
    public void theTuningIsSavedOnceOnOpeningAndOncePerChoice() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        try {
            new TuningAllInsertTask(new TuningDbHelper(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication()).execute().get();
            SharedPreferenceHelper.setAuthToken(ApiClient.getApiInterface().login("application/json", RequestBody.createLoginRequest(
                    "alex@example.com", "guitar123")).execute().headers().get("authorization"), RuntimeEnvironment.getApplication());
            int before = Collections.frequency(FirebaseAnalytics.getInstance(null).events, "tuning_changed");
            screen = Robolectric.buildActivity(TunerActivityNew.class).setup();
            TunerActivityNew tuner = screen.get();
            letAnswersArrive();
            assertEquals(before + 1, Collections.frequency(FirebaseAnalytics.getInstance(null).events, "tuning_changed"));
            // The user picks the second tuning from the drop-down.
            ((Spinner) tuner.findViewById(R.id.tuner_spinner)).setSelection(1);
            letAnswersArrive();
            assertEquals(before + 2, Collections.frequency(FirebaseAnalytics.getInstance(null).events, "tuning_changed"));
        } finally {
            server.stop();
            System.clearProperty("backend.url");
        }
    }

    /** Opens the tuner with the microphone hearing a tone of hz[0] Hz, sampled at the tuner's rate. */
    private TunerActivityNew openTheTunerHearing(final double[] hz) throws Exception {
        final double[] phase = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (12000 * Math.sin(phase[0]));
                    phase[0] += 2 * Math.PI * hz[0] / 44100;
                }
                return size;
            }
        });
        // The tunings the splash screen stores on first launch.
        new TuningAllInsertTask(new TuningDbHelper(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication()).execute().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET);
        screen = Robolectric.buildActivity(TunerActivityNew.class).setup();
        return screen.get();
    }

    private static void letAnswersArrive() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
