/* Stand-in for the image loader library (small working replacement): waits delayBeforeLoading, loads
 * and decodes the image (or takes it from the memory cache), keeps it there when cacheInMemory,
 * post-processes it and shows it on the handler while the view still expects its key. An image
 * that fails to load leaves the view as it is. */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.utils.L;

import java.io.IOException;

public class LoadAndDisplayImageTask implements Runnable {
    private final ImageLoaderEngine engine;
    private final ImageLoadingInfo info;
    private final Handler handler;

    public LoadAndDisplayImageTask(ImageLoaderEngine engine, ImageLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        DisplayImageOptions options = info.options;
        if (options.delayBeforeLoading > 0) {
            try {
                Thread.sleep(options.delayBeforeLoading);
            } catch (InterruptedException e) {
                return;
            }
        }
        ImageLoaderConfiguration configuration = engine.configuration;
        Bitmap bitmap;
        // Loads even if the view no longer expects this key, whereas the library's task checks
        // that first and stops.
        info.loadFromUriLock.lock();
        try {
            bitmap = configuration.memoryCache.get(info.memoryCacheKey);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = configuration.decoder.decode(info, configuration.downloader);
                if (bitmap != null && options.cacheInMemory) {
                    configuration.memoryCache.put(info.memoryCacheKey, bitmap);
                }
            }
        } catch (IOException e) {
            L.w("Image can't be loaded [%s]: %s", info.uri, e);
            return;
        } finally {
            info.loadFromUriLock.unlock();
        }
        // info.listener is never called, whereas the library reports start, completion, failure
        // and cancellation to it.
        if (bitmap != null) {
            if (options.shouldPostProcess()) {
                bitmap = options.postProcessor.process(bitmap);
            }
            display(engine, bitmap, info, handler, LoadedFrom.SOURCE);
        }
    }

    static void display(final ImageLoaderEngine engine, final Bitmap bitmap, final ImageLoadingInfo info,
                        Handler handler, final LoadedFrom loadedFrom) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info.memoryCacheKey.equals(engine.cacheKeysForImageAwares.get(info.imageAware.getId()))) {
                    info.options.displayer.display(bitmap, info.imageAware, loadedFrom);
                    engine.cancelDisplayTaskFor(info.imageAware);
                }
            }
        });
    }
}
