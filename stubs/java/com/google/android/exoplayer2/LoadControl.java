// Stand-in for ExoPlayer 2.10's LoadControl (not served at this API); the stand-in player buffers nothing.
package com.google.android.exoplayer2;

public interface LoadControl {
}
