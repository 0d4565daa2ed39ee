/*
 * Drives SaveActivity end to end under Robolectric with real media: a 4-second video and a
 * 6-second tone are mixed, and ffprobe checks the output. The tests then exercise playback
 * controls, sharing, back navigation and the ad and promo area on the finished screen. Each test
 * calls start(), which sets the slice in CreationLoader and the extras AddAudioInVideo would send.
 * It then calls awaitResult(), which pumps the main looper until the loading overlay is gone. The
 * media scanner shadow's saved paths identify the produced file.
 */
package com.norreren.audiovideomixer.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.NativeAd;
import com.norreren.audiovideomixer.R;
import com.norreren.audiovideomixer.SplashExit.Activity.MainsplshActivity;
import com.norreren.audiovideomixer.SplashExit.Activity.StartActivity;
import com.norreren.audiovideomixer.TestMedia;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import util.CreationLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    /**
     * Created once in makeMedia and shared by every test in the class.
     */
    private static String video;
    private static String audio;
    /** One external storage folder for the class: FileProvider keeps the first root it is given. */
    private static File external;
    private SaveActivity activity;
    /**
     * Every label text seen while waiting, so a short-lived percentage label can still be asserted
     * after it is gone.
     */
    private final List<String> labels = new ArrayList<>();

    @BeforeClass
    public static void makeMedia() throws Exception {
        // A 4-second video and a 6-second tone, so a slice of seconds 1 to 4 fits inside the tone
        // and matches the video's length.
        video = TestMedia.video(4);
        audio = TestMedia.tone(6);
        external = Files.createTempDirectory("external").toFile();
    }

    @After
    public void noFill() {
        // Switches native-ad fill back off, so only the test that turns it on sees a filled ad.
        NativeAd.setFillForTests(false);
    }

    /** Starts SaveActivity as AddAudioInVideo does, with a slice of one to four seconds of the tone. */
    private ActivityController<SaveActivity> start() {
        return start(audio);
    }

    private ActivityController<SaveActivity> start(String audioPath) {
        // Points external storage at the shared temp folder before the activity is built, because
        // the output file is expected under it.
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        // A slice starting at 1 s and lasting 3 s gives audio seconds 1 to 4 of the tone.
        CreationLoader.audioStart = 1;
        CreationLoader.audioDuration = 3;
        // endpos 4 and duration 4000 describe the 4-second video in seconds and in milliseconds,
        // the way AddAudioInVideo's save step computes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .putExtra("videopath", video).putExtra("leftpos", 0).putExtra("endpos", 4)
                .putExtra("duration", 4000).putExtra("norreren", audioPath);
        // setup() takes the activity through create, start and resume before returning.
        ActivityController<SaveActivity> controller = Robolectric.buildActivity(SaveActivity.class, intent).setup();
        activity = controller.get();
        return controller;
    }

    /**
     * Records the progress label on every poll and stops once the frmll overlay is GONE, which
     * marks a finished mix.
     */
    private void awaitResult() throws InterruptedException {
        TextView label = activity.findViewById(R.id.txtper);
        View loading = activity.findViewById(R.id.frmll);
        TestMedia.waitUntil(() -> {
            labels.add(label.getText().toString());
            return loading.getVisibility() == View.GONE;
        });
    }

    /**
     * Each call takes the next started intent from the shadow's queue; null means nothing was
     * started.
     */
    private String startedClass() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Prints one codec type per stream and joins them with spaces, so a file with one video stream
     * and one audio stream gives "video audio". Stdout is read to its end before waitFor.
     */
    private static String probe(File file) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", file.getPath()).start();
        StringBuilder types = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line; (line = reader.readLine()) != null; ) {
            types.append(line.trim()).append(' ');
        }
        process.waitFor();
        return types.toString().trim();
    }

    @Test
    public void mixesVideoAndAudioSlice() throws Exception {
        start();
        awaitResult();

        // At least one poll must have seen a label such as "Creating Video... 42%"; the collected
        // labels form the failure message.
        assertTrue(labels.toString(), labels.stream().anyMatch(l -> l.matches("Creating Video\\.\\.\\. \\d+%")));
        // Exactly one file handed to the media scanner is the produced output.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        File output = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.folder_name));
        assertEquals(folder.getAbsolutePath(), output.getParent());
        assertTrue(output.getName().matches("Mix_\\d+\\.mp4"));
        // ffprobe confirms the output kept the video stream and gained an audio stream.
        assertEquals("video audio", probe(output));
        // The finished screen plays the new file, not the source video.
        assertEquals(output.getPath(), shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoPath());
        // All result controls must be visible and enabled after a successful mix.
        for (int id : new int[]{R.id.rvVideo, R.id.iv_home, R.id.ll_whatsapp, R.id.ll_insta, R.id.ll_facebook, R.id.ll_more}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            assertTrue(activity.findViewById(id).isEnabled());
        }

        // A text file named .mp3 makes the mix fail, so the activity shows a toast and finishes,
        // and iv_home stays INVISIBLE. The scanner count stays at 1, so the failed run added no
        // file.
        File notAudio = File.createTempFile("notes", ".mp3");
        Files.write(notAudio.toPath(), "not audio".getBytes());
        start(notAudio.getPath());
        TestMedia.waitUntil(activity::isFinishing);
        assertEquals("Video could not be created", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_home).getVisibility());
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void playsTheResult() throws Exception {
        start();
        awaitResult();
        VideoView videoView = activity.findViewById(R.id.videoView);
        ImageView playPause = activity.findViewById(R.id.ivPlayPause);
        SeekBar seekBar = activity.findViewById(R.id.sbVideo);
        // Robolectric's MediaPlayer needs media info for a source: here a 4000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(4000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video);
        player.prepare();
        // Fires the VideoView's prepared listener with this player, whose 4000 ms duration sets
        // the seek bar max and the 00:04 label.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        assertEquals(4000, seekBar.getMax());
        assertEquals("00:04", ((TextView) activity.findViewById(R.id.tvDuration)).getText().toString());

        // Each tap toggles playback and swaps the icon between ic_pause and ic_playy.
        playPause.performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        playPause.performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(R.drawable.ic_playy, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // Starts playback, jumps to the end and fires completion. The position label must then
        // show the full 00:04 and the icon return to play.
        playPause.performClick();
        player.seekTo(4000);
        shadowOf(videoView).getOnCompletionListener().onCompletion(player);
        assertEquals("00:04", ((TextView) activity.findViewById(R.id.tvDuratioandroid)).getText().toString());
        assertEquals(R.drawable.ic_playy, shadowOf(playPause.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sharesTheResultThroughFileProvider() throws Exception {
        start();
        awaitResult();
        // Each row holds the view id name, the target package, and the app name used in the
        // not-installed toast.
        String[][] apps = {{"ll_whatsapp", "com.whatsapp", "WhatsApp"}, {"ll_insta", "com.instagram.android", "Instagram"},
                {"ll_facebook", "com.facebook.katana", "Facebook"}};
        for (String[] app : apps) {
            // Ids are resolved by name at run time, so one table drives all three clicks.
            activity.findViewById(activity.getResources().getIdentifier(app[0], "id", activity.getPackageName())).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(app[1], share.getPackage());
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // The file is shared as a content URI from the app's FileProvider, with the scanned
            // output's file name as the end of its path.
            assertEquals("content", stream.getScheme());
            assertEquals("com.norreren.audiovideomixer.provider", stream.getAuthority());
            assertTrue(stream.getPath().endsWith(new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next()).getName()));
        }
        // With checkActivities on, starting an intent that no activity resolves throws.
        // SaveActivity turns that into the "<name> doesn't installed" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String[] app : apps) {
            activity.findViewById(activity.getResources().getIdentifier(app[0], "id", activity.getPackageName())).performClick();
            assertEquals(app[2] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
        // Switched off again, so the chooser intent below is recorded instead of checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.findViewById(R.id.ll_more).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void leavesToTheMainScreenOnlyOnceTheResultShows() throws Exception {
        start();
        // Back during the mix is ignored: nothing starts and the activity keeps running.
        activity.onBackPressed();
        assertNull(startedClass());
        assertFalse(activity.isFinishing());
        awaitResult();

        // Once the result shows, Back opens MainsplshActivity and finishes.
        activity.onBackPressed();
        assertEquals(MainsplshActivity.class.getName(), startedClass());
        assertTrue(activity.isFinishing());

        start();
        // Unlike system Back, the ic_back button opens the main screen even while the mix runs.
        activity.findViewById(R.id.ic_back).performClick();
        assertEquals(MainsplshActivity.class.getName(), startedClass());
        awaitResult();
        activity.findViewById(R.id.iv_home).performClick();
        assertEquals(MainsplshActivity.class.getName(), startedClass());
    }

    @Test
    public void loadedNativeAdFillsTheAdUnit() throws Exception {
        // With fill on, the loaded native ad is inflated into its container, and both the promo
        // row and the banner are hidden.
        NativeAd.setFillForTests(true);
        start();
        awaitResult();
        View container = activity.findViewById(R.id.native_ad_container);
        assertTrue(container.findViewById(R.id.native_ad_title) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.llAd).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_layout).getVisibility());
    }

    @Test
    public void showsAPromotedAppWhoseInstallButtonOpensItsLink() throws Exception {
        // Running the launcher screen first fills StartActivity.apps, which the promo row draws
        // from.
        Robolectric.buildActivity(MainsplshActivity.class).setup();
        start();
        awaitResult();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llAd).getVisibility());
        String name = ((TextView) activity.findViewById(R.id.ad_appname)).getText().toString();
        // Which entry the promo shows is not fixed here, so its link is found by matching the
        // displayed name.
        String link = StartActivity.apps.stream().filter(app -> app.appName.equals(name)).findFirst().orElseThrow().appLink;
        assertEquals(4f, ((android.widget.RatingBar) activity.findViewById(R.id.ad_stars)).getRating(), 0f);

        activity.findViewById(R.id.ad_call_to_install).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getData().toString());
        // With checkActivities on, nothing resolves the view intent, which produces the Google
        // Play toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ad_call_to_install).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a newly started activity shows the banner layout instead of the
        // promo row.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llAd).getVisibility());
        // Waits for this second mix to finish before the test ends.
        awaitResult();
    }

    @Test
    public void formatTimeShowsMinutesAndAddsHoursFromAnHour() {
        // 999 ms truncates to 00:00 and 65000 ms is 1 min 5 s. 3661000 ms is 1 h 1 min 1 s, the
        // first case that gets an hours field.
        assertEquals("00:00", SaveActivity.formatTime(999));
        assertEquals("01:05", SaveActivity.formatTime(65000));
        assertEquals("01:01:01", SaveActivity.formatTime(3661000));
    }
}
