/*
 * Wraps the Universal Image Loader singleton with one configuration and one set of display
 * options. One wrapper is kept in a static field handed out by sharedInstance. Creating the
 * wrapper initialises the library. Display calls that take a view use the stored options, which
 * cache in memory and on disc and decode to RGB_565. onDestroy shuts the library down and clears
 * the static field, so the next sharedInstance call builds and initialises a fresh wrapper.
 */
package com.telvora.zakirnaik;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.Collection;

public class FAImageLoader {

	/**
	 * Created lazily by sharedInstance and reset to null by onDestroy.
	 */
	private static FAImageLoader manager = null;

	private Context context;
	protected ImageLoader imageLoader = null;
	private DisplayImageOptions options;

	public FAImageLoader(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();

		// Uses three worker threads with LIFO ordering, so the most recently requested image loads
		// first. The memory cache is weak and holds one size per image, and disc cache files are
		// named by MD5.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.threadPoolSize(3)
				.imageDownloader(new BaseImageDownloader(context))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();

		imageLoader.init(config);
		// RGB_565 takes 2 bytes per pixel instead of 4. IN_SAMPLE_INT downsamples the image by an
		// integer factor while decoding.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
	}

	/**
	 * Once an instance exists, the context passed on later calls is ignored.
	 */
	public static FAImageLoader sharedInstance(Context context) {
		if (manager == null) {
			manager = new FAImageLoader(context);
		}

		return manager;
	}

	public void clearCacheMemory() {
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
	}

	public void clearDiscMemory() {
		if (imageLoader != null) {
			imageLoader.clearDiscCache();
		}
	}

	public void clearMemory() {
		clearCacheMemory();
		clearDiscMemory();
	}

	/**
	 * Deletes the disc file for the URI, then removes every memory key that contains the URI
	 * string. A null URI or any library error is caught and printed.
	 */
	public void removeImage(String imageUri) {
		try {
			String uri = imageUri.toString();
			File imageFile = imageLoader.getDiscCache().get(uri);
			if (imageFile.exists()) {
				imageFile.delete();
			}

			MemoryCacheAware<String, Bitmap> memoryCache = imageLoader.getMemoryCache();
			Collection<String> keys = memoryCache.keys();
			for (String cacheKey : keys) {
				try {
					if (cacheKey.contains(uri)) {
						memoryCache.remove(cacheKey);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		clearCacheMemory();
		if (imageLoader != null) {
			imageLoader.destroy();
		}
		// Clearing the static field makes the next sharedInstance call build and initialise a new
		// loader.
		manager = null;
		options = null;
		context = null;
	}

	public void stop() {
		imageLoader.stop();
	}

	public void cancelDisplayTask(ImageView imageView) {
		imageLoader.cancelDisplayTask(imageView);
	}

	/**
	 * Passes no display options, so the library's defaults apply instead of the stored ones.
	 */
	public void loadImage(String uri, ImageLoadingListener listener) {
		imageLoader.loadImage(uri, listener);
	}

	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		imageLoader.displayImage(uri, imageView, options, listener);
	}

	public void displayImage(String uri, ImageView imageView) {
		try {
			if (uri != null) {
				displayImage(uri.replace("http://", "https://www."), imageView, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
