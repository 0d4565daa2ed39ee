/* Stand-in for the image loader library (small working replacement): a memory cache that drops the
 * least recently used bitmaps once their bytes pass maxSize. */
package com.nostra13.universalimageloader.cache.memory.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public class LruMemoryCache extends LruCache<String, Bitmap> implements MemoryCache {
    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
