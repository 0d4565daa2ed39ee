/*
 * Custom ImageView that draws a horizontal track with two draggable slice markers around a
 * selected range, plus an optional marker for the current playback point. Thumb positions are kept
 * in pixels and converted to progress values between 0 and maxValue across the track width less
 * padding at each end. On touch down one marker is picked and then dragged; clampThumbs keeps both
 * inside the padded track, recomputes progress and notifies the SliceChangeListener. Geometry is
 * set in updateLayout, which runs on window focus changes and when a thumb bitmap is replaced.
 */
package com.norreren.audiovideomixer.tovideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.norreren.audiovideomixer.R;

public class AudioSliceSeekBar extends ImageView {

    private int trackTop;
    private int trackBottom;
    private int maxValue = 100;
    private int centerY;
    private Paint trackPaint = new Paint();
    private Paint thumbPaint = new Paint();
    /**
     * 0 means no thumb is being dragged, 1 the left thumb and 2 the right thumb.
     */
    private int selectedThumb;
    private int leftProgress;
    private int leftPosition;
    private int rightProgress;
    private int rightPosition;
    private int progressColor = getResources().getColor(R.color.gray);
    private int secondaryProgressColor = getResources().getColor(R.color.colorPrimary);
    /**
     * Half the track thickness in pixels: the track reaches this far above and below its centre.
     */
    private int progressHeight = 5;
    /**
     * Smallest progress gap accepted by setLeftProgress and setRightProgress; touch drags do not
     * check it.
     */
    private int progressMinDiff = 15;
    private SliceChangeListener seekListener;
    private int progressRange = 0;
    private Bitmap thumbCurrentVideo = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb);
    private int thumbHalfWidth;
    /**
     * Pixel inset at both ends of the track: progress 0 sits at this x, and maxValue sits at the
     * width minus it.
     */
    private int thumbPadding = 35;
    private int secondaryPosition;
    private boolean secondaryThumbShown;
    private Bitmap thumbSlice = BitmapFactory.decodeResource(getResources(), R.drawable.ic_tag);
    private int thumbTop;
    private int sliceThumbHalfWidth;
    private boolean sliceBlocked;

    public AudioSliceSeekBar(Context context) {
        super(context);
    }

    public AudioSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioSliceSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scales progress by the padded track width over maxValue, then offsets it by the padding. For
     * example, width 670, padding 35, maxValue 100 and progress 50 give 600/100*50+35 = 335.
     */
    private int progressToPosition(int _progress) {
        return (int) (((getWidth() - 2 * thumbPadding) / (double) maxValue) * _progress) + thumbPadding;
    }

    private void updateLayout() {
        if (thumbSlice.getHeight() > getHeight()) {
            // Only the requested height changes here; getHeight in the lines below still returns
            // the current height during this call.
            getLayoutParams().height = thumbSlice.getHeight();
        }
        centerY = getHeight() / 2;
        int sliceThumbMarginY = 10;
        thumbTop = getHeight() / 2 - sliceThumbMarginY - (thumbCurrentVideo.getHeight()) / 2;
        sliceThumbHalfWidth = thumbSlice.getWidth() / 2;
        thumbHalfWidth = thumbCurrentVideo.getWidth() / 2;
        // If either thumb is still at zero, both reset to the ends of the padded track, so a first
        // layout selects the whole range.
        if (leftPosition == 0 || rightPosition == 0) {
            leftPosition = thumbPadding;
            rightPosition = getWidth() - thumbPadding;
        }
        progressRange = progressToPosition(progressMinDiff) - thumbPadding * 2;
        // The track is centred on the same point as the markers, raised by the margin, and is
        // twice progressHeight thick (10 pixels by default).
        trackTop = getHeight() / 2 - progressHeight - sliceThumbMarginY;
        trackBottom = getHeight() / 2 + progressHeight - sliceThumbMarginY;

        invalidate();
    }

    /**
     * Without a listener, leftProgress and rightProgress are not recomputed, so they keep stale
     * values that setLeftProgress and setRightProgress then compare against.
     */
    private void clampThumbs() {
        if (leftPosition < thumbPadding)
            leftPosition = thumbPadding;
        if (rightPosition < thumbPadding)
            rightPosition = thumbPadding;
        if (leftPosition > getWidth() - thumbPadding)
            leftPosition = getWidth() - thumbPadding;
        if (rightPosition > getWidth() - thumbPadding)
            rightPosition = getWidth() - thumbPadding;
        invalidate();
        if (seekListener != null) {
            updateProgressValues();
            seekListener.onSliceChanged(leftProgress, rightProgress);
        }
    }

    public final void hideSecondaryThumb() {
        secondaryThumbShown = false;
        invalidate();
    }

    private void updateProgressValues() {
        // Inverse of progressToPosition using integer division, so results round down. With width
        // 670 and padding 35, x 335 gives 100*300/600 = 50.
        leftProgress = maxValue * (leftPosition - thumbPadding) / (getWidth() - 2 * thumbPadding);
        rightProgress = maxValue * (rightPosition - thumbPadding) / (getWidth() - 2 * thumbPadding);
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackPaint.setColor(progressColor);
        // Track outside the selection is drawn in progressColor, and the span between the thumbs
        // in secondaryProgressColor.
        Rect trackIn = new Rect(thumbPadding, trackTop, leftPosition, trackBottom);
        canvas.drawRect(trackIn, trackPaint);
        Rect trackOut = new Rect(rightPosition, trackTop, getWidth() - thumbPadding, trackBottom);
        canvas.drawRect(trackOut, trackPaint);
        trackPaint.setColor(secondaryProgressColor);
        Rect trackAccepted = new Rect(leftPosition, trackTop, rightPosition, trackBottom);
        canvas.drawRect(trackAccepted, trackPaint);

        // A blocked slice hides the left marker, but the right marker is still drawn.
        if (!sliceBlocked)
            canvas.drawBitmap(thumbSlice, leftPosition - sliceThumbHalfWidth, thumbTop + 3, thumbPaint);
        canvas.drawBitmap(thumbSlice, rightPosition - sliceThumbHalfWidth, thumbTop + 3, thumbPaint);
        if (secondaryThumbShown) {
            // Drawn at the unshifted thumbTop, so it sits 3 pixels above the slice markers.
            canvas.drawBitmap(thumbCurrentVideo, secondaryPosition - thumbHalfWidth, thumbTop, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the slice is blocked, touches are still consumed but move nothing.
        if (!sliceBlocked) {
            int editedX = (int) event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // left thumb when touched on or left of it, or between the thumbs nearer to it
                    if (editedX >= leftPosition - sliceThumbHalfWidth && editedX <= leftPosition + sliceThumbHalfWidth
                            || editedX < leftPosition - sliceThumbHalfWidth
                            || (editedX < rightPosition - sliceThumbHalfWidth || editedX > rightPosition + sliceThumbHalfWidth)
                            && editedX <= rightPosition + sliceThumbHalfWidth
                            && editedX - leftPosition + sliceThumbHalfWidth <= rightPosition - sliceThumbHalfWidth - editedX) {
                        selectedThumb = 1;
                    } else {
                        selectedThumb = 2;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    selectedThumb = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // stop dragging when the thumbs would cross
                    if (selectedThumb == 2 && (editedX <= leftPosition + sliceThumbHalfWidth) || (selectedThumb == 1 && (editedX >= rightPosition - sliceThumbHalfWidth)))
                        selectedThumb = 0;
                    // Once selectedThumb is cleared, the drag stays stopped until the next touch
                    // down, because only ACTION_DOWN picks a thumb again.
                    if (selectedThumb == 2)
                        rightPosition = editedX;
                    else if (selectedThumb == 1)
                        leftPosition = editedX;
                    break;
                default:
                    break;
            }
            // Runs after every event, including down and up, so each touch reclamps and reports
            // the range to any listener.
            clampThumbs();
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Refreshing here means the layout uses the view's real width and height, which are not
        // yet known in the constructors.
        updateLayout();
    }

    public void setLeftProgress(int progress) {
        // The left thumb moves only if the new value stays more than progressMinDiff below
        // rightProgress. Otherwise its position is kept, but clampThumbs still runs and notifies
        // the listener.
        if (progress < rightProgress - progressMinDiff) {
            leftPosition = progressToPosition(progress);
        }
        clampThumbs();
    }

    public void setMaxValue(int maxValue) {
        // Neither moves the thumbs nor redraws; only later conversions use the new scale.
        this.maxValue = maxValue;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressHeight(int progressHeight) {
        // Stores half of the given value because the track reaches progressHeight on each side of
        // its centre. Track bounds change only at the next updateLayout.
        this.progressHeight = progressHeight / 2;
        invalidate();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
        progressRange = progressToPosition(progressMinDiff);
    }

    public void setRightProgress(int progress) {
        // Mirror of setLeftProgress. With leftProgress 10 and progressMinDiff 15, a value of 25 is
        // rejected and 26 is accepted.
        if (progress > leftProgress + progressMinDiff)
            rightPosition = progressToPosition(progress);
        clampThumbs();
    }

    public void setSecondaryProgressColor(int progressColor) {
        this.secondaryProgressColor = progressColor;
        invalidate();
    }

    public void setSeekBarChangeListener(SliceChangeListener _seekListener) {
        this.seekListener = _seekListener;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
        invalidate();
    }

    public void setThumbCurrentVideoPosition(Bitmap thumb) {
        thumbCurrentVideo = thumb;
        updateLayout();
    }

    public void setThumbPadding(int thumbPadding) {
        // onDraw uses the new padding for the track ends at once, but thumb positions are not
        // moved until the next clamp or layout.
        this.thumbPadding = thumbPadding;
        invalidate();
    }

    public void setThumbSlice(Bitmap thumb) {
        thumbSlice = thumb;
        updateLayout();
    }

    public final void showSecondaryThumb(int position) {
        secondaryThumbShown = true;
        // Takes a progress value, not pixels, and converts it with progressToPosition.
        secondaryPosition = progressToPosition(position);
        invalidate();
    }

    /**
     * Gets the left and right progress, each between 0 and maxValue, after every clamp when a
     * listener is set.
     */
    public interface SliceChangeListener {

        void onSliceChanged(int left, int right);

    }

}
