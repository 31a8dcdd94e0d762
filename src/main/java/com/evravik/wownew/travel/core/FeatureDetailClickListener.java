/*
 * Click handler that opens the shared text detail screen with a fixed title and the presenter's
 * lineIntro as its content.
 */
package com.evravik.wownew.travel.core;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class FeatureDetailClickListener implements View.OnClickListener {
    FeatureDetailClickListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onClick(View view) {
        Bundle tourDetailBundle = new Bundle();
        tourDetailBundle.putString("title", "线路特色");
        tourDetailBundle.putString("content", owner.lineIntro);
        // lineIntro is read at click time, so the screen shows whatever the presenter holds after
        // its line data has been bound.
        MyApp.launchActivity(owner.activity, LineDetail2Activity.class, false, tourDetailBundle);
    }
}
