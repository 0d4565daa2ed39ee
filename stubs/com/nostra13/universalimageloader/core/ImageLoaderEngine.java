/* Stand-in for the image loader library (small working replacement): the executors of the loading
 * tasks, the memory-cache key each view expects now, and one lock per URI. */
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class ImageLoaderEngine {
    final ImageLoaderConfiguration configuration;
    /**
     * One thread, whereas the library's distributor is a cached thread pool.
     */
    public final Executor taskDistributor = Executors.newSingleThreadExecutor();
    public Executor taskExecutor;
    public Executor taskExecutorForCachedImages;
    public final Map<Integer, String> cacheKeysForImageAwares = Collections.synchronizedMap(new HashMap<Integer, String>());
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<>();

    ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Takes the configured executors on first use. */
    public synchronized void initExecutorsIfNeed() {
        if (taskExecutor == null) {
            taskExecutor = configuration.taskExecutor;
            taskExecutorForCachedImages = configuration.taskExecutorForCachedImages;
        }
    }

    /** Hands a load task from the distributor to the task executor. */
    public void submit(final LoadAndDisplayImageTask task) {
        taskDistributor.execute(new Runnable() {
            @Override
            public void run() {
                initExecutorsIfNeed();
                // Always this executor, whereas the library sends tasks whose image is on disk to
                // taskExecutorForCachedImages.
                taskExecutor.execute(task);
            }
        });
    }

    /** Forgets the key the view expects, so no task still running shows into it. */
    public void cancelDisplayTaskFor(ImageAware imageAware) {
        cacheKeysForImageAwares.remove(imageAware.getId());
    }

    public ReentrantLock getLockForUri(String uri) {
        synchronized (uriLocks) {
            ReentrantLock lock = uriLocks.get(uri);
            if (lock == null) {
                lock = new ReentrantLock();
                uriLocks.put(uri, lock);
            }
            return lock;
        }
    }
}
