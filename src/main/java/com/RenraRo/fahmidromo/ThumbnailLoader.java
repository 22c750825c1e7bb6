package com.RenraRo.fahmidromo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads photo thumbnails from the app's assets off the main thread and keeps
 * them in a memory cache.
 */
public final class ThumbnailLoader {

  /** The app's loader. */
  private static ThumbnailLoader instance;

  /** Application context, for the assets and resources. */
  private final Context context;

  /** Thumbnails by asset path. */
  private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);

  /** Handler of the main thread, where the views are updated. */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private ThumbnailLoader(Context context) {
    this.context = context;
  }

  /** @return the loader of the context's application. */
  public static synchronized ThumbnailLoader getInstance(Context context) {
    if (instance == null || instance.context != context.getApplicationContext()) {
      instance = new ThumbnailLoader(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Returns the cached thumbnail of the asset at path, or null after starting a
   * background load that shows it in the request's view if the view's tag still
   * equals path.
   */
  public BitmapDrawable loadThumbnail(final String path, final ThumbnailRequest request) {
    BitmapDrawable cached = cache.get(path);
    if (cached != null) {
      return cached;
    }
    final int size = request.imageView.getLayoutParams().width;
    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
      final BitmapDrawable thumbnail = decode(path, size);
      if (thumbnail == null) {
        return;
      }
      cache.put(path, thumbnail);
      mainHandler.post(() -> {
        if (path.equals(request.imageView.getTag())) {
          request.imageView.setImageDrawable(thumbnail);
          request.imageView.setTag(null);
        }
      });
    });
    return null;
  }

  /** Decodes the asset, halving it while it stays at least size pixels wide and high. */
  private BitmapDrawable decode(String path, int size) {
    try (InputStream bounds = context.getAssets().open(path);
        InputStream input = context.getAssets().open(path)) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(bounds, null, options);
      options.inJustDecodeBounds = false;
      options.inSampleSize = 1;
      while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= Math.max(size, 1)) {
        options.inSampleSize *= 2;
      }
      Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
      return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}
