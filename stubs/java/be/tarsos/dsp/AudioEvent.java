// Stand-in for TarsosDSP (be.tarsos.dsp.AudioEvent, not served): one block of samples read from the microphone.
package be.tarsos.dsp;

public class AudioEvent {
    private final float sampleRate;
    private final float[] buffer;

    public AudioEvent(float sampleRate, float[] buffer) {
        this.sampleRate = sampleRate;
        this.buffer = buffer;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    public float[] getFloatBuffer() {
        return buffer;
    }
}
