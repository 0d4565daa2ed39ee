/* Stand-in for the image loader library (small working replacement): the loader's settings, filled
 * in by the app from a Builder. */
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.content.res.Resources;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.concurrent.Executor;

public final class ImageLoaderConfiguration {
    public final Resources resources;
    public final int maxImageWidthForMemoryCache;
    public final int maxImageHeightForMemoryCache;
    public final MemoryCache memoryCache;
    public final Executor taskExecutor;
    public final Executor taskExecutorForCachedImages;
    public final BaseImageDownloader downloader;
    public final BaseImageDecoder decoder;

    /**
     * Public and fills in no defaults, so unset executors, cache, downloader or decoder stay null;
     * the library's Builder.build() fills empty fields before building.
     */
    public ImageLoaderConfiguration(Builder builder) {
        resources = builder.context.getResources();
        maxImageWidthForMemoryCache = builder.maxImageWidthForMemoryCache;
        maxImageHeightForMemoryCache = builder.maxImageHeightForMemoryCache;
        memoryCache = builder.memoryCache;
        taskExecutor = builder.taskExecutor;
        taskExecutorForCachedImages = builder.taskExecutorForCachedImages;
        downloader = builder.downloader;
        decoder = builder.decoder;
    }

    /**
     * Fields the constructor does not copy, such as memoryCacheSize and threadPoolSize, have no
     * effect here.
     */
    public static class Builder {
        public final Context context;
        public int maxImageWidthForMemoryCache;
        public int maxImageHeightForMemoryCache;
        public int memoryCacheSize;
        public MemoryCache memoryCache;
        public boolean denyCacheImageMultipleSizesInMemory;
        public DisplayImageOptions defaultDisplayImageOptions;
        public Executor taskExecutor;
        public Executor taskExecutorForCachedImages;
        public boolean customExecutor;
        public boolean customExecutorForCachedImages;
        public int threadPoolSize = 3;
        public int threadPriority = Thread.NORM_PRIORITY - 2;
        /** 0: first in, first out. */
        public int tasksProcessingType;
        public File diskCache;
        public HashCodeFileNameGenerator diskCacheFileNameGenerator;
        public long diskCacheSize;
        public int diskCacheFileCount;
        public BaseImageDownloader downloader;
        public BaseImageDecoder decoder;
        public boolean writeLogs;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
