// Stand-in for the image loader's "where the image came from"; this loader has no cache, so
// every image comes from its URL.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URL
}
