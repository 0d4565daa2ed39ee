/* Stand-in for the image loader library (small working replacement): a listener for loading events;
 * the app sets none, so no event is sent to it. */
package com.nostra13.universalimageloader.core.listener;

/**
 * Empty here, unlike the library's interface, which declares the loading callbacks.
 */
public interface ImageLoadingListener {
}
