/*
 * Timer task that moves the banner gallery one position forward each run, wrapping to zero past
 * the last image URL, then posts a message to the presenter's handler. The new index is stored on
 * the presenter, not in the message, which carries only its what code.
 */
package com.evravik.wownew.travel.core;

import android.os.Message;

import java.util.TimerTask;

final class BannerAutoScrollTask extends TimerTask {
    BannerAutoScrollTask(LineDetailPresenter owner) {
        super();
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 1;
        owner.currentIndex = owner.activity.photoGallery.getSelectedItemPosition();
        (owner.currentIndex)++;
        // With three URLs, selected position 2 becomes 3, which is past index 2, so the index
        // wraps to 0.
        if ((owner.currentIndex) > ((owner.imageUrls.size()) - 1)) {
            owner.currentIndex = 0;
        }
        owner.handler.sendMessage(message);
    }
}
