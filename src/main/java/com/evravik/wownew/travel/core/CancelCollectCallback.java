/*
 * Response handler for removing a line from favourites. On success it shows a toast, sets the
 * presenter's favType to "0" so that the next toggle click adds the line again, and switches the
 * button to the uncollected drawable. On failure it shows the server message as a toast.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

final class CancelCollectCallback extends SimpleCallback {
    CancelCollectCallback(LineDetailPresenter owner, Context ctx) {
        super(ctx);
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onSuccess(Object data) {
        UserApp.showShortToast(owner.activity, "取消收藏成功!");
        owner.favType = "0";
        owner.activity.rightArrow.setBackgroundResource(R.drawable.btn_collection);
    }

    @Override
    public final void onFailure(String errCode, String errMsg) {
        UserApp.showShortToast(owner.activity, errMsg);
    }
}
