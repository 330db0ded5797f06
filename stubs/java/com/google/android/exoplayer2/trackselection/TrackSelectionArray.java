// Stand-in for ExoPlayer 2.10's TrackSelectionArray (not served at this API): named by Player.EventListener.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
