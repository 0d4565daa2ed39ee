/*
 * Animation listener that makes the AddAudioInVideo blinking view blink. It shows the view when
 * the animation starts and hides it on every repeat, so a repeating animation switches it on and
 * off; the end callback does nothing.
 */
package com.norreren.audiovideomixer.tovideo;

import android.view.View;
import android.view.animation.Animation;

final class AddAudioInVideoAnimationStartListener implements Animation.AnimationListener {

    final AddAudioInVideo video;

    AddAudioInVideoAnimationStartListener(AddAudioInVideo video) {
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
