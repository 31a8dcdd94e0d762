/*
 * Click handler that only swaps the QR image view to the loading drawable on its first click.
 * Later clicks change nothing, and unlike LoadImageClickListener it never fetches an image.
 */
package com.evravik.wownew.travel.account;

import android.view.View;
import com.evravik.wownew.travel.R;

/**
 * 只显示默认图片
 */
final class PlaceholderClickListener implements View.OnClickListener {
    final TicketDetailPresenter presenter;
    boolean loaded = false;

    PlaceholderClickListener(TicketDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        if (!this.loaded) {
            this.presenter.activity.qrImageView.setImageResource(R.drawable.img_click_loading);
        }
        this.loaded = true;
    }
}
