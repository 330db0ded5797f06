// Stand-in for javax.sound.midi on Android (jp.kshoji.javax.sound.midi.ShortMessage, not served): a
// channel message of command, channel and two data bytes.
package jp.kshoji.javax.sound.midi;

public class ShortMessage extends MidiMessage {
    public static final int NOTE_OFF = 0x80;
    public static final int NOTE_ON = 0x90;
    public static final int PROGRAM_CHANGE = 0xC0;

    public ShortMessage(int command, int channel, int data1, int data2) throws InvalidMidiDataException {
        super(new byte[3]);
        // Unlike javax.sound.midi, this stub accepts commands 0xF0–0xFF and builds and checks
        // three bytes even for PROGRAM_CHANGE, which javax stores as two without checking data2.
        if (command < 0x80 || command > 0xff || channel < 0 || channel > 15 || (data1 & ~0x7f) != 0 || (data2 & ~0x7f) != 0) {
            throw new InvalidMidiDataException("Invalid MIDI message: " + command + " " + channel + " " + data1 + " " + data2);
        }
        data[0] = (byte) ((command & 0xf0) | channel);
        data[1] = (byte) data1;
        data[2] = (byte) data2;
    }

    public int getCommand() {
        return getStatus() & 0xf0;
    }

    public int getChannel() {
        return getStatus() & 0x0f;
    }

    public int getData1() {
        return data[1] & 0xff;
    }

    public int getData2() {
        return data[2] & 0xff;
    }
}
