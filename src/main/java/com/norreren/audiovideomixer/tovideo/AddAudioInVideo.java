/*
 * Previews the chosen video and lets the user attach an audio track. The picked track comes back
 * through AudioMixerApp's static sharedPath and sharedName and plays in a MediaPlayer. Its length
 * in whole seconds sets the range of the slice seek bar. Moving the slice writes start and length
 * into CreationLoader's static fields, so the slice reaches SaveActivity outside the Intent. Save
 * sends only the video path, the video length and the audio path as extras.
 */
package com.norreren.audiovideomixer.tovideo;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.norreren.audiovideomixer.R;
import com.norreren.audiovideomixer.activity.SaveActivity;
import com.norreren.audiovideomixer.audiofile.SelectAudio;

import java.io.IOException;

import util.CreationLoader;

/**
 * Plays the picked video muted, lets the user choose an audio track and cut a slice of it, and
 * opens SaveActivity to mix the two.
 */
public class AddAudioInVideo extends AppCompatActivity {
    private static final int SELECT_AUDIO = 1;
    TextView blinkingView;
    private VideoView videoView;
    private TextView audioNameView;
    private AudioSliceSeekBar sliceSeekBar;
    private MediaPlayer audioPlayer;
    private String videoPath;
    private String audioPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_audio);
        videoPath = getIntent().getStringExtra("videopath");
        blinkingView = findViewById(R.id.tv_blink);
        audioNameView = findViewById(R.id.tv_audio_name);
        sliceSeekBar = findViewById(R.id.audio_slice);
        sliceSeekBar.setSeekBarChangeListener(new AudioSliceSeekBar.SliceChangeListener() {
            @Override
            public void onSliceChanged(int left, int right) {
                // Seek bar values are seconds, because the max is set from the track length in
                // seconds below. So left 2 and right 7 store start 2 and duration 5.
                CreationLoader.audioStart = left;
                CreationLoader.audioDuration = right - left;
            }
        });

        videoView = findViewById(R.id.videoView);
        videoView.setOnPreparedListener(new AddAudioInVideoPreparedListener(this));
        videoView.setOnErrorListener(new AddAudioInVideoErrorListener(this));
        videoView.setVideoPath(videoPath);
        videoView.start();
        blink(new AddAudioInVideoAnimationStartListener(this));

        findViewById(R.id.btn_add_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(AddAudioInVideo.this, SelectAudio.class), SELECT_AUDIO);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Fades the hint from transparent to opaque over 500 ms and then, with REVERSE and one repeat,
     * back again. One blink therefore takes about 1000 ms, and the caller's listener reacts to its
     * start, repeat and end.
     */
    private void blink(Animation.AnimationListener listener) {
        Animation blink = new AlphaAnimation(0f, 1f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(1);
        blink.setAnimationListener(listener);
        blinkingView.startAnimation(blink);
    }

    /**
     * Reads the duration in milliseconds from the file's metadata. The retriever is released in
     * finally whether the read succeeds or throws, and a failed release is only logged.
     */
    private static long durationMillis(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                Log.e("AddAudioInVideo", "release", e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful SELECT_AUDIO result that left a path in AudioMixerApp.sharedPath is
        // used. The track comes through that static field; the result Intent itself is never read.
        if (requestCode != SELECT_AUDIO || resultCode != RESULT_OK || AudioMixerApp.sharedPath == null) {
            return;
        }
        audioPath = AudioMixerApp.sharedPath;
        audioNameView.setText(AudioMixerApp.sharedName);
        // The previous preview player is released before it is replaced, so picking a second track
        // does not leave two players sounding.
        releaseAudio();
        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setDataSource(audioPath);
            audioPlayer.prepare();
            audioPlayer.start();
        } catch (IOException e) {
            Log.e("AddAudioInVideo", "cannot play " + audioPath, e);
        }
        // Milliseconds are truncated to whole seconds, so a 6500 ms track gives a max of 6 and a
        // slice reset to 0..6.
        int seconds = (int) (durationMillis(audioPath) / 1000);
        sliceSeekBar.setMaxValue(seconds);
        sliceSeekBar.setLeftProgress(0);
        sliceSeekBar.setRightProgress(seconds);
        blink(new AddAudioInVideoRepeatAnimationListener(this));
    }

    private void save() {
        if (audioPath == null) {
            Toast.makeText(this, R.string.no_audio, Toast.LENGTH_SHORT).show();
            return;
        }
        long videoMillis = durationMillis(videoPath);
        // leftpos and endpos are the video range in seconds and duration is its length in
        // milliseconds. The audio path goes under the key norreren. A 4000 ms video sends 0, 4 and
        // 4000.
        startActivity(new Intent(this, SaveActivity.class)
                .putExtra("videopath", videoPath)
                .putExtra("leftpos", 0)
                .putExtra("endpos", (int) (videoMillis / 1000))
                .putExtra("duration", (int) videoMillis)
                .putExtra("norreren", audioPath));
    }

    /**
     * Nulls the field after release, so a later call, for example from onDestroy after a new pick,
     * does nothing.
     */
    private void releaseAudio() {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseAudio();
        videoView.stopPlayback();
        super.onDestroy();
    }
}
