package geometry;

/**
 * An item's bounds as app.callback.LayoutListener passes them; it calls nothing on them.
 */
public interface Bounds {
}
