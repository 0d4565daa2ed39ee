/* Stand-in for the image loader library (small working replacement): decoded bitmaps by memory-cache key. */
package com.nostra13.universalimageloader.cache.memory;

import android.graphics.Bitmap;

public interface MemoryCache {
    /** The bitmap kept under key, or null. */
    Bitmap get(String key);

    /**
     * Returns the replaced bitmap, whereas the library's put returns a boolean; remove, keys and
     * clear are absent.
     */
    Bitmap put(String key, Bitmap value);
}
