/*
 * LRU memory cache of versioned icon bitmaps; every public method is synchronized on this
 * instance, so calls from several threads run one at a time against the single LruCache.
 */
package bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * BitmapCacheManager on an LruCache sized in kilobytes: an eighth of the heap the process may use.
 */
public class DefaultBitmapCacheManager implements BitmapCacheManager {

    private final LruCache<String, CacheEntry> cache;

    public DefaultBitmapCacheManager() {
        // The budget is an eighth of maxMemory in kilobytes, never below 1024; a 256 MB heap gives
        // 268435456 / 1024 / 8 = 32768 KB.
        int maxKb = (int) Math.max(1024, Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, CacheEntry>(maxKb) {
            @Override
            protected int sizeOf(String key, CacheEntry value) {
                Bitmap bitmap = value.getBitmap();
                // Each entry counts at least 1 KB, so very small bitmaps still use up budget and
                // cause eviction.
                return bitmap == null ? 1 : Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    @Override
    public synchronized void put(String key, String version, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        cache.put(key, new CacheEntry(version, bitmap));
    }

    @Override
    public synchronized CacheEntry get(String key) {
        return key == null ? null : cache.get(key);
    }

    @Override
    public synchronized void clear() {
        cache.evictAll();
    }
}
