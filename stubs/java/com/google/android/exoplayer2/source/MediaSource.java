// Stand-in for ExoPlayer 2.10's MediaSource (not served at this API): what a player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
