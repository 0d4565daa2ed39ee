/* Stand-in for the image loader library (small working replacement): how far to scale while decoding;
 * IN_SAMPLE_POWER_OF_2 samples the image down by powers of two to about the target size. Without a
 * scale type it is decoded whole. */
package com.nostra13.universalimageloader.core.assist;

/**
 * Lacks the library's other scale types, such as NONE and EXACTLY.
 */
public enum ImageScaleType {
    IN_SAMPLE_POWER_OF_2
}
