/*
 * Application subclass whose lifecycle hooks only call up to the platform. Its public static
 * count, name and path fields are shared by all code in the process.
 */
package com.norreren.audiovideomixer.tovideo;

import android.app.Application;

public final class AudioMixerApp extends Application {

    public static int sharedCount;
    public static String sharedName;
    public static String sharedPath;

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
    }
}
