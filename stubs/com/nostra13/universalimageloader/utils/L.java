/* Stand-in for the image loader library (small working replacement): log lines. */
package com.nostra13.universalimageloader.utils;

import android.util.Log;

public final class L {
    private static final String TAG = "ImageLoader";

    public static void d(String message, Object... args) {
        // Always formats and logs, unlike the library, which can turn logging off.
        Log.d(TAG, String.format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(TAG, String.format(message, args));
    }
}
