// Stand-in for TarsosDSP (be.tarsos.dsp.pitch.PitchDetectionResult, not served): the pitch in Hz, -1 when none.
package be.tarsos.dsp.pitch;

public class PitchDetectionResult {
    private final float pitch;
    private final float probability;

    public PitchDetectionResult(float pitch, float probability) {
        this.pitch = pitch;
        this.probability = probability;
    }

    public float getPitch() {
        return pitch;
    }

    public float getProbability() {
        return probability;
    }

    public boolean isPitched() {
        return pitch != -1;
    }
}
