/* Stand-in for the image loader library (small working replacement): turns a loaded bitmap into the
 * one displayed. */
package com.nostra13.universalimageloader.core.process;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
