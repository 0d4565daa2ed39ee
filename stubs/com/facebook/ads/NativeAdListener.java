/* Stand-in for the ad SDK (not rebuilt): the callbacks a native ad's load ends in. */
package com.facebook.ads;

/**
 * Only the load callbacks; the SDK's listener also has click and impression callbacks.
 */
public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
