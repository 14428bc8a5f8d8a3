/*
 * Lazily creates one shared GlideImageLoader on first request, checking again inside the lock so
 * concurrent first callers build one instance.
 */
package image;

public class ImageLoaderHolder {

    private static ImageLoader instance;
    public static ImageLoader getInstance(){
        if(instance==null){
            synchronized (ImageLoaderHolder.class){
                if(instance==null){
                    instance=new GlideImageLoader();
                }
            }
        }
        return instance;
    }
}
