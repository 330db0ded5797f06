// Stand-in for ExoPlayer 2.10's DefaultExtractorsFactory (not served at this API).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
