package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

/**
 * A memory cache which uses a subclass of {@link LruCache} to cache images.
 */
class MemoryCache {

    /**
     * Capacity comes from config and is measured in sizeOf units: bitmap bytes plus 10 per entry.
     */
    private final LruCache<String, RecyclingBitmapDrawable> cache = new LruCache<String, RecyclingBitmapDrawable>
            (AToolsManager.getConfig().getMemoryCacheSize()) {
        @Override
        protected void entryRemoved(boolean evicted, String key, RecyclingBitmapDrawable oldValue, RecyclingBitmapDrawable newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // LruCache calls this for evictions, removals and replacements alike, so every
            // drawable leaving the cache loses its in-use mark.
            oldValue.setInUse(false);
        }

        @Override
        protected int sizeOf(String key, RecyclingBitmapDrawable bitmapDrawable) {
            // The extra 10 keeps recycled or empty bitmaps from weighing 0. For example, 100x100
            // ARGB_8888 counts as 40010.
            return getBitmapSize(bitmapDrawable) + 10;
        }

        private int getBitmapSize(RecyclingBitmapDrawable bitmapDrawable) {
            int size = 0;
            if (bitmapDrawable != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // getByteCount exists only from API 12. Older devices use row bytes times
                    // height instead.
                    size = Build.VERSION.SDK_INT >= 12 ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
                }
            }
            return size;
        }
    };

    /**
     * Gets a {@link RecyclingBitmapDrawable} from the cache.
     *
     * @param key The key of the previously cached bitmap
     * @return The corresponding bitmap, or null if it is not present in the cache.
     */
    public RecyclingBitmapDrawable get(CacheKey key) {
        RecyclingBitmapDrawable bitmapDrawable = null;
        if (key != null) {
            synchronized (cache) {
                bitmapDrawable = cache.get(key.getKey());
                // A recycled bitmap counts as a miss, and its entry is dropped below.
                if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {
                    if (bitmapDrawable.getBitmap().isRecycled()) {
                        bitmapDrawable = null;
                    }
                }

                if (bitmapDrawable == null) {
                    cache.remove(key.getKey());
                }
            }
        }
        return bitmapDrawable;
    }

    /**
     * Adds a {@link RecyclingBitmapDrawable} to the cache.
     *
     * @param key The key of the bitmap to cache
     * @param bitmapDrawable The bitmap to cache
     */
    public void put(CacheKey key, RecyclingBitmapDrawable bitmapDrawable) {
        if (key != null) {
            bitmapDrawable.setInUse(true);
            synchronized (cache) {
                // The replaced drawable loses its in-use mark in entryRemoved, so its bitmap is
                // recycled only once no view displays it.
                cache.put(key.getKey(), bitmapDrawable);
            }
        }
    }
}
