// Stand-in for ExoPlayer 2.10's ConcatenatingMediaSource (not served at this API): sources played one after another.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

public class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> mediaSources = new ArrayList<>();

    public ConcatenatingMediaSource() {
    }

    public void addMediaSource(MediaSource mediaSource) {
        mediaSources.add(mediaSource);
    }
}
