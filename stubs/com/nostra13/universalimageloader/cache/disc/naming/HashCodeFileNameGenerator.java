/* Stand-in for the image loader library (small working replacement): names disk-cache files; this
 * stand-in keeps no disk cache, so nothing asks it for a name. */
package com.nostra13.universalimageloader.cache.disc.naming;

/**
 * Lacks the library's generate(uri), which names a file by the URI's hashCode.
 */
public class HashCodeFileNameGenerator {
}
