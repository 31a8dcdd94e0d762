/*
 * Click handler that loads the presenter's line image URL through the presenter's image loader and
 * reports to the ImageLoadListener it was given.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.core.utils.ImageLoadListener;
import com.evravik.wownew.travel.R;

/**
 * 加载图片
 */
final class LoadImageClickListener implements View.OnClickListener {
    final TicketDetailPresenter presenter;
    private final ImageLoadListener callback;
    /**
     * Set on the first click and never reset, so the loading drawable is shown only once per
     * listener instance.
     */
    boolean loaded = false;

    LoadImageClickListener(TicketDetailPresenter presenter,
            ImageLoadListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        if (!this.loaded) {
            this.presenter.activity.qrImageView.setImageResource(R.drawable.img_click_loading);
        }
        this.loaded = true;
        // init runs before every load, so each click binds the loader again to the activity and
        // this callback before fetching.
        this.presenter.imageLoader.init(this.presenter.activity, this.callback, null, null);
        this.presenter.imageLoader.load(this.presenter.lineImgUrl);
    }
}
