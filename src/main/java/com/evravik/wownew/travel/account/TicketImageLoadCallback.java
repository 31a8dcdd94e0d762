/*
 * Image-load listener for the ticket detail screen. It passes the loaded bitmap to the activity's
 * qrImageView through the presenter's activity reference.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;

import com.evravik.core.utils.ImageLoadListener;

/**
 * 图片加载回调
 */
final class TicketImageLoadCallback implements ImageLoadListener {
    final TicketDetailPresenter presenter;

    TicketImageLoadCallback(TicketDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Puts the loaded line image into the QR image view once the loader returns it.
     */
    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        this.presenter.activity.qrImageView.setImageBitmap(bitmap);
    }
}
