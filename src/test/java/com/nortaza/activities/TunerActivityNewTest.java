package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nortaza.R;
import com.nortaza.helper.TuningAllInsertTask;
import com.nortaza.helper.TuningDbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** The tuner hears the string played into the microphone and shows it as tuned. */
@RunWith(RobolectricTestRunner.class)
public class TunerActivityNewTest {

    @After
    public void clearMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aPlayedOpenAStringShowsAsTuned() throws Exception {
        // The open A string, 110 Hz, sampled at the tuner's rate.
        final double[] phase = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (12000 * Math.sin(phase[0]));
                    phase[0] += 2 * Math.PI * 110 / 44100;
                }
                return size;
            }
        });
        // The tunings the splash screen stores on first launch.
        new TuningAllInsertTask(new TuningDbHelper(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication()).execute().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET);
        TunerActivityNew tuner = Robolectric.buildActivity(TunerActivityNew.class).setup().get();
        TextView tuned = tuner.findViewById(R.id.tuned_text);
        // The layout shows the view empty; the tuner fills it in once the string holds steady.
        for (int i = 0; i < 100 && tuned.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, tuned.getVisibility());
        assertEquals("A", tuned.getText().toString());
    }
}
