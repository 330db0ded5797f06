// Stand-in for javax.sound.midi on Android (jp.kshoji.javax.sound.midi.Receiver, not served).
package jp.kshoji.javax.sound.midi;

public interface Receiver {
    void send(MidiMessage message, long timeStamp);

    void close();
}
