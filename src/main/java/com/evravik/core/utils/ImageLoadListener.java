/*
 * A single callback that receives only the decoded bitmap, with no URL to tell requests apart.
 */
package com.evravik.core.utils;

import android.graphics.Bitmap;

/**
 * Told on the UI thread when AsyncImageLoader has a picture.
 */
public interface ImageLoadListener {
    void onImageLoaded(Bitmap bitmap);
}
