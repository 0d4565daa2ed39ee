/* Stand-in for the ad SDK's native ad (not rebuilt): no network. loadAd answers on the main
 * thread with no fill, as an ad service with nothing to show, unless a test has called
 * setFillForTests(true); then it loads an ad with no creative: empty texts, no call to action. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private static boolean fillForTests;
    private NativeAdListener listener;

    /**
     * Both arguments are ignored, whereas the SDK's ad keeps the placement id it requests ads for.
     */
    public NativeAd(Context context, String placementId) {
    }

    public static void setFillForTests(boolean fill) {
        fillForTests = fill;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = fillForTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public void unregisterView() {
    }

    /**
     * Registers nothing, so no clicks or impressions are tracked, unlike in the SDK.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
