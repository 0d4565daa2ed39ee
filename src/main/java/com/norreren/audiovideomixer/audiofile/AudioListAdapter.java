/*
 * Binds a list of audio files to row views that show name, duration and size, and loads each row's
 * album art through the shared ImageLoader. getView builds display options, derives a memory cache
 * key from the album-art URI and the target size, then shows a cached bitmap or queues a load
 * task, with ThumbnailProcessor scaling bitmaps before display. Tapping a row writes the chosen
 * file's name and path into AudioMixerApp's static fields and closes the hosting SelectAudio with
 * RESULT_OK.
 */
package com.norreren.audiovideomixer.audiofile;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoaderEngine;
import com.nostra13.universalimageloader.core.ImageLoadingInfo;
import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.ProcessAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.L;
import com.norreren.audiovideomixer.R;
import com.norreren.audiovideomixer.tovideo.AudioMixerApp;

import java.util.ArrayList;

public final class AudioListAdapter
  extends BaseAdapter
{
  Context context;
  ImageLoader imageLoader = null;
  ArrayList<AudioItem> items;
  LayoutInflater mInflater;
  
  public AudioListAdapter(Context context, ArrayList<AudioItem> items, ImageLoader imageLoader)
  {
    this.context = context;
    this.imageLoader = imageLoader;
    // Copies the caller's list, so later changes to it do not alter the rows; positions still
    // match SelectAudio.audioItems, which the click handler reads.
    this.items = new ArrayList<>();
    this.items.addAll(items);
    this.mInflater = LayoutInflater.from(this.context);
  }
  
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final Object getItem(int position)
  {
    this.items.get(position);
    return null;
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  /**
   * Rebinds every view and replaces the click listener on each call, so nothing from a recycled
   * row's previous item survives.
   */
  public final View getView(final int position, View convertView, ViewGroup parent)
  {
    Drawable drawable = null;
    ViewHolder holder;
    // First use of this row view: inflate it and keep its child views in a ViewHolder stored as
    // the tag, so recycled rows skip findViewById.
    if (convertView == null)
    {
      holder = new ViewHolder();
      convertView = this.mInflater.inflate(R.layout.row_audio, null);
      holder.nameView = convertView.findViewById(R.id.tv_videoName);
      holder.thumbnailView = convertView.findViewById(R.id.img_thumbnail);
      holder.background = convertView.findViewById(R.id.ll_background);
      holder.durationView = convertView.findViewById(R.id.fileduration);
      holder.sizeView = convertView.findViewById(R.id.filesize);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    holder.nameView.setText(this.items.get(position).name);
    holder.durationView.setText(this.items.get(position).duration);
    holder.sizeView.setText("Size : " + this.items.get(position).size);
    ImageLoader loader = this.imageLoader;
    // Album art is addressed by appending the album id to the album-art URI; albumId is unboxed
    // here, so a null id throws.
    String imageUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), this.items.get(position).albumId).toString();
    ImageView img = holder.thumbnailView;
    // Options are rebuilt on every bind: memory and disk caching, reset before loading,
    // power-of-two subsampling, a 100 ms delay, ARGB_8888 bitmaps and ThumbnailProcessor as
    // post-processor.
    DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
    optionsBuilder.imageResForEmptyUri = R.color.trans;
    optionsBuilder.cacheInMemory = true;
    optionsBuilder.resetViewBeforeLoading = true;
    optionsBuilder.cacheInMemory = true;
    DisplayImageOptions.Builder scaledBuilder = optionsBuilder.cacheOnDisc();
    scaledBuilder.imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
    DisplayImageOptions.Builder configuredBuilder = scaledBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
    configuredBuilder.delayBeforeLoading = 100;
    configuredBuilder.displayer = new dw.c_2();
    configuredBuilder.postProcessor = new ThumbnailProcessor();
    DisplayImageOptions options = configuredBuilder.build();
    ImageAware imageAware = new ImageViewAware(img);
    // Load the album art into the thumbnail, from memory cache when available
    if (loader.configuration == null) {
      throw new IllegalStateException("ImageLoader must be init with configuration before using");
    }
    ImageLoadingListener listener = loader.defaultListener;
    // An empty URI cancels any pending task for this view and shows the empty-URI image,
    // preferring the resource id over the drawable; with neither set the view is cleared to null.
    if (TextUtils.isEmpty(imageUri))
    {
      loader.engine.cancelDisplayTaskFor(imageAware);
      imageAware.getWrappedView();
      if ((options.imageForEmptyUri != null) || (options.imageResForEmptyUri != 0))
      {
        Resources resources = loader.configuration.resources;
        if (options.imageResForEmptyUri != 0) {
          drawable = resources.getDrawable(options.imageResForEmptyUri);
        } else {
          drawable = options.imageForEmptyUri;
        }
      }
      imageAware.setImageDrawable(drawable);
      imageAware.getWrappedView();
    }
    else
    {
      ImageLoaderConfiguration configuration = loader.configuration;
      DisplayMetrics displayMetrics = configuration.resources.getDisplayMetrics();
      int maxWidth = configuration.maxImageWidthForMemoryCache;
      // A limit of zero or less falls back to the screen size, which then only bounds the size
      // taken from the view itself.
      int width = maxWidth <= 0 ? displayMetrics.widthPixels : maxWidth;
      int maxHeight = configuration.maxImageHeightForMemoryCache;
      int height = maxHeight <= 0 ? displayMetrics.heightPixels : maxHeight;
      ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, new ImageSize(width, height));
      String memoryCacheKey = new StringBuilder(imageUri).append("_").append(targetSize.width).append("x").append(targetSize.height).toString();
      // Records the key this view now wants, letting the engine match a recycled row to its latest
      // request.
      loader.engine.cacheKeysForImageAwares.put(imageAware.getId(), memoryCacheKey);
      imageAware.getWrappedView();
      Bitmap bitmap = loader.configuration.memoryCache.get(memoryCacheKey);
      // A recycled bitmap can no longer be drawn, so it counts as a cache miss.
      if ((bitmap == null) || (bitmap.isRecycled()))
      {
        if ((options.imageOnLoading != null) || (options.imageResOnLoading != 0))
        {
          Resources resources = loader.configuration.resources;
          if (options.imageResOnLoading != 0) {
            drawable = resources.getDrawable(options.imageResOnLoading);
          } else {
            drawable = options.imageOnLoading;
          }
          imageAware.setImageDrawable(drawable);
        }
        else if (options.resetViewBeforeLoading)
        {
          imageAware.setImageDrawable(drawable);
        }
        ImageLoadingInfo loadingInfo = new ImageLoadingInfo(imageUri, imageAware, targetSize, memoryCacheKey, options, listener, loader.engine.getLockForUri(imageUri));
        LoadAndDisplayImageTask loadTask = new LoadAndDisplayImageTask(loader.engine, loadingInfo, ImageLoader.defineHandler(options));
        if (options.isSyncLoading)
        {
          loadTask.run();
        }
        else
        {
          loader.engine.submit(loadTask);
        }
      }
      else
      {
        L.d("Load image from memory cache [%s]", memoryCacheKey);
        // With a post-processor set, a cached bitmap still goes through a task so
        // ThumbnailProcessor can scale it before it is shown.
        if (options.shouldPostProcess())
        {
          ImageLoadingInfo loadingInfo = new ImageLoadingInfo(imageUri, imageAware, targetSize, memoryCacheKey, options, listener, loader.engine.getLockForUri(imageUri));
          ProcessAndDisplayImageTask processTask = new ProcessAndDisplayImageTask(loader.engine, bitmap, loadingInfo, ImageLoader.defineHandler(options));
          if (options.isSyncLoading)
          {
            processTask.run();
          }
          else
          {
            ImageLoaderEngine engine = loader.engine;
            // The executors are created lazily and must exist before the cached-image executor is
            // used.
            engine.initExecutorsIfNeed();
            engine.taskExecutorForCachedImages.execute(processTask);
          }
        }
        else
        {
          // Without post-processing the cached bitmap is shown at once through the options'
          // displayer.
          options.displayer.display(bitmap, imageAware, LoadedFrom.MEMORY_CACHE);
          imageAware.getWrappedView();
        }
      }
    }
    Log.e("", "Position :" + position + " Value" + this.items.get(position).selected);
    // position is captured per bind, and the listener is replaced on each bind, so a recycled row
    // reports its current position.
    convertView.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        // The adapter's context must be a SelectAudio, or this cast throws ClassCastException.
        SelectAudio selectAudio = (SelectAudio)AudioListAdapter.this.context;
        Log.e("print", "File name :" + selectAudio.audioItems.get(position).name);
        Log.e("print", "File path :" + selectAudio.audioItems.get(position).path);
        try
        {
          // The choice is passed back through AudioMixerApp's static fields rather than an Intent,
          // so they are filled before setResult and finish return control to the caller.
          AudioMixerApp.sharedCount = 1;
          AudioMixerApp.sharedName = selectAudio.audioItems.get(position).name;
          AudioMixerApp.sharedPath = selectAudio.audioItems.get(position).path;
          selectAudio.setResult(Activity.RESULT_OK);
          selectAudio.finish();
        }
        catch (Exception localException)
        {
          
        }
      }
    });
    return convertView;
  }
  
  /**
   * Caches one row's child views; kept as the row's tag and reused when the row is recycled.
   */
  public final class ViewHolder
  {
    LinearLayout background;
    TextView durationView;
    TextView nameView;
    TextView sizeView;
    ImageView thumbnailView;
    
    public ViewHolder() {}
  }
  
  /**
   * Scales each bitmap to exactly 150x150 without filtering, ignoring aspect ratio, e.g. a 300x200
   * cover becomes 150x150.
   */
  final class ThumbnailProcessor
    implements BitmapProcessor
  {
    ThumbnailProcessor() {}
    
    @Override
    public final Bitmap process(Bitmap bitmap)
    {
      return Bitmap.createScaledBitmap(bitmap, 150, 150, false);
    }
  }
}
