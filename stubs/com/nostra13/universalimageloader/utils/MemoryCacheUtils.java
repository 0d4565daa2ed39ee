/* Stand-in for the image loader library (small working replacement): orders memory-cache keys by
 * their URI alone, leaving out the "_WxH" size suffix. */
package com.nostra13.universalimageloader.utils;

import java.util.Comparator;

public final class MemoryCacheUtils {
    public static Comparator<String> createFuzzyKeyComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return uriOf(key1).compareTo(uriOf(key2));
            }
        };
    }

    private static String uriOf(String key) {
        int sizeStart = key.lastIndexOf('_');
        // A key without '_' is compared whole, where the library's comparator throws.
        return sizeStart < 0 ? key : key.substring(0, sizeStart);
    }
}
