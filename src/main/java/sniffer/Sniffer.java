/*
 * Decides whether a URL points at a video, first from the suffix of its path and, failing that,
 * from the Content-Type the server returns. A video found by suffix costs no request. A video
 * found by Content-Type has its connection closed after the type and length are read. Any other
 * resource comes back through SniffingVideo.fromSniffResult with its connection still open, so the
 * SniffResult can read its status, headers and body.
 */
package sniffer;

import android.net.Uri;

import com.android.superli.iremote.ui.activity.dlna.sniff.SniffingVideo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Tells whether a page resource is a video: by the suffix of its path, else by the Content-Type
 * the server answers. A resource that is no video comes back with the fetched response.
 */
public class Sniffer {
    /**
     * Compared against the lowercased text after the last dot, so it must hold lowercase entries.
     */
    private static final List<String> VIDEO_SUFFIXES = Arrays.asList("mp4", "m3u8", "flv", "mkv", "avi", "mov", "rmvb", "3gp", "ts", "webm");

    public SniffingVideo sniff(String url, Map<String, String> headers) throws IOException {
        // A null url gives a null path and the empty result, so the url is never parsed as null.
        String path = url == null ? null : Uri.parse(url).getPath();
        // The prefix test also lets "https" through.
        if (path == null || !url.startsWith("http")) {
            return SniffingVideo.createEmpty();
        }
        // With no dot, lastIndexOf gives -1 and the suffix becomes the whole path, which is why
        // the next line checks for a dot. Example: "/v/clip.MP4" gives "mp4".
        String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        if (path.contains(".") && VIDEO_SUFFIXES.contains(suffix)) {
            return new SniffingVideo(url, suffix, 0, "video");
        }
        // The headers must be set before getContentType connects, because request properties
        // cannot be changed after connecting.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // A missing type falls back to octet-stream, which fails the video test and takes the
        // non-video path.
        String type = connection.getContentType() == null ? "application/octet-stream" : connection.getContentType();
        // "mpegurl" matches playlist types such as application/vnd.apple.mpegurl.
        if (type.startsWith("video/") || type.contains("mpegurl")) {
            // getContentLength is -1 when the server sends no length.
            SniffingVideo video = new SniffingVideo(url, type, connection.getContentLength(), "video");
            connection.disconnect();
            return video;
        }
        // The connection is not disconnected here, because the SniffResult reads from it later.
        // The referer is null when the request headers have none.
        return SniffingVideo.fromSniffResult(url, headers.get("Referer"), type, new VideoSniffer.SniffResult(connection));
    }
}
