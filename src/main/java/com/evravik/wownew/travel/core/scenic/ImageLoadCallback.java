/*
 * Receives a bitmap from AsyncImageLoader and places it in the row's ImageView. This is the last
 * step of both the automatic and the tap-triggered loads started by ScenicLineAdapter.
 */
package com.evravik.wownew.travel.core.scenic;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evravik.core.utils.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
    private final ScenicLineAdapter adapter;
    private final ImageView imageView;

    ImageLoadCallback(ScenicLineAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
