/*
 * Media player error listener that reports every error as handled by returning true, whatever the
 * what and extra codes are.
 */
package com.norreren.audiovideomixer.tovideo;

import android.media.MediaPlayer;

final class AddAudioInVideoErrorListener implements MediaPlayer.OnErrorListener {

    final AddAudioInVideo video;

    AddAudioInVideoErrorListener(AddAudioInVideo video) {
        this.video = video;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        return true;
    }

}
