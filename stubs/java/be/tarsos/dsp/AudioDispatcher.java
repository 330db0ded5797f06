// Stand-in for TarsosDSP (be.tarsos.dsp.AudioDispatcher, not served): reads blocks from an AudioRecord and
// hands each one, as floats in [-1, 1], to the processors until stopped or the recorder gives no more data.
package be.tarsos.dsp;

import android.media.AudioRecord;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioDispatcher implements Runnable {
    private final AudioRecord record;
    private final float sampleRate;
    private final int bufferSize;
    private final int overlap;
    private final List<AudioProcessor> processors = new CopyOnWriteArrayList<>();
    private volatile boolean stopped;

    /**
     * Here the dispatcher reads an AudioRecord directly and starts it in run(), whereas
     * TarsosDSP's AudioDispatcher is built on a TarsosDSPAudioInputStream.
     */
    public AudioDispatcher(AudioRecord record, float sampleRate, int bufferSize, int overlap) {
        this.record = record;
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
        this.overlap = overlap;
    }

    public void addAudioProcessor(AudioProcessor processor) {
        processors.add(processor);
    }

    @Override
    public void run() {
        short[] pcm = new short[bufferSize];
        float[] samples = new float[bufferSize];
        int step = bufferSize - overlap;
        int filled = 0;
        try {
            record.startRecording();
            while (!stopped) {
                int read = record.read(pcm, filled, bufferSize - filled);
                if (read <= 0) break;
                filled += read;
                if (filled < bufferSize) continue;
                for (int i = 0; i < bufferSize; i++) samples[i] = pcm[i] / 32768f;
                AudioEvent event = new AudioEvent(sampleRate, samples.clone());
                for (AudioProcessor processor : processors) {
                    if (!processor.process(event)) break;
                }
                System.arraycopy(pcm, step, pcm, 0, overlap);
                filled = overlap;
            }
        } catch (IllegalStateException ignored) {
            // The recorder was not initialised (no microphone or no permission).
        } finally {
            stop();
        }
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        for (AudioProcessor processor : processors) processor.processingFinished();
        try {
            record.stop();
        } catch (IllegalStateException ignored) {
        }
        record.release();
    }

    public boolean isStopped() {
        return stopped;
    }
}
