// Stand-in for TarsosDSP (be.tarsos.dsp.io.android.AudioDispatcherFactory, not served): a dispatcher on the
// device microphone, 16-bit mono PCM.
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;

public class AudioDispatcherFactory {
    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        int minBytes = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // If the requested buffer is below the device minimum, the recorder buffer is enlarged
        // here instead of TarsosDSP throwing IllegalArgumentException, and recording only starts
        // in run().
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBytes, audioBufferSize * 2));
        return new AudioDispatcher(record, sampleRate, audioBufferSize, bufferOverlap);
    }
}
