/* Stand-in for the image loader library (small working replacement): what one load needs to know. */
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Has no progress listener, which the library's loading info carries.
 */
public final class ImageLoadingInfo {
    public final String uri;
    public final ImageAware imageAware;
    public final ImageSize targetSize;
    public final String memoryCacheKey;
    public final DisplayImageOptions options;
    public final ImageLoadingListener listener;
    public final ReentrantLock loadFromUriLock;

    public ImageLoadingInfo(String uri, ImageAware imageAware, ImageSize targetSize, String memoryCacheKey,
                            DisplayImageOptions options, ImageLoadingListener listener, ReentrantLock loadFromUriLock) {
        this.uri = uri;
        this.imageAware = imageAware;
        this.targetSize = targetSize;
        this.memoryCacheKey = memoryCacheKey;
        this.options = options;
        this.listener = listener;
        this.loadFromUriLock = loadFromUriLock;
    }
}
