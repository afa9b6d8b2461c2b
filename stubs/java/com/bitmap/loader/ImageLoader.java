package com.bitmap.loader;

import android.content.Context;

/**
 * Stand-in for an image-loader library the app constructs and never calls; ShowWebImageActivity
 * downloads its image itself.
 */
public class ImageLoader {
    public ImageLoader(Context context) {
    }
}
