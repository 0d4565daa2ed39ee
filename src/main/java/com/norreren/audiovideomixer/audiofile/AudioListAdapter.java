package com.norreren.audiovideomixer.audiofile;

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

/**
 * Shows one row per audio file: name, duration, size and album-art thumbnail.
 */
public final class AudioListAdapter
  extends BaseAdapter
{
  Context context;
  ImageLoader imageLoader = null;
  ArrayList<AudioItem> items;
  LayoutInflater mInflater;
  
  public AudioListAdapter(Context paramContext, ArrayList<AudioItem> paramArrayList, ImageLoader paramImageLoader)
  {
    this.context = paramContext;
    this.imageLoader = paramImageLoader;
    // Copies the list. Row positions match SelectAudio.audioItems only while that list stays
    // unchanged after construction.
    this.items = new ArrayList();
    this.items.addAll(paramArrayList);
    this.mInflater = LayoutInflater.from(this.context);
  }
  
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final Object getItem(int paramInt)
  {
    this.items.get(paramInt);
    return null;
  }
  
  public final long getItemId(int paramInt)
  {
    // Item id is simply the row position.
    return paramInt;
  }
  
  public final View getView(final int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Drawable drawable = null;
    ViewHolder localViewHolder;
    // Rows are inflated only when no recycled view is passed in. Child views are looked up once
    // and kept in the holder tag.
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      paramView = this.mInflater.inflate(R.layout.row_audio, null);
      localViewHolder.nameView = ((TextView)paramView.findViewById(R.id.tv_videoName));
      localViewHolder.thumbnailView = ((ImageView)paramView.findViewById(R.id.img_thumbnail));
      localViewHolder.background = ((LinearLayout)paramView.findViewById(R.id.ll_background));
      localViewHolder.durationView = ((TextView)paramView.findViewById(R.id.fileduration));
      localViewHolder.sizeView = ((TextView)paramView.findViewById(R.id.filesize));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    localViewHolder.nameView.setText(((AudioItem)this.items.get(paramInt)).name);
    localViewHolder.durationView.setText(((AudioItem)this.items.get(paramInt)).duration);
    localViewHolder.sizeView.setText("Size : " + ((AudioItem)this.items.get(paramInt)).size);
    ImageLoader loader = this.imageLoader;
    // Builds the album-art URI from albumId, so album 42 ends in "/albumart/42".
    String imageUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), ((AudioItem)this.items.get(paramInt)).albumId).toString();
    ImageView img = localViewHolder.thumbnailView;
    // The display options are rebuilt on every getView call.
    DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
    optionsBuilder.imageResForEmptyUri = R.color.trans;
    optionsBuilder.cacheInMemory = true;
    optionsBuilder.resetViewBeforeLoading = true;
    optionsBuilder.cacheInMemory = true;
    DisplayImageOptions.Builder scaledBuilder = optionsBuilder.cacheOnDisc();
    scaledBuilder.imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
    DisplayImageOptions.Builder configuredBuilder = scaledBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
    // Waits 100 ms before starting the load.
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
    // The URI built above always has a scheme, so it is never empty here.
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
      // A configured maximum of 0 or less falls back to the screen size.
      int width = maxWidth <= 0 ? displayMetrics.widthPixels : maxWidth;
      int maxHeight = configuration.maxImageHeightForMemoryCache;
      int height = maxHeight <= 0 ? displayMetrics.heightPixels : maxHeight;
      ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, new ImageSize(width, height));
      // The key is the URI plus target size. With a 480x800 target it ends in "_480x800".
      String memoryCacheKey = new StringBuilder(imageUri).append("_").append(targetSize.width).append("x").append(targetSize.height).toString();
      // Records which key this view now expects, so a recycled row does not show a late image
      // meant for an earlier position.
      loader.engine.cacheKeysForImageAwares.put(imageAware.getId(), memoryCacheKey);
      imageAware.getWrappedView();
      Bitmap bitmap = loader.configuration.memoryCache.get(memoryCacheKey);
      // A missing or recycled cached bitmap triggers a full load.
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
          // drawable is still null here, so this clears the previous thumbnail from a recycled
          // row.
          imageAware.setImageDrawable(drawable);
        }
        ImageLoadingInfo loadingInfo = new ImageLoadingInfo(imageUri, imageAware, targetSize, memoryCacheKey, options, listener, loader.engine.getLockForUri(imageUri));
        LoadAndDisplayImageTask loadTask = new LoadAndDisplayImageTask(loader.engine, loadingInfo, ImageLoader.defineHandler(options));
        // Synchronous loading would run on the calling UI thread.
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
            engine.initExecutorsIfNeed();
            engine.taskExecutorForCachedImages.execute(processTask);
          }
        }
        else
        {
          // A cached hit needing no post-processing is shown immediately.
          options.displayer.display(bitmap, imageAware, LoadedFrom.MEMORY_CACHE);
          imageAware.getWrappedView();
        }
      }
    }
    Log.e("", "Position :" + paramInt + " Value" + ((AudioItem)this.items.get(paramInt)).selected);
    // Captures the position at bind time. The selection is passed back through static fields on
    // AudioMixerApp.
    paramView.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View paramAnonymousView)
      {
        // The adapter's context has to be a SelectAudio. The cast sits outside the try block.
        Object localObject = (SelectAudio)AudioListAdapter.this.context;
        int i = paramInt;
        Log.e("print", "File name :" + ((SelectAudio)localObject).audioItems.get(i).name);
        Log.e("print", "File path :" + ((SelectAudio)localObject).audioItems.get(i).path);
        try
        {
          AudioMixerApp.sharedCount = 1;
          AudioMixerApp.sharedName = ((SelectAudio)localObject).audioItems.get(i).name;
          AudioMixerApp.sharedPath = ((SelectAudio)localObject).audioItems.get(i).path;
          ((SelectAudio)localObject).setResult(-1);
          ((SelectAudio)localObject).finish();
        }
        catch (Exception localException)
        {
          
        }
      }
    });
    return paramView;
  }
  
  public final class ViewHolder
  {
    LinearLayout background;
    TextView durationView;
    TextView nameView;
    TextView sizeView;
    ImageView thumbnailView;
    
    public ViewHolder() {}
  }
  
  final class ThumbnailProcessor
    implements BitmapProcessor
  {
    ThumbnailProcessor() {}
    
    @Override
    public final Bitmap process(Bitmap paramBitmap)
    {
      // Forces every thumbnail to 150x150 regardless of aspect ratio, without filtering.
      return Bitmap.createScaledBitmap(paramBitmap, 150, 150, false);
    }
  }
}
