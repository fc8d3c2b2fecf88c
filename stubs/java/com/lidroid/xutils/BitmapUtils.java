// Stand-in for the HTTP library's image loader: fetches the image on a background thread,
// decodes it with BitmapFactory and sets it (or reports it to the callback) on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BitmapUtils {

    /**
     * The context is ignored in this stub. The library's loader keeps memory and disk caches, but
     * here every display call fetches the URL again.
     */
    public BitmapUtils(Context context) {
    }

    public void display(ImageView container, String uri) {
        display(container, uri, null);
    }

    public void display(final ImageView container, final String uri,
            final BitmapLoadCallBack<ImageView> callBack) {
        HttpUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                HttpUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            if (callBack != null) {
                                callBack.onLoadFailed(container, uri, null);
                            }
                        } else if (callBack != null) {
                            callBack.onLoadCompleted(container, uri, bitmap,
                                    new BitmapDisplayConfig(), BitmapLoadFrom.URL);
                        } else {
                            container.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** The decoded image at uri, or null when it cannot be fetched or decoded. */
    private static Bitmap load(String uri) {
        if (uri == null || uri.isEmpty()) {
            return null;
        }
        URLConnection conn = null;
        try {
            conn = new URL(uri).openConnection();
            conn.setConnectTimeout(HttpUtils.TIMEOUT_MS);
            conn.setReadTimeout(HttpUtils.TIMEOUT_MS);
            if (conn instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) conn).getResponseCode();
                if (code < 200 || code > 299) {
                    return null;
                }
            }
            byte[] data = HttpUtils.readAll(conn.getInputStream());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }
}
