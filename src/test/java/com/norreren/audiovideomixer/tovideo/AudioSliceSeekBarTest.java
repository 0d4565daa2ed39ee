/*
 * Checks that AudioSliceSeekBar keeps its thumbs on the padded track and apart from each other. On
 * a 270 px bar the track runs from x 35 to 235, so progress p sits at x = 35 + 2p. Each check
 * reads the last pair the listener reported.
 */
package com.norreren.audiovideomixer.tovideo;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AudioSliceSeekBarTest {
    private final int[] slice = new int[2];

    private static void drag(AudioSliceSeekBar bar, float from, float to) {
        long now = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 30, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 30, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 30, 0));
    }

    private void assertSlice(int left, int right) {
        assertEquals(left, slice[0]);
        assertEquals(right, slice[1]);
    }

    @Test
    public void thumbsStayOnThePaddedTrackAndKeepTheMinimumSlice() {
        AudioSliceSeekBar bar = new AudioSliceSeekBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 270, 60);
        bar.onWindowFocusChanged(true);
        bar.setSeekBarChangeListener((left, right) -> {
            slice[0] = left;
            slice[1] = right;
        });

        // Drags past either end stop at 0 and 100; a drag from 35 to 135 moves the left thumb to
        // 50.
        drag(bar, 135, 0);
        assertSlice(0, 100);
        drag(bar, 235, 400);
        assertSlice(0, 100);
        drag(bar, 35, 135);
        assertSlice(50, 100);

        // A gap of 10 between the thumbs is refused from either side, while a gap of 20 is kept.
        bar.setLeftProgress(90);
        assertSlice(50, 100);
        bar.setLeftProgress(20);
        assertSlice(20, 100);
        bar.setRightProgress(30);
        assertSlice(20, 100);
        bar.setRightProgress(40);
        assertSlice(20, 40);

        // The thumbs now sit at x 75 and 115, and dragging either one across the other changes
        // nothing.
        drag(bar, 115, 60);
        assertSlice(20, 40);
        drag(bar, 75, 200);
        assertSlice(20, 40);
    }
}
