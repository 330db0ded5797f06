// Stand-in for TarsosDSP (be.tarsos.dsp.AudioProcessor, not served): a step that handles each audio block.
package be.tarsos.dsp;

public interface AudioProcessor {
    boolean process(AudioEvent audioEvent);

    void processingFinished();
}
