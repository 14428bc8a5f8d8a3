/*
 * Holds one shared set of icon-loading helpers: a resource cache, a task pool, an image decoder
 * and a file picker config, each built with defaults and read through final getters.
 */
package imageloader;

import app.filepicker.FilePickerConfig;
import app.icons.DefaultResourceCache;
import app.icons.ImageDecoder;
import app.icons.ResourceCache;
import app.icons.TaskPool;

public class ImageLoaderConfig {
    private ResourceCache resourceCache = new DefaultResourceCache();
    private TaskPool taskPool = new TaskPool();
    private ImageDecoder decoder = new ImageDecoder();

    public final FilePickerConfig getFilePickerConfig() {
        return filePickerConfig;
    }

    private FilePickerConfig filePickerConfig = new FilePickerConfig();

    final public ResourceCache getResourceCache() {
        return resourceCache;
    }

    final public ImageDecoder getDecoder() {
        return decoder;
    }

    final public TaskPool getTaskPool() {
        return taskPool;
    }

    /**
     * The instance lives in the holder class and is built when that class first initializes, so it
     * is created on the first getInstance call.
     */
    public static ImageLoaderConfig getInstance() {
        return ConfigHolder.instance;
    }

    public final static class ConfigHolder {
        private final static ImageLoaderConfig instance = new ImageLoaderConfig();
    }

    /**
     * Only the decoder can be replaced; returning this lets calls chain, as in
     * getInstance().setDecoder(d).
     */
    public final ImageLoaderConfig setDecoder(ImageDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

}
