/*
 * Handles the book button. Booking only proceeds when the presenter's lineStatus is "1"; any other
 * status makes the click do nothing. A logged-in user is sent to the scenic booking order screen
 * with the line, image, price, share and station details in a bundle. A logged-out user gets the
 * login dialog instead.
 */
package com.evravik.wownew.travel.core.near;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.core.scenic.ScenicBookOrderActivity;
import com.evravik.wownew.travel.main.MyApp;

/**
 * 点击预定后事件处理
 */
final class BookClickListener implements View.OnClickListener {

    final LineDetailPresenter page;

    BookClickListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // 判断是否可以点击预订
        if ("1".equals(page.lineStatus)) {

            if (UserApp.getInstance().isLoggedIn()) {
                Bundle bundle = new Bundle();
                // The flag is stored with putString, so the receiving screen must read it as a
                // string; getBoolean would not find it.
                bundle.putString("fromLineDetail",
                        "true");
                bundle.putString("lineNo", page.lineNo);
                bundle.putString("line_img_url", page.imageUrl);
                bundle.putString("line_type", page.lineType);
                bundle.putString("lineName", page.lineName);
                bundle.putString("activityStatus",
                        page.activityState);
                bundle.putString("reducePrice",
                        page.reducePrice);
                bundle.putString("shareDesc", page.shareDesc);
                bundle.putString("shareContent",
                        page.shareContent);

                bundle.putString("station_id", page.stationId);
                bundle.putString("station_name",
                        page.stationName);

                // These static flags are set before the launch, so they are already in place when
                // the booking screen starts.
                AppFlags.flagTwo = true;
                AppFlags.flagThree = false;
                MyApp.launchActivity(page.activity,
                        ScenicBookOrderActivity.class, false, bundle);
            } else {
                page.showLoginDialog();
            }

        }
    }

}
