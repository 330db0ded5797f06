// Stand-in for javax.sound.midi on Android (jp.kshoji.javax.sound.midi.Soundbank, not served).
package jp.kshoji.javax.sound.midi;

public interface Soundbank {
    String getName();
}
