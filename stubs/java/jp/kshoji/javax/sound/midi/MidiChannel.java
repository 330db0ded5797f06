// Stand-in for javax.sound.midi on Android (jp.kshoji.javax.sound.midi.MidiChannel, not served).
package jp.kshoji.javax.sound.midi;

public interface MidiChannel {
    void programChange(int program);

    int getProgram();
}
