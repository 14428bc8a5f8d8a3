/*
 * Describes one file-system entry, holding display-formatted and raw date and size alongside name,
 * path and a file flag. It can be passed either serialized or parceled, and equality and hashing
 * cover the seven descriptive fields. The public selected flag is separate mutable UI state that
 * neither equality nor parceling includes.
 */
package com.android.superli.file.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class ZFileBean implements Serializable, Parcelable {
    private String fileName;
    private boolean isFile;
    private String filePath;
    private String date;            // 格式化的日期
    private String originalDate;    // 原始日期
    private String size;            // 格式化的文件大小
    private long originalSize;      // 原始文件大小
    public boolean selected = false;

    /**
     * Leaves every field null, false or 0. Only the full constructor and the Parcel constructor
     * set them, since there are no setters.
     */
    public ZFileBean() {
        super();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ZFileBean that = (ZFileBean) o;
        // Two beans that differ only in selected compare equal.
        return isFile == that.isFile &&
                originalSize == that.originalSize &&
                Objects.equals(fileName, that.fileName) &&
                Objects.equals(filePath, that.filePath) &&
                Objects.equals(date, that.date) &&
                Objects.equals(originalDate, that.originalDate) &&
                Objects.equals(size, that.size);
    }

    /**
     * Rebuilds beans through the Parcel constructor, which must read fields in the same order
     * writeToParcel writes them.
     */
    public static final Creator<ZFileBean> CREATOR = new Creator<ZFileBean>() {
        @Override
        public ZFileBean createFromParcel(Parcel in) {
            return new ZFileBean(in);
        }
        @Override
        public ZFileBean[] newArray(int size) {
            return new ZFileBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        // The boolean is stored as a byte: 1 for a file and 0 otherwise.
        dest.writeByte((byte) (isFile ? 1 : 0));
        dest.writeString(filePath);
        dest.writeString(date);
        dest.writeString(originalDate);
        dest.writeString(size);
        dest.writeLong(originalSize);
    }

    public ZFileBean(String fileName, boolean isFile, String filePath, String date, String originalDate, String size, long originalSize) {
        this.fileName = fileName;
        this.isFile = isFile;
        this.filePath = filePath;
        this.date = date;
        this.originalDate = originalDate;
        this.size = size;
        this.originalSize = originalSize;
    }

    protected ZFileBean(Parcel in) {
        fileName = in.readString();
        // Any nonzero byte reads back as true.
        isFile = in.readByte() != 0;
        filePath = in.readString();
        date = in.readString();
        originalDate = in.readString();
        size = in.readString();
        originalSize = in.readLong();
    }

    public String getDate() {
        return date;
    }

    public boolean isFile() {
        return isFile;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSize() {
        return size;
    }

    public String getOriginalDate() {
        return originalDate;
    }

    public String getFileName() {
        return fileName;
    }

    public long getOriginalSize() {
        return originalSize;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal beans hash alike.
        return Objects.hash(fileName, isFile, filePath, date, originalDate, size, originalSize);
    }

    @Override
    public String toString() {
        return "ZFileBean{" +
                "fileName='" + fileName + '\'' +
                ", isFile=" + isFile +
                ", filePath='" + filePath + '\'' +
                ", date='" + date + '\'' +
                ", originalDate='" + originalDate + '\'' +
                ", size='" + size + '\'' +
                ", originaSize=" + originalSize +
                '}';
    }
}
