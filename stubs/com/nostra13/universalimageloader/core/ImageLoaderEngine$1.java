/* Stand-in for the image loader library (small working replacement): hands a load task from the
 * distributor to the engine's task executor. */
package com.nostra13.universalimageloader.core;

public class ImageLoaderEngine$1 implements Runnable {
    private final ImageLoaderEngine engine;
    private final LoadAndDisplayImageTask task;

    public ImageLoaderEngine$1(ImageLoaderEngine engine, LoadAndDisplayImageTask task) {
        this.engine = engine;
        this.task = task;
    }

    @Override
    public void run() {
        engine.a();
        engine.taskExecutor.execute(task);
    }
}
