package com.android.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one request queue, built from the application context; requests are grouped by tag so
 * that a screen can cancel its own.
 */
public class JVolley {
	private static JVolley jVolley;
	private final RequestQueue requestQueue;
	private final ImageLoader imageLoader;

	private JVolley(Context context) {
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			private final LruCache<String, Bitmap> cache = new LruCache<>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static synchronized JVolley getInstance(Context context) {
		if (jVolley == null) {
			jVolley = new JVolley(context);
		}
		return jVolley;
	}

	public void addToRequestQueue(Request<?> request, String tag) {
		request.setTag(tag);
		requestQueue.add(request);
	}

	public void cancelFromRequestQueue(String tag) {
		requestQueue.cancelAll(tag);
	}

	/**
	 * Loads the image at url into imageView; a resource id of 0 means no placeholder or no error
	 * image.
	 */
	public void LoadImage(String url, ImageView imageView, int defaultImageResId, int errorImageResId) {
		imageLoader.get(url, ImageLoader.getImageListener(imageView, defaultImageResId, errorImageResId));
	}
}
