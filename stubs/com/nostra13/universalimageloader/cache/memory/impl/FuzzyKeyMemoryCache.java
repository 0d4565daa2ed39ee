/* Stand-in for the image loader library (small working replacement): wraps a memory cache. The app
 * wraps with it only when denyCacheImageMultipleSizesInMemory is set, which it never sets, so
 * this stand-in hands every call on unchanged. */
package com.nostra13.universalimageloader.cache.memory.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Comparator;

public class FuzzyKeyMemoryCache implements MemoryCache {
    private final MemoryCache cache;

    /**
     * keyComparator is ignored, whereas the library's put first removes kept keys that the
     * comparator calls equal.
     */
    public FuzzyKeyMemoryCache(MemoryCache cache, Comparator<String> keyComparator) {
        this.cache = cache;
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public Bitmap put(String key, Bitmap value) {
        return cache.put(key, value);
    }
}
