// Stand-in for javax.sound.midi on Android (jp.kshoji.javax.sound.midi.MidiUnavailableException, not served).
package jp.kshoji.javax.sound.midi;

public class MidiUnavailableException extends Exception {
    public MidiUnavailableException(String message) {
        super(message);
    }
}
