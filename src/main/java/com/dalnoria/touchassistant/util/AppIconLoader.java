package com.dalnoria.touchassistant.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Loads app icons by package name on the shared worker threads, keeps recent ones in memory and sets each
 * into its ImageView, unless the view has been bound to another package in the meantime.
 */
public class AppIconLoader {
	private final PackageManager packageManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Drawable> cache = new LruCache<String, Drawable>(64);
	private volatile boolean released;

	public AppIconLoader(Context context) {
		packageManager = context.getPackageManager();
	}

	public void loadIcon(final ImageView imageView, final String packageName) {
		// The tag marks the package the view shows now; a recycled row gets a new one.
		imageView.setTag(packageName);
		Drawable icon = cache.get(packageName);
		if (icon != null) {
			imageView.setImageDrawable(icon);
			return;
		}
		imageView.setImageDrawable(null);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				if (released) {
					return;
				}
				final Drawable loaded;
				try {
					loaded = packageManager.getApplicationIcon(packageName);
				} catch (PackageManager.NameNotFoundException e) {
					return;
				}
				cache.put(packageName, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (packageName.equals(imageView.getTag())) {
							imageView.setImageDrawable(loaded);
						}
					}
				});
			}
		});
	}

	/**
	 * Drops pending loads and the cached icons; called when the screen goes away.
	 */
	public void release() {
		released = true;
		handler.removeCallbacksAndMessages(null);
		cache.evictAll();
	}
}
