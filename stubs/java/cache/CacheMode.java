package cache;

/**
 * Stand-in for OkGo's CacheMode (not served). FIRST_CACHE_THEN_REQUEST hands a stored, unexpired reply
 * to the callback first, then asks the server and hands its reply on too.
 */
public enum CacheMode {
    NO_CACHE, FIRST_CACHE_THEN_REQUEST
}
