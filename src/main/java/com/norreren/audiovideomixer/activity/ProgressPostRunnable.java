/*
 * Carries one ffmpeg progress percentage from parseProgress to the screen. Posted to the main
 * looper, it hands an inner runnable to runOnUiThread, which sets the label with the value cut to
 * a whole number, so 78.19 shows as Creating Video... 78%.
 */
package com.norreren.audiovideomixer.activity;

import android.util.Log;

final class ProgressPostRunnable implements Runnable {
    final SaveActivity activity;
    final double progress;
    ProgressPostRunnable(SaveActivity activity, double progress) {
        this.activity = activity;
        this.progress = progress;
    }
    public final void run() {
        Log.e("timeToatal", "progress __"+this.progress);
        activity.runOnUiThread(new ProgressTextUpdater());
    }

    final class ProgressTextUpdater implements Runnable {
        public final void run() {
            ProgressPostRunnable.this.activity.progressText.setText("Creating Video... "+(int)ProgressPostRunnable.this.progress+"%");
        }
    }
}
