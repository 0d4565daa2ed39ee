/*
 * Lets the user pick one audio file from the device's external media store and returns it to the
 * calling activity. onCreate configures and initializes the shared ImageLoader, then starts
 * LoadAudioTask, which queries MediaStore off the UI thread, fills audioItems with one AudioItem
 * per row, and only then attaches an AudioListAdapter that uses the loader. A row tap, handled in
 * the adapter, or the done button finishes with RESULT_OK; the back button finishes without
 * setting a result.
 */
package com.norreren.audiovideomixer.audiofile;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.norreren.audiovideomixer.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SelectAudio extends Activity
{
  ImageView backButton, doneButton;
  ArrayList<AudioItem> audioItems;
  ImageLoader imageLoader;
  ListView listView;
  TextView toolbarTitle;
  Typeface typeface;
  
  /**
   * Uses decimal units: the base-1000 logarithm picks both prefix and divisor, e.g. 1500 gives log
   * 1.06, prefix 'k' and 1500 / 1000, so "1.5 kB"; sizes under 1000 print as plain bytes, e.g.
   * "999 B". String.format follows the default locale's decimal separator.
   */
  public static String formatFileSize(long size)
  {
    if (size < 1000L) {
      return size + " B";
    }
    double d = Math.log(size) / Math.log(1000.0D);
    String prefix = "kMGTPE".charAt((int)d - 1) + "";
    return String.format("%.1f %sB", size / Math.pow(1000.0D, (int)(Math.log(size) / Math.log(1000.0D))), prefix);
  }
  
  public void onBackPressed()
  {
    super.onBackPressed();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The title feature must be requested before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.act_selectaudio);
    this.audioItems = new ArrayList<>();
    this.toolbarTitle = findViewById(R.id.toolbar_title);
    this.toolbarTitle.setTypeface(this.typeface);
    this.doneButton = findViewById(R.id.btn_done);
    this.backButton = findViewById(R.id.btn_back);
    // Image loader configuration; unset fields are filled with defaults below
    ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
    // Setting memoryCache directly makes any configured memoryCacheSize meaningless, hence the
    // warning when both are present.
    dr.c_2 memoryCache = new dr.c_2();
    if (configBuilder.memoryCacheSize != 0) {
      L.w("memoryCache() and memoryCacheSize() calls overlap each other");
    }
    configBuilder.memoryCache = memoryCache;
    DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
    optionsBuilder.cacheInMemory = true;
    // Default options for requests that pass none: memory and disk caching with RGB_565 bitmaps,
    // half the memory of ARGB_8888; the adapter passes its own options instead.
    optionsBuilder = optionsBuilder.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565);
    optionsBuilder.displayer = new dw.b_2();
    configBuilder.defaultDisplayImageOptions = optionsBuilder.build();
    // A missing executor gets a default one built from pool size, thread priority and processing
    // type; a supplied one is flagged as custom, and the cached-image executor below follows the
    // same rule.
    if (configBuilder.taskExecutor == null) {
      configBuilder.taskExecutor = DefaultConfigurationFactory.createExecutor(configBuilder.threadPoolSize, configBuilder.threadPriority, configBuilder.tasksProcessingType);
    } else {
      configBuilder.customExecutor = true;
    }
    if (configBuilder.taskExecutorForCachedImages == null) {
      configBuilder.taskExecutorForCachedImages = DefaultConfigurationFactory.createExecutor(configBuilder.threadPoolSize, configBuilder.threadPriority, configBuilder.tasksProcessingType);
    } else {
      configBuilder.customExecutorForCachedImages = true;
    }
    // Without a disk cache one is created from the context and the size and file-count limits,
    // naming files by hash code unless a generator was set.
    if (configBuilder.diskCache == null)
    {
      if (configBuilder.diskCacheFileNameGenerator == null) {
        configBuilder.diskCacheFileNameGenerator = new HashCodeFileNameGenerator();
      }
      configBuilder.diskCache = DefaultConfigurationFactory.createDiskCache(configBuilder.context, configBuilder.diskCacheFileNameGenerator, configBuilder.diskCacheSize, configBuilder.diskCacheFileCount);
    }
    if (configBuilder.memoryCache == null)
    {
      Context context = configBuilder.context;
      int memoryCacheSize = configBuilder.memoryCacheSize;
      if (memoryCacheSize == 0)
      {
        // Use an eighth of the available memory class (large heap if requested)
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        memoryCacheSize = memoryClass;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
          memoryCacheSize = memoryClass;
          if ((ApplicationInfo.FLAG_LARGE_HEAP & context.getApplicationInfo().flags) != 0) {
            memoryCacheSize = activityManager.getLargeMemoryClass();
          }
        }
        // A memory class of 64 gives 64 * 1048576 / 8 = 8388608 bytes (8 MB) for the cache.
        memoryCacheSize = memoryCacheSize * 1048576 / 8;
      }
      configBuilder.memoryCache = new LruMemoryCache(memoryCacheSize);
    }
    // When only one size per image may be cached, the wrapper drops entries for the same URI at
    // other sizes whenever a new one is stored.
    if (configBuilder.denyCacheImageMultipleSizesInMemory) {
      configBuilder.memoryCache = new FuzzyKeyMemoryCache(configBuilder.memoryCache, MemoryCacheUtils.createFuzzyKeyComparator());
    }
    if (configBuilder.downloader == null)
    {
      configBuilder.downloader = new BaseImageDownloader(configBuilder.context);
    }
    if (configBuilder.decoder == null)
    {
      configBuilder.decoder = new BaseImageDecoder(configBuilder.writeLogs);
    }
    if (configBuilder.defaultDisplayImageOptions == null) {
      configBuilder.defaultDisplayImageOptions = new DisplayImageOptions.Builder().build();
    }
    // The configuration is built only after every missing part has a default; init on the
    // singleton makes it available to the adapter.
    ImageLoaderConfiguration configuration = new ImageLoaderConfiguration(configBuilder);
    this.imageLoader = ImageLoader.getInstance();
    this.imageLoader.init(configuration);
    this.listView = findViewById(R.id.listview);
    // Loading starts after init, since the adapter created when loading ends uses the loader right
    // away.
    new LoadAudioTask().execute();
    this.backButton.setOnClickListener(new CancelClickListener());
    this.doneButton.setOnClickListener(new DoneClickListener());
  }
  
  final class DoneClickListener
    implements View.OnClickListener
  {
    DoneClickListener() {}
    
    public final void onClick(View view)
    {
      // Returns RESULT_OK without touching AudioMixerApp's shared fields, so the caller sees
      // whatever they last held.
      SelectAudio.this.setResult(RESULT_OK);
      SelectAudio.this.finish();
    }
  }
  
  final class CancelClickListener
    implements View.OnClickListener
  {
    CancelClickListener() {}
    
    public final void onClick(View view)
    {
      // Finishing without setResult gives the caller RESULT_CANCELED.
      SelectAudio.this.finish();
    }
  }
  
  final class LoadAudioTask
    extends AsyncTask
  {
    /**
     * Cursor from managedQuery, which ties it to the activity's lifecycle.
     */
    Cursor cursor = null;
    ProgressDialog progressDialog = null;
    
    LoadAudioTask() {}
    
    /**
     * Runs off the UI thread; the query returns the listed columns for all external audio, newest
     * first, and each row becomes one AudioItem appended to audioItems, which no adapter holds
     * until onPostExecute.
     */
    protected final Object doInBackground(Object... params)
    {
      SelectAudio.this.getResources().getString(R.string.folder_name);
      this.cursor = SelectAudio.this.managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "_data", "_display_name", "_size", "duration", "date_added", "album", "album_id" }, null, null, "date_added DESC");
      // moveToFirst is false for an empty result, leaving audioItems and the list empty.
      if (this.cursor.moveToFirst()) {
        do
        {
          Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AudioCursorUtils.getAudioId(this.cursor));
          String displayName = this.cursor.getString(this.cursor.getColumnIndexOrThrow("_display_name"));
          String filePath = this.cursor.getString(this.cursor.getColumnIndex("_data"));
          long durationMillis = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("duration"));
          // Splits milliseconds into whole minutes and leftover seconds, e.g. 125000 ms gives 2
          // minutes and 125 - 120 = 5 seconds, shown as "02:05"; minutes are never folded into
          // hours.
          String durationText = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(durationMillis), TimeUnit.MILLISECONDS.toSeconds(durationMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMillis)));
          int size = this.cursor.getInt(this.cursor.getColumnIndexOrThrow("_size"));
          Long albumId = this.cursor.getLong(this.cursor.getColumnIndexOrThrow("album_id"));
          SelectAudio.this.audioItems.add(new AudioItem(displayName, filePath, durationText, SelectAudio.formatFileSize(size), albumId));
        } while (this.cursor.moveToNext());
      }
      return true;
    }
    
    protected final void onPostExecute(Object result)
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
        this.progressDialog.dismiss();
      }
      // Runs on the UI thread once loading ends, so the adapter copies a complete list whose
      // positions match audioItems, which row clicks read.
      AudioListAdapter adapter = new AudioListAdapter(SelectAudio.this, SelectAudio.this.audioItems, SelectAudio.this.imageLoader);
      SelectAudio.this.listView.setAdapter(adapter);
    }
    
    protected final void onPreExecute()
    {
      // Not cancelable, so the user waits until onPostExecute dismisses it.
      this.progressDialog = new ProgressDialog(SelectAudio.this);
      this.progressDialog.setMessage("Loading Audio...");
      this.progressDialog.setCancelable(false);
      this.progressDialog.show();
    }
  }
}
