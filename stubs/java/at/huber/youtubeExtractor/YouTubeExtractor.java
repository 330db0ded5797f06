// Stand-in for android-youtubeExtractor (at.huber.youtubeExtractor.YouTubeExtractor, not served). No stream
// service is reachable here, so the link given is handed back as the one stream, under itag 18 (mp4 360p),
// on the main thread after extract() returns, as the library's AsyncTask would.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public abstract class YouTubeExtractor {
    private final Context context;

    public YouTubeExtractor(Context context) {
        this.context = context;
    }

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (youtubeLink == null || youtubeLink.isEmpty()) {
                onExtractionComplete(null, null);
                return;
            }
            SparseArray<YtFile> files = new SparseArray<>();
            files.put(18, new YtFile(18, youtubeLink));
            onExtractionComplete(files, new VideoMeta(youtubeLink));
        });
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
