/*
 * Serializable set of file-picker options whose defaults come from field initializers; values are
 * read through getters and changed through setters. FileUtils.getFilePickerConfig obtains an
 * instance through ImageLoaderConfig. Several options are package-private fields with no accessor,
 * so code in this package reads or sets them directly. getIconLoader takes a path's suffix from
 * FileUtils.getFileSuffix and returns a new icon loader for it.
 */
package app.filepicker;

import android.os.Build;

import java.io.Serializable;
import java.util.Locale;

import app.icons.*;
import imageloader.ImageLoader;

public class FilePickerConfig  implements Serializable {


    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /**
     * Returns the array itself rather than a copy, so changing its elements changes this config;
     * it is null until set.
     */
    public String[] getAllowedSuffixes() {
        return allowedSuffixes;
    }



    /*--------options---------*/
    String   rootPath                = "";
    boolean  showHidden              = false;// 是否显示隐藏文件
    int      bufferSize              = 1024 * 4;
    int      readBlockSize           = 8 * 1024 + 1;
    String[] allowedSuffixes         = null;       // 只选择这些后缀的
    int      maxSizeMb               = 10;      // 最大选择文件大小
    String   sizeErrorTip            = "";    // 文件大小超出
    int      maxCount                = 9;         // 最大可选择数量
    String   countErrorTip           = "";     // 最大可选择数量
    boolean  singleSelect            = false;     // 单选
    boolean  allowMultiple           = true;    // false-单选, true-多选
    boolean  showFolders             = true;      // 是否显示文件夹
    String[] excludedNames           = null;     // 排除名字
    boolean  multiMode               = false;     // 多选模式
    boolean  selectDirectory         = false;     // 只选择文件夹
    /**
     * Evaluated once, when the object is created: true on Android 11 (API R) and later.
     */
    boolean  useScopedStorage        = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;  // 改用作用域存储
    boolean  sortByName              = true;  // 排序方式
    int      filterType              = 0;
    int      sortType                = 0;
    /*-------------------------*/

    public FilePickerConfig() {
        // The tips embed maxSizeMb and maxCount once, here (10 and 9 by default), so changing
        // those fields later leaves the tip text as it was.
        this.sizeErrorTip = "您只能选取小于" + maxSizeMb + "M的文件";
        this.countErrorTip = "您最多可以选取" + maxCount + "个文件";
        // An empty array rather than null, so a loop over excludedNames needs no null check.
        this.excludedNames = new String[0];
    }

    /**获取根目录*/
    public String getRootPath() {
        return rootPath;
    }

    /**获取读取文件的时候, 单位块大小, 单位: 字节*/
    public int getReadBlockSize() {
        return readBlockSize;
    }

    /**获取文件缓冲区大小*/
    public int getBufferSize() {
        return bufferSize;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /**获取是否选择文件夹*/
    public boolean isSelectDirectory() {
        return selectDirectory;
    }

    /**是否显示隐藏文件*/
    public boolean isShowHidden() {
        return showHidden;
    }

    /**设置根目录*/
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    /**设置读取文件的时候，单位块大小*/
    public void setReadBlockSize(int readBlockSize) {
        this.readBlockSize = readBlockSize;
    }

    /**设置文件缓冲区大小*/
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /** The icon loader of a file, chosen by its suffix. */
    public ImageLoader getIconLoader(String path) {
        // Lowercasing with Locale.ROOT makes "MP3" match "mp3" on any device locale. A path with
        // no dot yields the whole path as its suffix, so a file named just "mp3" still gets the
        // mp3 loader. A null path throws NullPointerException in getFileSuffix.
        switch (FileUtils.getFileSuffix(path).toLowerCase(Locale.ROOT)) {
            case "mp3": return new Mp3IconLoader();
            case "aac": return new AacIconLoader();
            case "wav": return new WavIconLoader();
            case "flac": return new FlacIconLoader();
            case "mid": return new MidIconLoader();
            case "mp4": return new Mp4IconLoader();
            case "avi": return new AviIconLoader();
            case "flv": return new FlvIconLoader();
            case "mkv": return new MkvIconLoader();
            case "rmvb": return new RmvbIconLoader();
            case "apk": return new ApkIconLoader();
            case "pdf": return new PdfIconLoader();
            case "ppt": return new PptIconLoader();
            case "txt": return new TxtIconLoader();
            // Every suffix not listed above, including types FileUtils knows such as wma or 3gp,
            // gets the default loader.
            default: return new DefaultIconLoader();
        }
    }
}
