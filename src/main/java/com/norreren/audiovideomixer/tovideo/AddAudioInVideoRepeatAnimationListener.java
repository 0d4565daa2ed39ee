/*
 * Animation listener that toggles the AddAudioInVideo blinking view. Animation start makes it
 * visible and each repeat makes it invisible, which produces the blink; the end of the animation
 * leaves the view as it is.
 */
package com.norreren.audiovideomixer.tovideo;

import android.view.View;
import android.view.animation.Animation;

final class AddAudioInVideoRepeatAnimationListener implements Animation.AnimationListener {

    final AddAudioInVideo video;

    AddAudioInVideoRepeatAnimationListener(AddAudioInVideo video) {
        this.video = video;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        video.blinkingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        video.blinkingView.setVisibility(View.INVISIBLE);
    }
}
