/*
 * Keeps one process-wide loader, bound to the application context, that decodes asset photos on a
 * single background thread and caches them by asset path. getDrawable answers from the LRU cache
 * at once, or queues a decode and returns null. A decoded photo is posted to the main looper,
 * where it is cached and then handed to the callback, so the cache is only ever written on the
 * main thread.
 */
package com.mivorio.dev677622.app775911;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads photos from the assets off the main thread and keeps them in a memory cache.
 */
public final class ImageLoader {

	public interface Callback {
		/**
		 * Called on the main thread with the loaded photo.
		 */
		void onImageLoaded(BitmapDrawable drawable);
	}

	private static ImageLoader instance;

	private final Resources resources;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * A single thread, so photos decode one at a time, in the order they were asked for.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Sized in bytes, an eighth of the memory the app may use.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String assetPath, BitmapDrawable drawable) {
			// Each entry weighs its bitmap's bytes. With 256 MB of max memory the cache holds 32
			// MB, which is eight 1000x1000 ARGB_8888 photos at 4,000,000 bytes each.
			return drawable.getBitmap().getByteCount();
		}
	};

	private ImageLoader(Context context) {
		this.resources = context.getResources();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton never holds on to the activity
			// that first asked.
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached photo, or null after starting to load it; the callback then gets it on
	 * the main thread. A photo that cannot be read is not called back.
	 */
	public BitmapDrawable getDrawable(final String assetPath, final Callback callback) {
		BitmapDrawable drawable = cache.get(assetPath);
		if (drawable != null) {
			return drawable;
		}
		// A path that is asked for twice before it is cached gets decoded twice; the later put
		// replaces the earlier entry.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap;
				try (InputStream inputStream = new BufferedInputStream(resources.getAssets().open(assetPath))) {
					// SampledBitmapDecoder reads the stream twice and resets it in between.
					inputStream.mark(Integer.MAX_VALUE);
					bitmap = SampledBitmapDecoder.decodeSampled(inputStream);
				} catch (IOException e) {
					return;
				}
				if (bitmap == null) {
					return;
				}
				final BitmapDrawable loaded = new BitmapDrawable(resources, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The photo is cached before the callback runs, so a callback that asks
						// again gets the cached copy.
						cache.put(assetPath, loaded);
						callback.onImageLoaded(loaded);
					}
				});
			}
		});
		return null;
	}
}
