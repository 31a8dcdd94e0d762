/*
 * Moves the banner gallery to the position stored in the manager's currentIndex when a message
 * with what code 1 arrives; other codes are ignored.
 */
package com.evravik.wownew.travel.core;

import android.os.Handler;
import android.os.Message;

/**
 * Handles messages for advertisement banners.
 */
final class BannerHandler extends Handler {
    final TravelAdvertManager controller;

    BannerHandler(TravelAdvertManager controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
		switch(message.what){
        case 1:
			controller.activity.bannerGallery.setSelection(controller.currentIndex);
			break;
		}
	}
}
