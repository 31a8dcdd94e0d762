/*
 * Click handler that opens the shared text detail screen with the reference-itinerary title and
 * the presenter's lineDistance as its content. The text is read at the moment of the click.
 */
package com.evravik.wownew.travel.core;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class ReferenceItineraryClickListener implements View.OnClickListener {
    ReferenceItineraryClickListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "参考行程");
        bundle.putString("content", owner.lineDistance);
        MyApp.launchActivity(owner.activity, LineDetail2Activity.class, false, bundle);
    }
}
