package app.icons;

/**
 * The icon loaders' resource cache, as the loader config holds it.
 */
public interface ResourceCache {
}
