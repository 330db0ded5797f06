// Stand-in for ExoPlayer 2.10's BandwidthMeter (not served at this API).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
