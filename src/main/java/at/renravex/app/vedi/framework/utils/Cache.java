package at.renravex.app.vedi.framework.utils;

import android.util.LruCache;

public class Cache {
    private static Cache cache = null;
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 50;
    private LruCache lru;

    public static Cache getInstance() {
        if(cache == null)
            cache = new Cache();
        return cache;
    }

    private Cache() {
        // 1024 * 1024 * 50 = 52,428,800. LruCache counts each entry as 1 unless sizeOf is
        // overridden, so this limit counts entries, not bytes.
        lru = new LruCache<Object, Object>(DISK_CACHE_SIZE);
    }

    public Object get (Object key) {
        return lru.get(key);
    }

    public void put(Object key, Object value) {
        lru.put(key, value);
    }

    public boolean has(Object key) {
        // LruCache rejects null keys and values, so a null result always means the key is absent.
        return lru.get(key) != null;
    }
}
