/* Stand-in for the image loader library (small working replacement): an ImageView as the target of
 * a load; its size is the laid-out size, else a fixed size from its layout params. */
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageViewAware implements ImageAware {
    /**
     * Held strongly, unlike the library's, which keeps a weak reference to the view.
     */
    private final ImageView imageView;

    public ImageViewAware(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public View getWrappedView() {
        return imageView;
    }

    @Override
    public int getId() {
        return System.identityHashCode(imageView);
    }

    @Override
    public int getWidth() {
        int width = imageView.getWidth();
        // The library's ImageViewAware falls back further, to the view's max width.
        return width > 0 || imageView.getLayoutParams() == null ? width : imageView.getLayoutParams().width;
    }

    @Override
    public int getHeight() {
        int height = imageView.getHeight();
        return height > 0 || imageView.getLayoutParams() == null ? height : imageView.getLayoutParams().height;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
