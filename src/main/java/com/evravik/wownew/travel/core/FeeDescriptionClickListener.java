/*
 * Click handler that opens the shared text detail screen with the fee-description title and the
 * presenter's lineExplain as its content. The text is read when the click happens.
 */
package com.evravik.wownew.travel.core;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class FeeDescriptionClickListener implements View.OnClickListener {
    FeeDescriptionClickListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "费用说明");
        bundle.putString("content", owner.lineExplain);
        MyApp.launchActivity(owner.activity, LineDetail2Activity.class, false, bundle);
    }
}
