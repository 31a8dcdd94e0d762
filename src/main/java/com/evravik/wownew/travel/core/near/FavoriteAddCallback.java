/*
 * Result handler for adding the line to favourites. On success it shows a toast, sets favType to
 * "1" so the next collect click removes the favourite, and swaps the icon to the collected
 * drawable. On failure it toasts the server message.
 */
package com.evravik.wownew.travel.core.near;

import android.content.Context;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

final class FavoriteAddCallback extends SimpleCallback {

    final LineDetailPresenter page;

    FavoriteAddCallback(LineDetailPresenter lineDetailActivity,
                               Context context) {
        super(context);
        this.page = lineDetailActivity;
    }

    @Override
    public void onSuccess(Object data) {
        UserApp.showShortToast(page.activity, "线路收藏成功!");
        page.favType = "1";
        // The favourite state is drawn on the view held in shareIcon.
        page.activity.shareIcon
                .setBackgroundResource(R.drawable.collection2);
    }

    @Override
    public void onFailure(String errorCode, String msg) {
        UserApp.showShortToast(page.activity, msg);
    }

}
