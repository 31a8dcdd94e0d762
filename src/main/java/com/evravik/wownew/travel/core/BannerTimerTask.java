package com.evravik.wownew.travel.core;

import android.os.Message;

import java.util.TimerTask;

final class BannerTimerTask extends TimerTask {
    final TravelAdvertManager controller;

    BannerTimerTask(TravelAdvertManager controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // initialize Message passed to handleMessage  
        Message msg = new Message();
        // sets the message `what`, which is like message "name"  
        msg.what = 1;
        // Runs on the Timer thread. It advances one past the current selection and wraps to 0
        // after the last image, e.g. with 3 images, 2 becomes 0. The view change is sent to
        // bannerHandler.
        controller.currentIndex = controller.activity.bannerGallery
                .getSelectedItemPosition();
        controller.currentIndex++;
        if (controller.currentIndex > controller.imageUrls.size() - 1) {
            controller.currentIndex = 0;
        }// sends the message to the handler  
        controller.bannerHandler.sendMessage(msg);
    }
}
