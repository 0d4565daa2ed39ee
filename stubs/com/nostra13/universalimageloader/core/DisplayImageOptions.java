/* Stand-in for the image loader library (small working replacement): how one image is loaded and
 * shown. */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public final class DisplayImageOptions {
    public int imageResForEmptyUri;
    public Drawable imageForEmptyUri;
    public int imageResOnLoading;
    public Drawable imageOnLoading;
    public boolean resetViewBeforeLoading;
    public boolean cacheInMemory;
    public boolean isSyncLoading;
    public ImageScaleType imageScaleType;
    public Bitmap.Config bitmapConfig;
    public int delayBeforeLoading;
    public BitmapDisplayer displayer;
    public BitmapProcessor postProcessor;

    /**
     * Copies only the builder's fields, so imageForEmptyUri, imageResOnLoading, imageOnLoading and
     * isSyncLoading keep their defaults; the library's options take every builder setting.
     */
    private DisplayImageOptions(Builder builder) {
        imageResForEmptyUri = builder.imageResForEmptyUri;
        resetViewBeforeLoading = builder.resetViewBeforeLoading;
        cacheInMemory = builder.cacheInMemory;
        imageScaleType = builder.imageScaleType;
        bitmapConfig = builder.bitmapConfig;
        delayBeforeLoading = builder.delayBeforeLoading;
        displayer = builder.displayer;
        postProcessor = builder.postProcessor;
    }

    /** Whether a loaded bitmap goes through postProcessor before it is shown. */
    public boolean shouldPostProcess() {
        return postProcessor != null;
    }

    public static class Builder {
        public int imageResForEmptyUri;
        public boolean resetViewBeforeLoading;
        public boolean cacheInMemory;
        public ImageScaleType imageScaleType;
        public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        public int delayBeforeLoading;
        /**
         * Null unless set, whereas the library's builder starts with a simple displayer.
         */
        public BitmapDisplayer displayer;
        public BitmapProcessor postProcessor;

        /** Asks for disk caching; this stand-in keeps no disk cache, so it only hands the builder on. */
        public Builder cacheOnDisc() {
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
