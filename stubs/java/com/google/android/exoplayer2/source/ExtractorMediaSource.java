// Stand-in for ExoPlayer 2.10's ExtractorMediaSource (not served at this API): a media file at a Uri.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
    }

    private final Uri uri;

    /**
     * Only uri is kept; ExoPlayer's uses every argument.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
    }
}
