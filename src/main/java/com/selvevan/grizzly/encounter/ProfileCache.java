/*
 * Process-wide LRU of up to 20 MessagesListener objects keyed by id, behind a synchronized
 * singleton. Every entry that leaves the cache, whether by eviction, replacement or evictAll, is
 * stopped first.
 */
package com.selvevan.grizzly.encounter;

import com.selvevan.grizzly.firebase.MessagesListener;

public class ProfileCache {

    private static ProfileCache instance = null;
    private androidx.collection.LruCache<Long, MessagesListener> cache = new androidx.collection.LruCache<Long, MessagesListener>(20) {
        @Override
        protected void entryRemoved(boolean evicted, Long key, MessagesListener oldValue, MessagesListener newValue) {
            oldValue.stop();
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    };

    private ProfileCache() { }

    private synchronized void evictAll() {
        cache.evictAll();
        cache = null;
    }

    /**
     * Stops every cached listener, then drops the singleton, so getInstance rebuilds an empty
     * cache.
     */
    public static synchronized void clearInstance() {
        if (instance != null) {
            instance.evictAll();
        }
        instance = null;
    }

    public static synchronized ProfileCache getInstance() {
        if (instance == null) {
            instance = new ProfileCache();
        }
        return instance;
    }

    public synchronized MessagesListener getProfile(long id) {
        MessagesListener cached = cache.get(id);
        if (cached == null) {
            cached = new MessagesListener(id);
            cache.put(id, cached);
        } else {
            // A cache hit whose listener is not yet loaded is told to connect again before it is
            // returned.
            if (!cached.isLoaded()) {
                cached.connect();
            }
        }
        return cached;
    }
}
