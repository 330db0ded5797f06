// Stand-in for ExoPlayer 2.10's DefaultTrackSelector (not served at this API).
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }

    public DefaultTrackSelector(Context context) {
    }
}
