// Stand-in for ExoPlayer 2.10's AdaptiveTrackSelection and its Factory (not served at this API).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection implements TrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        public Factory() {
        }

        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
