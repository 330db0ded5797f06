// Stand-in for ExoPlayer 2.10's DefaultBandwidthMeter (not served at this API).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
