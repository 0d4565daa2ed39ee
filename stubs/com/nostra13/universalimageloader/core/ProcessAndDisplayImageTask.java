/* Stand-in for the image loader library (small working replacement): post-processes a bitmap from
 * the memory cache and shows it as LoadAndDisplayImageTask does. */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class ProcessAndDisplayImageTask implements Runnable {
    private final ImageLoaderEngine engine;
    private final Bitmap bitmap;
    private final ImageLoadingInfo info;
    private final Handler handler;

    public ProcessAndDisplayImageTask(ImageLoaderEngine engine, Bitmap bitmap, ImageLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        LoadAndDisplayImageTask.display(engine, info.options.postProcessor.process(bitmap), info, handler, LoadedFrom.MEMORY_CACHE);
    }
}
