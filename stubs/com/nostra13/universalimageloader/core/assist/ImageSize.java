/* Stand-in for the image loader library (small working replacement): a width and height in pixels. */
package com.nostra13.universalimageloader.core.assist;

public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
