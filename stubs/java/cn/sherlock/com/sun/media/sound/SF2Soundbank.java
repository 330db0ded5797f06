// Stand-in for SherlockMidi (cn.sherlock.com.sun.media.sound.SF2Soundbank, not served): holds the SoundFont
// bytes; the plain stand-in synthesizer plays no samples, so they are only checked to be a RIFF sfbk file.
package cn.sherlock.com.sun.media.sound;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.kshoji.javax.sound.midi.Soundbank;

public class SF2Soundbank implements Soundbank {
    private final byte[] bytes;

    public SF2Soundbank(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) out.write(chunk, 0, n);
        in.close();
        bytes = out.toByteArray();
        if (bytes.length < 12 || !new String(bytes, 0, 4, "US-ASCII").equals("RIFF") || !new String(bytes, 8, 4, "US-ASCII").equals("sfbk")) {
            throw new IOException("Not a SoundFont 2 file");
        }
    }

    @Override
    public String getName() {
        // The library returns the bank name stored in the SoundFont file; this reports only the
        // byte count.
        return "SF2 (" + bytes.length + " bytes)";
    }
}
