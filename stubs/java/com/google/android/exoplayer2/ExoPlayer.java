// Stand-in for ExoPlayer 2.10's ExoPlayer interface (not served at this API): preparing a source and player messages.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {
    void prepare(MediaSource mediaSource);
    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);
    PlayerMessage createMessage(PlayerMessage.Target target);
}
