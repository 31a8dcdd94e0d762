/*
 * Timer task for the banner slideshow. Each run moves the presenter's selectedIndex one past the
 * gallery's current position, wrapping to 0 after the last image URL, then sends message 1 to the
 * presenter's handler.
 */
package com.evravik.wownew.travel.core.near;

import android.os.Message;

import java.util.TimerTask;

/**
 * 图片轮播的计时器
 */
final class BannerTimerTask extends TimerTask {

    final LineDetailPresenter page;

    BannerTimerTask(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;

        page.selectedIndex = page.activity.photoGallery.getSelectedItemPosition();

        page.selectedIndex++;

        // For example, with 3 URLs, position 2 becomes 3, which wraps to 0.
        if (page.selectedIndex > page.imageUrls.size() - 1) {
            page.selectedIndex = 0;
        }

        page.handler.sendMessage(message);

    }

}
