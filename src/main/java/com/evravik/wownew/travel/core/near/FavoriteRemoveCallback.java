/*
 * Result handler for removing the line from favourites. On success it shows a toast, sets favType
 * back to "0" so the next collect click adds the favourite again, and restores the uncollected
 * icon. On failure it toasts the server message.
 */
package com.evravik.wownew.travel.core.near;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

final class FavoriteRemoveCallback extends SimpleCallback {

    final LineDetailPresenter page;

    FavoriteRemoveCallback(LineDetailPresenter lineDetailActivity,
                                  Context context) {
        super(context);
        this.page = lineDetailActivity;
    }

    @Override
    public void onSuccess(Object data) {
        UserApp.showShortToast(page.activity, "取消收藏成功!");
        page.favType = "0";
        // This is the same shareIcon view that FavoriteAddCallback changes.
        page.activity.shareIcon
                .setBackgroundResource(R.drawable.btn_collection);
    }

    @Override
    public void onFailure(String errorCode, String msg) {
        UserApp.showShortToast(page.activity, msg);
    }
}
