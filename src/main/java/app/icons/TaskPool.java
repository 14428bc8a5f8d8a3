package app.icons;

import java.util.Arrays;
import java.util.Locale;

import app.filepicker.FileUtils;

public class TaskPool {

    /** The kind of media a file holds, by its suffix: 1 image, 2 audio, 3 video, 0 other. */
    public int getMediaType(String path) {
        String suffix = FileUtils.getFileSuffix(path).toLowerCase(Locale.ROOT);
        if (Arrays.asList(FileUtils.IMAGE_SUFFIXES).contains(suffix)) return 1;
        if (Arrays.asList(FileUtils.AUDIO_SUFFIXES).contains(suffix)) return 2;
        if (Arrays.asList(FileUtils.VIDEO_SUFFIXES).contains(suffix)) return 3;
        return 0;
    }
}
