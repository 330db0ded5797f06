// Stand-in for SherlockMidi (cn.sherlock.com.sun.media.sound.SoftSynthesizer, not served): a plain synthesizer
// with no sound engine. It keeps 16 channels' programs and records every message sent to its receiver.
package cn.sherlock.com.sun.media.sound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.kshoji.javax.sound.midi.MidiChannel;
import jp.kshoji.javax.sound.midi.MidiMessage;
import jp.kshoji.javax.sound.midi.MidiUnavailableException;
import jp.kshoji.javax.sound.midi.Receiver;
import jp.kshoji.javax.sound.midi.Soundbank;

public class SoftSynthesizer {
    private final MidiChannel[] channels = new MidiChannel[16];
    private final List<MidiMessage> received = Collections.synchronizedList(new ArrayList<>());
    private boolean open;
    private Soundbank soundbank;

    public SoftSynthesizer() {
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new MidiChannel() {
                private int program;

                @Override
                public void programChange(int program) {
                    this.program = program;
                }

                @Override
                public int getProgram() {
                    return program;
                }
            };
        }
    }

    public void open() throws MidiUnavailableException {
        open = true;
    }

    public void close() {
        open = false;
    }

    public boolean loadAllInstruments(Soundbank soundbank) {
        this.soundbank = soundbank;
        return soundbank != null;
    }

    public MidiChannel[] getChannels() {
        return channels;
    }

    public Receiver getReceiver() {
        return new Receiver() {
            @Override
            public void send(MidiMessage message, long timeStamp) {
                // Unlike the real synthesizer, which renders each message as audio, this stub
                // plays nothing: it only stores messages that arrive while open, for
                // getReceivedMessages, and silently drops the rest.
                if (open) received.add(message);
            }

            @Override
            public void close() {
            }
        };
    }

    /** The messages received so far, oldest first. */
    public List<MidiMessage> getReceivedMessages() {
        return new ArrayList<>(received);
    }
}
