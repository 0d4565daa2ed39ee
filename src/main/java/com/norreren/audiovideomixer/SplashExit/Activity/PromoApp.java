/*
 * Immutable record filled from the index-matched resource arrays in MainsplshActivity; the promo
 * row later finds an entry by appName and opens its appLink.
 */
package com.norreren.audiovideomixer.SplashExit.Activity;

/**
 * One promoted app: its name, store link, and icon and banner image URIs.
 */
public class PromoApp {
    public final String appName;
    public final String appLink;
    public final String iconUrl;
    public final String bannerUrl;

    public PromoApp(String appName, String appLink, String iconUrl, String bannerUrl) {
        this.appName = appName;
        this.appLink = appLink;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
    }
}
