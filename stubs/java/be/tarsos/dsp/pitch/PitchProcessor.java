// Stand-in for TarsosDSP (be.tarsos.dsp.pitch.PitchProcessor, not served): YIN pitch detection (de Cheveigne and
// Kawahara): difference function, cumulative mean normalisation, absolute threshold, parabolic interpolation.
// Every algorithm named runs YIN.
package be.tarsos.dsp.pitch;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;

public class PitchProcessor implements AudioProcessor {
    public enum PitchEstimationAlgorithm { YIN, FFT_YIN, MPM, AMDF, DYNAMIC_WAVELET, FFT_PITCH }

    private static final double THRESHOLD = 0.20;
    private final float sampleRate;
    private final float[] yin;
    private final PitchDetectionHandler handler;

    public PitchProcessor(PitchEstimationAlgorithm algorithm, float sampleRate, int bufferSize, PitchDetectionHandler handler) {
        this.sampleRate = sampleRate;
        this.yin = new float[bufferSize / 2];
        this.handler = handler;
    }

    @Override
    public boolean process(AudioEvent audioEvent) {
        handler.handlePitch(getPitch(audioEvent.getFloatBuffer()), audioEvent);
        return true;
    }

    PitchDetectionResult getPitch(float[] buffer) {
        int n = yin.length;
        yin[0] = 1;
        float runningSum = 0;
        for (int tau = 1; tau < n; tau++) {
            float sum = 0;
            for (int i = 0; i < n; i++) {
                float delta = buffer[i] - buffer[i + tau];
                sum += delta * delta;
            }
            runningSum += sum;
            yin[tau] = runningSum == 0 ? 1 : sum * tau / runningSum;
        }
        int tau = 2;
        while (tau < n && yin[tau] >= THRESHOLD) tau++;
        if (tau >= n) return new PitchDetectionResult(-1, 0);
        while (tau + 1 < n && yin[tau + 1] < yin[tau]) tau++;
        float betterTau = tau;
        if (tau + 1 < n) {
            float s0 = yin[tau - 1], s1 = yin[tau], s2 = yin[tau + 1];
            float denominator = 2 * (2 * s1 - s2 - s0);
            if (denominator != 0) betterTau = tau + (s2 - s0) / denominator;
        }
        return new PitchDetectionResult(sampleRate / betterTau, 1 - yin[tau]);
    }

    @Override
    public void processingFinished() {
    }
}
