/* Stand-in for the image loader library (small working replacement): the executors and disk-cache
 * folder a configuration gets where none are given. */
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DefaultConfigurationFactory {
    /** A pool of threadPoolSize daemon threads at threadPriority, taking tasks first in, first out
     * (the only processing order this stand-in has). */
    public static Executor createExecutor(int threadPoolSize, final int threadPriority, int tasksProcessingType) {
        return Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "image-loader");
                thread.setDaemon(true);
                thread.setPriority(threadPriority);
                return thread;
            }
        });
    }

    /** The disk-cache folder; this stand-in writes nothing to it. */
    public static File createDiskCache(Context context, HashCodeFileNameGenerator fileNameGenerator, long diskCacheSize, int diskCacheFileCount) {
        // Returns only a folder, whereas the library's createDiskCache returns a disk cache object
        // built on one.
        return new File(context.getCacheDir(), "image-loader");
    }
}
