/*
 * Sets a finished bitmap on the ImageView it was built with; TicketAdapter creates one per row
 * when neither the memory cache nor the disk cache holds that row's image.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evravik.core.utils.ImageLoadListener;

/**
 * 图片加载完成后显示到目标View
 */
final class ImageLoadCallback implements ImageLoadListener {

    /**
     * 外部Adapter
     */
    final TicketAdapter adapter;

    /**
     * 图片加载目标View
     */
    private final ImageView imageView;

    ImageLoadCallback(TicketAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
