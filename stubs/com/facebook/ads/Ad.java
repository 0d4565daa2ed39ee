/* Stand-in for the ad SDK (not rebuilt): an ad handed to the listener's callbacks. */
package com.facebook.ads;

public interface Ad {
}
