package cache;

import settings.CacheSettings;

import java.util.LinkedHashMap;
import java.util.Map;

// LinkedHashMap that evicts its least recently used entry once the configured limit is exceeded.
public final class LruCache extends LinkedHashMap {
    public final CacheSettings config;

    public LruCache(CacheSettings config, int initialCapacity) {
        super(initialCapacity, 0.75f, true); // accessOrder=true → true LRU behaviour
        this.config = config;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        // Checked after each insert, so with maxEntries 100 the 101st put drops the least recently
        // accessed entry.
        return size() > config.maxEntries;
    }
}
