// Stand-in for ExoPlayer 2.10's TrackSelection and its Factory (not served at this API).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
