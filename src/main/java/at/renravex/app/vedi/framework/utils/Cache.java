/*
 * Process-wide LRU store for any objects, reached through getInstance, which builds the single
 * instance on its first call. Entries are weighed against the size budget below, and the least
 * recently used entries are evicted once the total passes it.
 */
package at.renravex.app.vedi.framework.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class Cache {
    private static Cache cache = null;
    private static final int CACHE_SIZE = 1024 * 1024 * 50;
    private LruCache lru;

    public static Cache getInstance() {
        if(cache == null)
            cache = new Cache();
        return cache;
    }

    private Cache() {
        // 1024 * 1024 * 50 = 52,428,800 bytes: an image counts its pixel bytes, any other
        // object, whose size is unknown, counts as 1.
        lru = new LruCache<Object, Object>(CACHE_SIZE) {
            @Override
            protected int sizeOf(Object key, Object value) {
                return value instanceof Bitmap ? ((Bitmap) value).getByteCount() : 1;
            }
        };
    }

    public Object get (Object key) {
        return lru.get(key);
    }

    /**
     * android.util.LruCache throws NullPointerException for a null key or value, so storing null
     * cannot be used to remove an entry.
     */
    public void put(Object key, Object value) {
        lru.put(key, value);
    }

    /**
     * Implemented with get, so checking a key also marks it as recently used and delays its
     * eviction.
     */
    public boolean has(Object key) {
        return lru.get(key) != null;
    }
}
