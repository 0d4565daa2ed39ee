/*
 * Holds the process-wide promoted-app list and handles the video pick. The button opens the system
 * picker over the external video collection, and the returned item's id is looked up in the media
 * store to get a file path for AddAudioInVideo.
 */
package com.norreren.audiovideomixer.SplashExit.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.norreren.audiovideomixer.R;
import com.norreren.audiovideomixer.tovideo.AddAudioInVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: asks the system for a video and opens AddAudioInVideo with its file path.
 */
public class StartActivity extends Activity {
    /**
     * Static and filled by MainsplshActivity, so it lives for the process, not for this screen,
     * and other screens read it.
     */
    public static final List<PromoApp> apps = new ArrayList<>();
    private static final int PICK_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_pick_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI), PICK_VIDEO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI returns here, and
        // nothing is started.
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = null;
        // The last path segment of the returned URI is used as the row id: for .../video/media/7
        // this asks for _ID = 7 and reads only the DATA column. Try-with-resources closes the
        // cursor.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media._ID + "=?",
                new String[]{data.getData().getLastPathSegment()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        // With no matching row, path stays null and the screen stays where it is.
        if (path != null) {
            startActivity(new Intent(this, AddAudioInVideo.class).putExtra("videopath", path));
        }
    }
}
