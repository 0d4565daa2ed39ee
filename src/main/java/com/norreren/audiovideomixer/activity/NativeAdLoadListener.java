/*
 * Receives the callbacks of the activity's native ad and, once that ad has loaded, builds its
 * view. It hides the house ad and banner layouts, inflates the ad unit into the activity's
 * container, fills the text fields from the ad and registers the views for taps. It writes the
 * activity's adUnitView and nativeAdContainer fields. Errors, clicks, impressions and media
 * downloads are only logged, so after an error the layouts chosen by onCreate stay as they were.
 */
package com.norreren.audiovideomixer.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.norreren.audiovideomixer.R;

import java.util.ArrayList;
import java.util.List;

final class NativeAdLoadListener implements NativeAdListener {
    final SaveActivity activity;

    NativeAdLoadListener(SaveActivity activity) {
        this.activity = activity;
    }

    public final void onError(Ad ad, AdError adError) {
        Log.e("abc", "abc" + adError.getErrorMessage());
    }

    public final void onAdLoaded(Ad ad) {
        if (activity.nativeAd != null) {
            // Ignores a callback for any ad other than the one the activity holds; nothing is
            // built when the activity holds none.
            if (activity.nativeAd != ad) {
                return;
            }

            activity.adLayout.setVisibility(View.GONE);
            activity.bannerLayout.setVisibility(View.GONE);
            NativeAd nativeAd = activity.nativeAd;
            // Drops any earlier view registration before registerViewForInteraction below attaches
            // the new views.
            nativeAd.unregisterView();
            activity.nativeAdContainer = activity.findViewById(R.id.native_ad_container);
            LayoutInflater inflater = LayoutInflater.from(activity);

            // Inflated without attaching, then added by hand; the container is not cleared first,
            // so each accepted load appends another unit.
            activity.adUnitView = (LinearLayout) inflater.inflate(R.layout.ad_unit, activity.nativeAdContainer, false);
            activity.nativeAdContainer.addView(activity.adUnitView);

            LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdContainer);
            // Cleared before the options view is added, so a repeated load keeps a single choices
            // icon.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            AdIconView nativeAdIcon = activity.adUnitView.findViewById(R.id.native_ad_icon);

            TextView nativeAdTitle = activity.adUnitView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = activity.adUnitView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = activity.adUnitView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = activity.adUnitView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = activity.adUnitView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = activity.adUnitView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Only the title and the call-to-action button react to taps; the other fields are for
            // display only.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            nativeAd.registerViewForInteraction(
                    activity.adUnitView, nativeAdMedia, nativeAdIcon, clickableViews);

        }
    }

    public final void onAdClicked(Ad ad) {
        Log.d(activity.logTag, "Native ad clicked!");
    }

    public final void onLoggingImpression(Ad ad) {
        Log.d(activity.logTag, "Native ad impression logged!");
    }

    public final void onMediaDownloaded(Ad ad) {
        Log.e(activity.logTag, "Native ad finished downloading all assets.");
    }
}
