// Stand-in for javax.sound.midi on Android (jp.kshoji.javax.sound.midi.InvalidMidiDataException, not served).
package jp.kshoji.javax.sound.midi;

public class InvalidMidiDataException extends Exception {
    public InvalidMidiDataException(String message) {
        super(message);
    }
}
