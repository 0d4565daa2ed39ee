/*
 * Drives the AddAudioInVideo screen under Robolectric from launch to the hand-off to SaveActivity,
 * in one test whose steps must stay in order because each relies on the state the last one left.
 * Media lengths are registered on shadow classes because nothing is decoded. The chosen audio
 * reaches the activity through AudioMixerApp's static fields, and the slice is read back from
 * CreationLoader's.
 */
package com.norreren.audiovideomixer.tovideo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.norreren.audiovideomixer.R;
import com.norreren.audiovideomixer.TestMedia;
import com.norreren.audiovideomixer.activity.SaveActivity;
import com.norreren.audiovideomixer.audiofile.SelectAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import util.CreationLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddAudioInVideoTest {

    /**
     * Sends one touch at x, halfway down the view so that the point lies inside it.
     */
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void chosenAudioIsSlicedAndSavedWithTheVideo() throws Exception {
        String video = TestMedia.video(4);
        String audio = TestMedia.tone(20);
        // Shadow retrievers answer only for durations registered by path, given in milliseconds.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(audio, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        // A shadow MediaPlayer rejects a data source it has no MediaInfo for; this one gives the
        // tone 20000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(20000, 0));

        AddAudioInVideo activity = Robolectric.buildActivity(AddAudioInVideo.class,
                new Intent().putExtra("videopath", video)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("the hint blinked and hid", View.INVISIBLE, activity.blinkingView.getVisibility());
        VideoView videoView = activity.findViewById(R.id.videoView);
        assertEquals(video, shadowOf(videoView).getVideoPath());
        // The activity's listeners on the video view must mute a prepared player and return true
        // on errors, which tells VideoView the error is handled, so it shows no dialog.
        MediaPlayer player = new MediaPlayer();
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertTrue(shadowOf(videoView).getOnErrorListener().onError(player, 1, 0));

        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(activity.getString(R.string.no_audio), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        activity.findViewById(R.id.btn_add_audio).performClick();
        // Kept for receiveResult, which only accepts an intent that was started for a result.
        Intent select = shadow.getNextStartedActivity();
        assertEquals(SelectAudio.class.getName(), select.getComponent().getClassName());
        // The result carries no data, so the choice is set on AudioMixerApp before the result
        // arrives.
        AudioMixerApp.sharedName = "tone.wav";
        AudioMixerApp.sharedPath = audio;
        shadow.receiveResult(select, Activity.RESULT_OK, null);
        assertNotNull("the hint blinks again", activity.blinkingView.getAnimation());
        assertEquals("tone.wav", ((TextView) activity.findViewById(R.id.tv_audio_name)).getText().toString());
        assertEquals(0, CreationLoader.audioStart);
        assertEquals(20, CreationLoader.audioDuration);

        AudioSliceSeekBar slice = activity.findViewById(R.id.audio_slice);
        // The track spans width - 70 px from x 35. The left thumb moves from 0 to one pixel past a
        // quarter of the track, and a quarter of 20 is 5, which leaves 15.
        touch(slice, MotionEvent.ACTION_DOWN, 35);
        touch(slice, MotionEvent.ACTION_MOVE, 36 + (slice.getWidth() - 70) / 4);
        touch(slice, MotionEvent.ACTION_UP, 36 + (slice.getWidth() - 70) / 4);
        assertEquals(5, CreationLoader.audioStart);
        assertEquals(15, CreationLoader.audioDuration);

        activity.findViewById(R.id.btn_save).performClick();
        // A missing extra would read -1 or null. Expected: the whole 4000 ms video from 0 to 4,
        // and the tone's path under norreren.
        Intent save = shadow.getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(video, save.getStringExtra("videopath"));
        assertEquals(0, save.getIntExtra("leftpos", -1));
        assertEquals(4, save.getIntExtra("endpos", -1));
        assertEquals(4000, save.getIntExtra("duration", -1));
        assertEquals(audio, save.getStringExtra("norreren"));
    }
}
