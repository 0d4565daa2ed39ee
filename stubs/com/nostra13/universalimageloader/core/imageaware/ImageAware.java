/* Stand-in for the image loader library (small working replacement): the view an image is loaded for. */
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageAware {
    /** The wrapped view. */
    View getWrappedView();

    /** An id that stays the same for the same view. */
    int getId();

    int getWidth();

    int getHeight();

    /**
     * The library's version returns a boolean for success.
     */
    void setImageDrawable(Drawable drawable);

    void setImageBitmap(Bitmap bitmap);
}
