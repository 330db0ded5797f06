// Stand-in for ExoPlayer 2.10's DataSource and its Factory (not served at this API); the stand-in player reads no data.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
