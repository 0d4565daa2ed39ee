/* Stand-in for the image loader library (small working replacement): the process-wide loader that
 * keeps the configuration and its engine. */
package com.nostra13.universalimageloader.core;

import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoader {
    private static ImageLoader instance;
    public ImageLoaderConfiguration configuration;
    public ImageLoaderEngine engine;
    public ImageLoadingListener defaultListener;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** The first configuration stays; later calls keep it. */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (this.configuration == null) {
            engine = new ImageLoaderEngine(configuration);
            this.configuration = configuration;
        }
    }

    /** Loaded images are shown on the main thread. */
    public static Handler defineHandler(DisplayImageOptions options) {
        // The options are ignored, whereas the library gives no handler for synchronous loading.
        return new Handler(Looper.getMainLooper());
    }
}
