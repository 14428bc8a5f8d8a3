/*
 * Holds mutable app-wide default placeholder and error resource ids, both -1 initially.
 */
package image;

public class ImageDefaults {

    public static int defaultPlaceholder = -1;
    public static int defaultError = -1;
}
