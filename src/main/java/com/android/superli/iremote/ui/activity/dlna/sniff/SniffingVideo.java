/*
 * Holds one video resource found while sniffing: its URL, content type, length and a type tag,
 * plus two flags that the constructor derives from the URL. Instances can cross a Parcel, but only
 * contentType, type, url, length and the two flags are written. On the receiving side, charset and
 * headers go back to their defaults and the sniff result is null. Both factories build instances
 * tagged "filtered", and isFiltered reports false for that tag.
 */
package com.android.superli.iremote.ui.activity.dlna.sniff;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import sniffer.VideoSniffer;

/**
 * 此类主要数据封装
 */
public class SniffingVideo implements Parcelable {

    /**
     * Android's Parcelable contract. It rebuilds each instance through the protected Parcel
     * constructor.
     */
    public static final Creator<SniffingVideo> CREATOR = new Creator<SniffingVideo>() {
        @Override
        public SniffingVideo createFromParcel(Parcel in) {
            return new SniffingVideo(in);
        }

        @Override
        public SniffingVideo[] newArray(int size) {
            return new SniffingVideo[size];
        }
    };
    /**
     * 资源格式
     */
    private final String contentType;

    private final String type;
    /**
     * 资源路径
     */
    private String url;

    private int length;
    /**
     * 是否有后缀
     */
    private boolean isSuffix;
    /**
     * 是否跳转格式
     */
    private boolean isRedirect;

    private String charset;

    private Map<String, String> headers;

    private VideoSniffer.SniffResult sniffResult;

    public SniffingVideo(String url, String contentType, int length, String type) {
        this.length = 0;
        this.isSuffix = true;
        this.isRedirect = false;
        this.charset = "utf-8";
        this.headers = new HashMap<>(0);
        this.url = url;
        // Overwrites the default of 0 set above, so createEmpty ends up with -1.
        this.length = length;
        this.type = type;
        this.contentType = contentType;
        this.isRedirect = url != null && url.contains("=") && url.lastIndexOf("http") != 0;
        // True only when the URL ends with contentType. For url "v.mp4" and contentType "mp4",
        // lastIndexOf gives 2, which equals 5 - 3. A null url short-circuits to false.
        this.isSuffix = !(url == null
                || url.lastIndexOf(contentType) != url.length() - contentType.length());
    }

    public static SniffingVideo fromSniffResult(String url, String referer, String contentType,
            VideoSniffer.SniffResult result) {
        SniffingVideo sniffingVideo = new SniffingVideo(url, contentType, 0, "filtered");
        sniffingVideo.setSniffResult(result);
        return sniffingVideo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, or the
        // fields shift into one another.
        dest.writeString(contentType);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeInt(length);
        dest.writeByte((byte) (isSuffix ? 1 : 0));
        dest.writeByte((byte) (isRedirect ? 1 : 0));
    }

    protected SniffingVideo(Parcel in) {
        this.length = 0;
        this.isSuffix = true;
        this.isRedirect = false;
        this.charset = "utf-8";
        this.headers = new HashMap<>(0);
        contentType = in.readString();
        type = in.readString();
        url = in.readString();
        length = in.readInt();
        isSuffix = in.readByte() != 0;
        isRedirect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gives a null url, so getUrl returns "" and isUrlMissing returns true.
     */
    public static SniffingVideo createEmpty() {
        return new SniffingVideo(null, null, -1, "filtered");
    }

    /**
     * True only for a non-null type other than "filtered". Both factories therefore yield false.
     */
    public boolean isFiltered() {
        return type != null && !type.equals("filtered");
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getContentType() {
        return this.contentType;
    }

    /**
     * Maps a null url to "", so callers that need to detect absence must use isUrlMissing.
     */
    public String getUrl() {
        return url == null ? "" : url;
    }

    public VideoSniffer.SniffResult getSniffResult() {
        return sniffResult;
    }

    public boolean hasSniffResult() {
        return sniffResult != null;
    }

    public boolean isUrlMissing() {
        return url == null;
    }

    public void setSniffResult(VideoSniffer.SniffResult sniffResult) {
        this.sniffResult = sniffResult;
    }

    @Override
    public String toString() {
        return "SniffingVideo{" +
                "contentType='" + contentType + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", length=" + length +
                ", isSuffix=" + isSuffix +
                ", isRedirect=" + isRedirect +
                '}';
    }
}
