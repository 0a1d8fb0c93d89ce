package bitmap;

import android.graphics.Bitmap;

/**
 * Memory cache of decoded icons. Each entry carries a version (the icon's registered time), so a
 * caller can tell whether the cached bitmap is still the current one.
 */
public interface BitmapCacheManager {

    void put(String key, String version, Bitmap bitmap);

    CacheEntry get(String key);

    void clear();

    /**
     * A cached bitmap with the version it was stored under.
     */
    class CacheEntry {
        private final String version;
        private final Bitmap bitmap;

        public CacheEntry(String version, Bitmap bitmap) {
            this.version = version;
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public boolean isSameVersion(String other) {
            return version != null && version.equals(other);
        }
    }
}
