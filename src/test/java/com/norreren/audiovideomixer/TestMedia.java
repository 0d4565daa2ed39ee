/*
 * Tests build real media files with the ffmpeg found on the PATH, and register MediaStoreProvider
 * under the media authority so app queries see rows the test chose. They also poll the Robolectric
 * main looper until background work shows a result. The provider's rows sit in static fields, so
 * each mediaStore call replaces what every later query returns.
 */
package com.norreren.audiovideomixer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Media made with this machine's ffmpeg, a media store of the test's rows, and waiting on the app. */
public final class TestMedia {

    /** Runs ffmpeg with the given arguments, writing to a new file with the given suffix. */
    public static String make(String suffix, String... args) throws IOException, InterruptedException {
        File out = File.createTempFile("media", suffix);
        // -y lets ffmpeg overwrite the empty temp file just created, and -v error limits its
        // output to errors. The output path is added last, after all options.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(args));
        command.add(out.getPath());
        // inheritIO sends ffmpeg's messages to the test console, and a nonzero exit fails the test
        // at once.
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals(0, process.waitFor());
        return out.getPath();
    }

    public static String video(int seconds) throws IOException, InterruptedException {
        // lavfi testsrc generates a 160x120 pattern at 10 frames per second, so video(4) yields a
        // 4-second, 40-frame MPEG-4 clip.
        return make(".mp4", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds, "-c:v", "mpeg4");
    }

    public static String tone(int seconds) throws IOException, InterruptedException {
        // A 440 Hz sine of the given length, written as WAV.
        return make(".wav", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds);
    }

    /** Plays the device's media store: every query gets a copy of the rows set here. */
    public static void mediaStore(String[] columns, Object[]... rows) {
        MediaStoreProvider.columns = columns;
        MediaStoreProvider.rows = rows;
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Runs the main looper, letting time pass, until the condition holds or ten seconds are gone. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each pass sleeps 20 ms of real time for background threads and advances the paused main
        // looper by 50 ms, so posted and delayed callbacks run. The final check turns a timeout
        // into a failed assertion with a message.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static class MediaStoreProvider extends ContentProvider {
        static String[] columns;
        static Object[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores uri, projection, selection and sort order, and returns every row in the
            // configured columns. Each call builds a new cursor, so closing one does not affect
            // later queries.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The type and write methods are inert; the app only queries this provider.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
