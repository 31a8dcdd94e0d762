/*
 * Response handler for adding a line to favourites. On success it shows a toast, sets favType to
 * "1" so that the next toggle click removes the line, and switches the button to the collected
 * drawable. On failure it shows the server's message as a toast.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

final class CollectSuccessCallback extends SimpleCallback {
    CollectSuccessCallback(LineDetailPresenter owner, Context ctx) {
        super(ctx);
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onSuccess(Object data) {
        UserApp.showShortToast(owner.activity, "线路收藏成功!");
        owner.favType = "1";
        owner.activity.rightArrow.setBackgroundResource(R.drawable.collection2);
    }

    @Override
    public final void onFailure(String errCode, String errMsg) {
        UserApp.showShortToast(owner.activity, errMsg);
    }
}
