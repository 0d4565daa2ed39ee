/*
 * Runs ffmpeg in the background to put the audio of one file onto the video of another, then plays
 * the result and offers it for sharing. onCreate reads the inputs and trim values from the intent,
 * sets up the ad area and starts ProcessVideoTask. The task reads ffmpeg's stderr and feeds each
 * line to parseProgress, which posts percentages to the progress label; on success it stores
 * outputPath and calls showResult. showResult reveals the player and enables the share buttons, so
 * sharing can only happen once outputPath is set. The playback position is shown by
 * ProgressUpdater, a runnable that reposts itself every 100 ms on handler until it is removed or
 * the seeking flag stops it.
 */
package com.norreren.audiovideomixer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.norreren.audiovideomixer.R;
import com.norreren.audiovideomixer.SplashExit.Activity.MainsplshActivity;
import com.norreren.audiovideomixer.SplashExit.Activity.StartActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.CreationLoader;

public class SaveActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static String applicationTag = "VAO_MOTION_APPLICATION";
    /**
     * Matches ffmpeg's status token such as time=00:03:54.59; the unescaped dot matches any
     * character before the hundredths.
     */
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    private Animation bounceAnimation;
    /**
     * Set when playback completes and cleared by the play/pause toggle; while it is true,
     * ProgressUpdater neither updates the views nor reposts itself.
     */
    private boolean seeking;
    private VideoView videoView;
    private RelativeLayout videoContainer;
    private ImageView thumbnailView;
    private SeekBar seekBar;
    private ImageView playPauseButton;
    private ImageView facebookButton, whatsappButton, instaButton, moreButton;
    /**
     * Null until ProcessVideoTask succeeds; onClick builds the share intent only once it is set.
     */
    private String outputPath;
    private String imagePath;
    private TextView currentTimeView;
    private TextView durationView;
    private RelativeLayout albumLayout;
    private FrameLayout adsFrame;
    private int currentPosition;
    /**
     * Target file chosen by ProcessVideoTask, copied into outputPath only after ffmpeg exits with
     * status zero.
     */
    private String newOutputPath;
    private String[] ffmpegCommand;
    private String videoInputPath;
    private String audioPath;
    private FrameLayout loadingFrame;
    private ImageView backButton;
    private ImageView homeButton;
    private Handler handler = new Handler();
    /**
     * One instance serves the whole activity, so removeCallbacks with it cancels any pending tick.
     */
    private final Runnable progressRunnable = new ProgressUpdater();
    private Long elapsedMillis = 0l;
    private Process ffmpegProcess;
    private int leftPosition;
    /**
     * endPos is passed to ffmpeg as a -t length, so it is a duration in seconds; parseProgress
     * divides the elapsed output time by it.
     */
    private int duration, endPos;
    private int lastProgress = 0;
    private int parseProgress(String outLine) {
        //frame= 5617 fps=217 size=   15501kB time=00:03:54.59 bitrate= 541.3kbits/s speed=9.07x
        Pattern pattern = Pattern.compile(timePattern);
        Matcher matcher = pattern.matcher(outLine);
        // A line may hold several matches; each one posts its own update, and the last one sets
        // the returned value.
        if (!TextUtils.isEmpty(outLine) && outLine.contains("time=")) {
            int progress = 0;
            while (matcher.find()) {
                String outTime = matcher.group();//time=00:03:54.59
                String time = outTime.substring(outTime.lastIndexOf('=') + 1);//00:03:54.59

                String[] times = time.split(":");//[00][03][54.59]
                Float hour = Float.valueOf(times[0]);
                Float minute = Float.valueOf(times[1]);
                Float second = Float.valueOf(times[2]);

                // Worked example: time=00:03:54.59 gives 0*3600 + 3*60 + 54.59 = 234.59 s; with
                // endPos 300 that is 78.19 %, so 78 is returned and 78.19 is posted for display.
                Float totalSecond = hour * 60 * 60 + minute * 60 + second;
                Log.e("time", "totalSecond:" + totalSecond);
                progress = (int) ((totalSecond * 100) / endPos);
                Log.e("time", "endPos:" + endPos);
                double percent = totalSecond * 100.0 / endPos;

                // Posted to the main looper because this runs on the task's background thread, and
                // views may only be touched from the main thread.
                new Handler(Looper.getMainLooper()).post(new ProgressPostRunnable(SaveActivity.this,percent));
            }
            lastProgress = progress;
            return progress;
        } else {
            Log.e("time", "not contain time " + outLine);
        }
        // Lines without a time token return the last parsed value, so the reported progress holds
        // between status lines.
        return lastProgress;
    }

    LinearLayout adLayout ;
    private ImageView adAppIcon;
    private ImageView adBanner ;
    private RatingBar adStars ;
    private TextView adCallToInstall ,adAppName;
    private SpinKitView spinKit;
    TextView progressText ;
    @SuppressLint("DefaultLocale")
    public static String formatTime(long millis) {
        // Any value under one second, negatives included, prints 00:00.
        if (millis < 1000) {
            return String.format("%02d:%02d", 0, 0);
        }
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        // Seconds left over after whole minutes. For 3725000 ms: seconds 3725, h 1, m 2, s
        // 3725-3600-120 = 5, printed 01:02:05; without hours, 125000 ms prints 02:05.
        long s = seconds - h * 3600 - (seconds - h * 3600) / 60 * 60;
        if (h == 0)
            return String.format("%02d:%02d", m, s);
        else
            return String.format("%02d:%02d:%02d", h, m, s);
    }

    private static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Polls rather than waits, since exitValue throws IllegalThreadStateException while the child
     * still runs; a null process counts as finished, so the read loop ends at once.
     */
    private static boolean isProcessFinished(Process process) {
        if (process == null) {
            return true;
        }
        try {
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    /**
     * Called once the task has stored outputPath; this is the only place where the share buttons
     * are enabled.
     */
    private void showResult() {

        loadingFrame.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);

        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        videoView.startAnimation(bounceAnimation);

        homeButton.setVisibility(View.VISIBLE);

        adsFrame.setVisibility(View.VISIBLE);
        albumLayout.setVisibility(View.VISIBLE);

        facebookButton.setVisibility(View.VISIBLE);
        whatsappButton.setVisibility(View.VISIBLE);
        instaButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);

        // Wires the player to outputPath, so it must run after outputPath is set.
        setupVideoView();


        facebookButton.setEnabled(true);
        whatsappButton.setEnabled(true);
        instaButton.setEnabled(true);
        moreButton.setEnabled(true);
    }

    private void setupVideoView() {

        homeButton.setVisibility(View.VISIBLE);
        videoView.setVideoPath(outputPath);
        // The prepared listener sets the seek bar's maximum to the duration in milliseconds, the
        // unit that ProgressUpdater and onStopTrackingTouch rely on.
        videoView.setOnPreparedListener(new SaveActivity.VideoPreparedListener());

        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        videoView.setOnClickListener(this);

        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        videoView.setOnCompletionListener(new SaveActivity.PlaybackCompletionListener());
    }



    /**
     * Stops the position ticks and fades in the play icon, which stays visible after the fade
     * because fill-after is set.
     */
    private void showPlayButton() {

        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }

        Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(1500);
        fadeInAnimation.setFillAfter(true);
        playPauseButton.startAnimation(fadeInAnimation);
        playPauseButton.setImageResource(R.drawable.ic_playy);
        fadeInAnimation.setAnimationListener(new SaveActivity.PlayIconFadeInListener());
    }

    /**
     * Starts the position ticks and fades out the pause icon; PauseIconFadeOutListener hides the
     * button when the fade ends.
     */
    private void showPauseButton() {

        startProgressUpdates();

        Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(1500);
        fadeOutAnimation.setFillAfter(true);

        playPauseButton.startAnimation(fadeOutAnimation);
        playPauseButton.setImageResource(R.drawable.ic_pause);
        fadeOutAnimation.setAnimationListener(new SaveActivity.PauseIconFadeOutListener());
    }

    private void startProgressUpdates() {

        try {
            // Removing before posting keeps a single tick chain; posting twice would leave two
            // runnables, each reposting itself every 100 ms.
            handler.removeCallbacks(progressRunnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        handler.postDelayed(progressRunnable, 100);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available, as does a connected one.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until showResult shows the home button, so the screen cannot be left
        // with back while ffmpeg runs. After that, back opens MainsplshActivity and finishes this
        // activity and those below it in the task that share its affinity.
        if (homeButton.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(SaveActivity.this,MainsplshActivity.class));
            finishAffinity();
            super.onBackPressed();
        }

    }
    Intent shareIntent;
    @Override
    public void onClick(View view) {

        // The share intent is rebuilt on every click of any handled view. The share cases below
        // rely on it, and they are reachable only after showResult enables their buttons, by which
        // point outputPath is set.
        if (outputPath!=null && !outputPath.isEmpty()){
             shareIntent = new Intent(Intent.ACTION_SEND);
             shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id="+getPackageName());
            Uri uri = null;
            // From API level 23 on, the file is shared through the FileProvider authority below;
            // earlier levels get a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(this,
                        "com.norreren.audiovideomixer.provider",
                        new File(outputPath));
            } else {
                uri = Uri.fromFile(new File(outputPath));
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        switch (view.getId()) {

            case R.id.ivPlayPause:

                // Because of the fall-through, the icon set here is set again by the toggle below,
                // so playback itself changes state once per tap.
                if (videoView.isPlaying()) {
                    showPlayButton();
                } else {
                    showPauseButton();
                }
                // the play/pause button also runs the toggle below
            case R.id.list_item_video_clicker:
            case R.id.videoView:

                if (videoView.isPlaying()) {
                    videoView.pause();
                    showPlayButton();
                } else {
                    showPauseButton();
                    videoView.start();
                }

                // Clearing seeking lets ProgressUpdater run again after a completed playback
                // stopped it.
                seeking = false;

                break;
            case R.id.ll_more:
                // Lets the user pick any app that accepts the video.
                Intent share = Intent.createChooser(shareIntent, "Share Image using");
                startActivity(share);


                break;
            case R.id.ll_whatsapp:
                try {
                    // setPackage limits the intent to one app; when that app is absent,
                    // startActivity throws, and the catch shows a toast. The package stays set on
                    // shareIntent until the next click rebuilds it.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                }catch (Exception e){
                    Toast.makeText(SaveActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_insta:
                try{
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                }catch (Exception e){
                    Toast.makeText(SaveActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                }catch (Exception e){
                    Toast.makeText(SaveActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title and fullscreen
        // settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_save);

        homeButton = findViewById(R.id.iv_home);
        homeButton.setOnClickListener(new SaveActivity.HomeClickListener());
        if(getDelegate().getSupportActionBar()!=null)
        {
            getDelegate().getSupportActionBar().hide();
        }
        spinKit = findViewById(R.id.spin_kit);
        progressText = findViewById(R.id.txtper);
        thumbnailView = findViewById(R.id.ivImage);
        // The same extra serves as the thumbnail source and as ffmpeg's video input; leftpos and
        // endpos become the video's -ss start and -t length, and the audio path arrives under its
        // own key.
        imagePath = getIntent().getStringExtra("videopath");
        videoInputPath  =getIntent().getStringExtra("videopath");
        leftPosition = getIntent().getIntExtra("leftpos",0);
        endPos=  getIntent().getIntExtra("endpos",0);
        duration=  getIntent().getIntExtra("duration",0);
        audioPath =  getIntent().getStringExtra("norreren");

        // Glide loads the input path into the thumbnail view; a missing extra leaves that view
        // empty.
        if (imagePath != null) {
            Glide.with(this).load(imagePath).into(thumbnailView);
        }

        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SaveActivity.this, MainsplshActivity.class);
                startActivity(i);
                finishAffinity();
            }
        });

        videoContainer = findViewById(R.id.rvVideo);
        videoView = findViewById(R.id.videoView);
        currentTimeView = findViewById(R.id.tvDuratioandroid);
        durationView = findViewById(R.id.tvDuration);
        playPauseButton = findViewById(R.id.ivPlayPause);
        seekBar = findViewById(R.id.sbVideo);
        facebookButton = findViewById(R.id.ll_facebook);
        facebookButton.setOnClickListener(this);

        whatsappButton = findViewById(R.id.ll_whatsapp);
        whatsappButton.setOnClickListener(this);
        instaButton = findViewById(R.id.ll_insta);
        instaButton.setOnClickListener(this);
        moreButton = findViewById(R.id.ll_more);
        moreButton.setOnClickListener(this);
        // The share buttons stay disabled until showResult, since there is no file to share before
        // then.
        facebookButton.setEnabled(false);
        whatsappButton.setEnabled(false);
        instaButton.setEnabled(false);
        moreButton.setEnabled(false);


        // While the home button is hidden, back is also ignored; see onBackPressed.
        homeButton.setVisibility(View.INVISIBLE);

        loadingFrame = findViewById(R.id.frmll);

        bannerLayout = findViewById(R.id.banner_layout);

        adLayout = findViewById(R.id.llAd);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // The native ad is requested here; if it loads, NativeAdLoadListener hides adLayout and
        // bannerLayout and shows the ad unit in their place.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(this, getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdLoadListener(this));
            nativeAd.loadAd();

        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }

        // Runs after the native request and overrides its banner setting: with a network, the
        // house ad from StartActivity.apps is shown until the native ad replaces it, and the
        // banner appears only when that list is empty.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);



            adAppIcon = findViewById(R.id.ad_app_icon);
            adStars = findViewById(R.id.ad_stars);
            adBanner = findViewById(R.id.ad_banner);
            adCallToInstall = findViewById(R.id.ad_call_to_install);
            adAppName = findViewById(R.id.ad_appname);
            Random rand = new Random();
            // findex is 0, 1 or 2, so one of the list's first three entries is shown, and the same
            // index goes to PlayStoreOpenListener.
            int findex = rand.nextInt(3);
            if (StartActivity.apps.isEmpty()) {
                adLayout.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.VISIBLE);
            } else {
                Glide.with(this).asBitmap().load(StartActivity.apps.get(findex).iconUrl).apply(new RequestOptions().centerCrop().dontAnimate()).into(adAppIcon);
                Glide.with(this).asBitmap().load(StartActivity.apps.get(findex).bannerUrl).into(adBanner);
                adAppName.setText(StartActivity.apps.get(findex).appName);
                adStars.setRating(4.0f);
                adCallToInstall.setOnClickListener(new PlayStoreOpenListener(this, findex));
            }
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }
        adsFrame = findViewById(R.id.ads_frame_layout);
        albumLayout = findViewById(R.id.save_album_layout);
        if (outputPath!=null) {
            loadingFrame.setVisibility(View.GONE);
            showResult();
        }
        // Started last, after every view that the task's callbacks touch has been looked up; the
        // field lets onDestroy cancel it.
        processTask = new SaveActivity.ProcessVideoTask();
        processTask.execute();
    }
    private SaveActivity.ProcessVideoTask processTask;
    LinearLayout bannerLayout;
    NativeAd nativeAd;
    String logTag;
    /**
     * Looked up again by NativeAdLoadListener when the ad loads.
     */
    NativeAdLayout nativeAdContainer;
    LinearLayout adUnitView ;
    @Override
    public void onDestroy() {

        // Stops playback and drops any pending tick, so ProgressUpdater cannot touch views after
        // destroy. A mix still running is cancelled, so onPostExecute does not run, and its ffmpeg
        // is stopped.
        videoView.stopPlayback();
        handler.removeCallbacks(progressRunnable);
        processTask.cancel(true);
        destroyProcess(ffmpegProcess);

        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Pending ticks are dropped before seeking, and a new chain starts only if playback
        // continues, so a paused video keeps none.
        handler.removeCallbacks(progressRunnable);
        //video seek here
        int progress = seekBar.getProgress();
        int totalDuration = videoView.getDuration() / 1000;
        currentPosition = (int) (totalDuration * (progress / 100.0)) * 1000;
        // The bar's maximum is the duration in milliseconds, so its progress goes to seekTo
        // unchanged.
        videoView.seekTo(seekBar.getProgress());
        if (videoView.isPlaying()) {

            startProgressUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // showPlayButton also removes pending ticks, so none run while the activity is paused.
        showPlayButton();
        videoView.pause();
    }

    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        public VideoPreparedListener() { }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {

            try {
                // Sets the start position to 100 ms; the bar's maximum and both labels come from
                // the prepared player, and an IllegalStateException is printed and ignored.
                mediaPlayer.seekTo(100);

                seekBar.setMax(mediaPlayer.getDuration());

                mediaPlayer.getDuration();
                mediaPlayer.getDuration();
                currentTimeView.setText(formatTime(mediaPlayer.getCurrentPosition()));
                durationView.setText(formatTime(mediaPlayer.getDuration()));

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the mix off the main thread; doInBackground returns whether ffmpeg exited with status
     * zero, and onPostExecute, on the main thread, either shows the result or closes the screen.
     */
    final class ProcessVideoTask extends AsyncTask {

        private ProcessVideoTask() {
        }

        @Override
        protected void onPreExecute() {

        }

        public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The output folder sits under external storage and is created together with any
            // missing parents.
            newOutputPath = Environment.getExternalStorageDirectory().getAbsoluteFile()+"/"+getResources().getString(R.string.folder_name);

            File direct = new File(newOutputPath);

            if (!direct.exists()) {
                direct.mkdirs();
            }

            // The name carries the current time in milliseconds, so each run writes a new file.
            newOutputPath = direct.getAbsolutePath() + "/"+"Mix_"  + System.currentTimeMillis() + ".mp4";
            boolean created = false;
            try {

                // video stream of the first input, audio stream of the second, each trimmed to its range
                ffmpegCommand = new String[]{"/data/data/com.norreren.audiovideomixer/ffmpeg","-ss",""+leftPosition,"-t",""+endPos,"-i", videoInputPath,"-ss",""+CreationLoader.audioStart,"-t",""+CreationLoader.audioDuration,"-i", audioPath,"-i",audioPath,"-c:v", "copy", "-c:a", "aac", "-strict", "-2", "-map", "0:v:0", "-map", "1:a:0", "-t",""+endPos,"-shortest",  newOutputPath};

                for (String s : ffmpegCommand) {
                   Log.e("print", "showProgress: " + s);
                }

                // exec throws IOException if the binary cannot be started; created then stays
                // false and onPostExecute closes the screen.
                ffmpegProcess = Runtime.getRuntime().exec(ffmpegCommand);

                // ffmpeg writes progress to stderr, and the pipe must be drained while it runs or
                // the child can block on a full buffer. The loop ends as soon as exitValue()
                // succeeds. One reader serves the whole loop, so no line it has read ahead is lost.
                BufferedReader errorReader = new BufferedReader(new InputStreamReader(ffmpegProcess.getErrorStream()));
                while (!isProcessFinished(ffmpegProcess)) {
                    // Once stderr reaches its end, readLine returns null and the loop keeps
                    // polling exitValue until the process exits.
                    String line = errorReader.readLine();
                    if (line != null) {
                        Log.e("process", line);
                        // Maps the parsed progress into a 25 to 100 range as 25 plus 75% of it;
                        // this value is only logged, while the label update comes from
                        // parseProgress itself.
                        float per = 75;
                        int progress = (int) (parseProgress(line) * per / 100);
                        Log.e("per", progress + 25 + "");
                    }
                }
                // Only a zero exit status means the output file was written whole.
                created = ffmpegProcess.exitValue() == 0;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including when exec or reading fails; destroyProcess accepts
                // null.
                destroyProcess(ffmpegProcess);
            }


            System.out.println("input = " + ffmpegCommand);
            System.out.println("output = " + outputPath);
            return created;
        }

        @Override
        protected void onPostExecute(Object o) {

            // ffmpeg failed or could not be run: there is nothing to play or share, so the screen
            // closes and the user can choose other files.
            if (!Boolean.TRUE.equals(o)) {
                Toast.makeText(SaveActivity.this, "Video could not be created", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // Setting outputPath here is what lets onClick build the share intent and showResult
            // load the player.
            outputPath = newOutputPath;

            // Asks the media scanner to index the new file so that media listings can include it;
            // the completion callback does nothing.
            MediaScannerConnection.scanFile(SaveActivity.this, new String[]{outputPath}, null, new SaveActivity.ProcessVideoTask.MediaScanListener());

            loadingFrame.setVisibility(View.GONE);

            showResult();
        }
    }

    /**
     * Attached by showPlayButton; it makes the button visible as the fade starts, so the play icon
     * appears even after a fade-out hid it.
     */
    class PlayIconFadeInListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            playPauseButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Attached by showPauseButton; the button is hidden when the fade-out ends, so it stays hidden
     * during playback until a tap pauses the video.
     */
    class PauseIconFadeOutListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

            playPauseButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            playPauseButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

            // Setting seeking stops any tick still queued from reposting, and the removals below
            // drop the pending one; both labels then show the full duration.
            seeking = true;

            handler.removeCallbacks(progressRunnable);

            currentTimeView.setText(formatTime(mediaPlayer.getDuration()));
            durationView.setText(formatTime(mediaPlayer.getDuration()));

            if (handler != null && progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }

            Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
            fadeInAnimation.setDuration(500);
            fadeInAnimation.setFillAfter(true);
            playPauseButton.startAnimation(fadeInAnimation);
            playPauseButton.setImageResource(R.drawable.ic_playy);
            fadeInAnimation.setAnimationListener(new SaveActivity.PlaybackCompletionListener.CompletionIconShowListener());

        }

        /**
         * Makes the button visible as the completion fade starts, so the play icon shows even
         * after a fade-out hid it.
         */
        class CompletionIconShowListener implements Animation.AnimationListener {


            @Override
            public void onAnimationStart(Animation animation) {

                playPauseButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }
    }

    class ProgressUpdater implements Runnable {

        @Override
        public void run() {

            if (!seeking) {

                // The bar's progress is the position in milliseconds, matching the maximum set in
                // VideoPreparedListener.
                currentPosition = videoView.getCurrentPosition();
                // Advances by the nominal 100 ms per tick, not by the player's real position.
                elapsedMillis = elapsedMillis + 100;

                currentTimeView.setText(formatTime(videoView.getCurrentPosition()));
                durationView.setText(formatTime(videoView.getDuration()));

                seekBar.setProgress(currentPosition);

                // Reposts itself only while seeking is false; removeCallbacks or a completed video
                // ends the chain.
                handler.postDelayed(this, 100);
            }
        }
    }

    final class HomeClickListener implements View.OnClickListener {
        public final void onClick(View it) {
            // Opens MainsplshActivity and finishes this activity and those below it that share its
            // affinity, as back does once it is active.
            SaveActivity.this.startActivityForResult(new Intent(SaveActivity.this, MainsplshActivity.class),1010);
            SaveActivity.this.finishAffinity();

        }
    }
}
