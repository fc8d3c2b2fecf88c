// Stand-in for the image loader's display settings; used only as a type (no settings are kept).
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
