// Stand-in for ExoPlayer 2.10's PlaybackParameters (not served at this API): the playback speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed) {
        // There is no check that speed is above zero, unlike ExoPlayer.
        this.speed = speed;
    }
}
