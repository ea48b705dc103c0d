package settings;

/**
 * Settings of cache.LruCache: the number of entries it keeps.
 */
public class CacheSettings {
    /**
     * No default is set, so it is 0 until something assigns it.
     */
    public int maxEntries;
}
