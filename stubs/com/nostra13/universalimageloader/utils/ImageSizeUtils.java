/* Stand-in for the image loader library (small working replacement): the size to decode for a view:
 * its own size where it has one, else maxSize. */
package com.nostra13.universalimageloader.utils;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {
    public static ImageSize defineTargetSizeForView(ImageAware imageAware, ImageSize maxSize) {
        int width = imageAware.getWidth();
        int height = imageAware.getHeight();
        return new ImageSize(width > 0 ? width : maxSize.width, height > 0 ? height : maxSize.height);
    }
}
