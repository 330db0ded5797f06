// Stand-in for ExoPlayer 2.10's TrackSelector (not served at this API); the stand-in player selects no tracks.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
