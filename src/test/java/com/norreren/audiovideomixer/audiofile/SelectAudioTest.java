/*
 * Tests SelectAudio's track list against a fake media store holding two audio rows, with album art
 * served as in-memory PNGs. Each row must show its name, an mm:ss duration, a size in decimal
 * units and its album's art scaled to 150 px. A tap must hand the track back through
 * AudioMixerApp's static fields and finish with RESULT_OK. Fresh instances then check the back and
 * done buttons' result codes, and a second test checks the size formatting thresholds.
 */
package com.norreren.audiovideomixer.audiofile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norreren.audiovideomixer.R;
import com.norreren.audiovideomixer.TestMedia;
import com.norreren.audiovideomixer.tovideo.AudioMixerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectAudioTest {

    /**
     * A 40x40 solid-colour PNG; the thumbnail is later sampled at its centre, so only the colour
     * matters.
     */
    private static ByteArrayInputStream png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Expects the art scaled to 150 px wide. Pixel 75,75 is its centre, so a solid source gives
     * back its colour.
     */
    private static int thumbnailColor(View row) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_thumbnail)).getDrawable()).getBitmap();
        assertEquals(150, bitmap.getWidth());
        return bitmap.getPixel(75, 75);
    }

    @Test
    public void listsDeviceAudioWithThumbnailsHandsBackTheTappedTrackAndLeaves() throws Exception {
        // Columns follow MediaStore's audio names. Row 1 is 2500000 bytes, 125000 ms and album 11;
        // row 2 is 640 bytes, 3000 ms and album 12.
        TestMedia.mediaStore(new String[]{"_id", "_data", "_display_name", "_size", "duration", "date_added", "album", "album_id"},
                new Object[]{1, "/sdcard/Music/rain.mp3", "rain.mp3", 2500000, 125000, 20, "Sounds", 11},
                new Object[]{2, "/sdcard/Music/wind.mp3", "wind.mp3", 640, 3000, 10, "Sounds", 12});
        // Art is looked up under albumart/<album_id>, so album 11 maps to red and album 12 to
        // blue.
        Uri albumArt = Uri.parse("content://media/external/audio/albumart");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(Uri.withAppendedPath(albumArt, "11"), png(Color.RED));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(Uri.withAppendedPath(albumArt, "12"), png(Color.BLUE));

        SelectAudio activity = Robolectric.buildActivity(SelectAudio.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // Waits for both rows and both thumbnails, since the art can arrive after the rows are
        // drawn.
        TestMedia.waitUntil(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(0).findViewById(R.id.img_thumbnail)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) list.getChildAt(1).findViewById(R.id.img_thumbnail)).getDrawable() instanceof BitmapDrawable);

        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("rain.mp3", text(first, R.id.tv_videoName));
        // 125000 ms is 2 min 5 s, shown as 02:05. 2500000 bytes is 2.5 MB in decimal units, while
        // 640 bytes stays in bytes.
        assertEquals("02:05", text(first, R.id.fileduration));
        assertEquals(String.format(Locale.getDefault(), "Size : %.1f MB", 2.5), text(first, R.id.filesize));
        assertEquals("wind.mp3", text(second, R.id.tv_videoName));
        assertEquals("00:03", text(second, R.id.fileduration));
        assertEquals("Size : 640 B", text(second, R.id.filesize));
        assertEquals(Color.RED, thumbnailColor(first));
        assertEquals(Color.BLUE, thumbnailColor(second));

        // Tapping the second row publishes its path and display name, then finishes with
        // RESULT_OK, which AddAudioInVideo checks on return.
        second.performClick();
        assertEquals("/sdcard/Music/wind.mp3", AudioMixerApp.sharedPath);
        assertEquals("wind.mp3", AudioMixerApp.sharedName);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // Each button is checked on a fresh instance, because both finish the activity.
        SelectAudio again = Robolectric.buildActivity(SelectAudio.class).setup().get();
        again.findViewById(R.id.btn_back).performClick();
        assertTrue("the top-left button leaves", again.isFinishing());
        assertEquals("and cancels", Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        SelectAudio done = Robolectric.buildActivity(SelectAudio.class).setup().get();
        // Done returns RESULT_OK without a tap. AudioMixerApp.sharedPath is static, so it still
        // holds wind.mp3 from the earlier tap.
        done.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());
    }

    @Test
    public void formatFileSizeUsesBytesBelowOneThousandThenDecimalUnits() {
        // 999 stays in bytes, and from 1000 the units step by 1000, so 1500 is 1.5 kB and 2000000
        // is 2.0 MB. The expected strings use the default locale's decimal separator.
        assertEquals("999 B", SelectAudio.formatFileSize(999));
        assertEquals(String.format(Locale.getDefault(), "%.1f kB", 1.0), SelectAudio.formatFileSize(1000));
        assertEquals(String.format(Locale.getDefault(), "%.1f kB", 1.5), SelectAudio.formatFileSize(1500));
        assertEquals(String.format(Locale.getDefault(), "%.1f MB", 2.0), SelectAudio.formatFileSize(2000000));
    }
}
