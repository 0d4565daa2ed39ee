/*
 * Once the media player is prepared, it mutes the video's own sound by setting both the left and
 * right volumes to zero.
 */
package com.norreren.audiovideomixer.tovideo;

import android.media.MediaPlayer;

final class AddAudioInVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final AddAudioInVideo video;

    AddAudioInVideoPreparedListener(AddAudioInVideo video) {
        this.video = video;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        player.setVolume(0, 0);
    }

}
