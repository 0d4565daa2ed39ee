/* Stand-in for the image loader library's fading bitmap displayer under this name: sets the
 * bitmap and fades the view in, unless the bitmap came from the memory cache. */
package dw;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class c_2 implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
        if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
            // Fixed linear 300 ms fade; the library's takes a duration and decelerates.
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            imageAware.getWrappedView().startAnimation(fadeIn);
        }
    }
}
