// Stand-in for ExoPlayer 2.10's ExtractorsFactory (not served at this API).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
