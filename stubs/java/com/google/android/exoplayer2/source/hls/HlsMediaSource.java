// Stand-in for ExoPlayer 2.10's HlsMediaSource and its Factory (not served at this API): an HLS stream at a Uri, whose
// length the stand-in player reads from the playlist.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HlsMediaSource implements MediaSource {
    private final Uri uri;

    private HlsMediaSource(Uri uri) {
        this.uri = uri;
    }

    /** The playlist's length: the sum of its segments' #EXTINF seconds; C.TIME_UNSET when it can't be read. */
    public long readDurationMs() {
        double seconds = 0;
        // Read with plain URL and without the factory's headers, unlike ExoPlayer; a master
        // playlist holds no #EXTINF, so it gives no duration here.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(uri.toString()).openStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) seconds += Double.parseDouble(line.substring(8).split(",")[0]);
            }
        } catch (Exception e) {
            seconds = 0;
        }
        return seconds > 0 ? (long) (seconds * 1000) : Long.MIN_VALUE + 1;
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
