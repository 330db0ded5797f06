// Stand-in for javax.sound.midi on Android (jp.kshoji.javax.sound.midi.MidiMessage, not served): raw bytes.
package jp.kshoji.javax.sound.midi;

public abstract class MidiMessage {
    protected byte[] data;

    protected MidiMessage(byte[] data) {
        this.data = data;
    }

    public byte[] getMessage() {
        return data.clone();
    }

    public int getStatus() {
        // Throws on empty data, where javax.sound.midi returns 0.
        return data[0] & 0xff;
    }
}
