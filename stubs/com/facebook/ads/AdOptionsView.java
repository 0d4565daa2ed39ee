/* Stand-in for the ad SDK (not rebuilt): the ad's choices badge, an empty view. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    /**
     * Ignores both ad arguments and draws nothing, whereas the SDK's view shows the ad's choices
     * icon.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
