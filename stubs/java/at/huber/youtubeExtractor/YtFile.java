// Stand-in for android-youtubeExtractor (at.huber.youtubeExtractor.YtFile, not served): one stream URL.
package at.huber.youtubeExtractor;

public class YtFile {
    private final int itag;
    private final String url;

    public YtFile(int itag, String url) {
        this.itag = itag;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "YtFile{itag=" + itag + ", url='" + url + "'}";
    }
}
