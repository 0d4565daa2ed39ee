/* Stand-in for the image loader library (small working replacement): where a displayed bitmap came
 * from: the memory cache, or its URI's source. */
package com.nostra13.universalimageloader.core.assist;

/**
 * SOURCE takes the place of the library's NETWORK and DISC_CACHE.
 */
public enum LoadedFrom {
    MEMORY_CACHE, SOURCE
}
