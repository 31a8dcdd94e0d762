/*
 * Handles a tap on one ticket row of a scenic line. A logged-in user is sent to
 * ScenicBookOrderActivity with a Bundle built from fields of the detail activity and from the
 * row's ticket map. Anyone else gets the builder's login prompt instead.
 */
package com.evravik.wownew.travel.core.scenic;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;

import java.util.Map;

/**
 * 景区线路预定订单点击监听器
 */
final class BookOrderClickListener implements View.OnClickListener {
    /**
     * 外部类
     */
    final ScenicTicketListBuilder outer;
    /**
     * 景区线路详细信息界面
     */
    private final ScenicLineDetailActivity activity;
    /**
     * 票价数据
     */
    private final Map ticketMap;

    BookOrderClickListener(final ScenicTicketListBuilder scenicticketlistbuilder,
                                  final ScenicLineDetailActivity scenicLineDetailActivity, final Map map) {
        outer = scenicticketlistbuilder;
        activity = scenicLineDetailActivity;
        ticketMap = map;
    }

    @Override
    public final void onClick(final View view) {
        if (UserApp.getInstance()
                .isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("fromLineDetail", "true");
            // Bundle keys do not match the activity field names. For example, lineNo takes
            // sceneRating, which bindLineData fills from line_no, and lineName takes cityName,
            // filled from line_name.
            bundle.putString("lineNo", activity.sceneRating);
            bundle.putString("line_img_url", activity.sceneTime);
            bundle.putString("line_type", activity.sceneTraffic);
            bundle.putString("lineName", activity.cityName);
            bundle.putString("activityStatus", activity.sceneCity);
            bundle.putString("reducePrice", activity.sceneTips);
            bundle.putString("shareDesc", activity.sceneImageUrl);
            bundle.putString("shareContent", activity.sceneId);
            bundle.putString("ticket_name", (String) ticketMap.get("type"));
            bundle.putString("ticket_id", (String) ticketMap.get("priceid"));
            // station_id and station_name come from the station map's id and station_name, as
            // copied in by bindLineData.
            bundle.putString("station_id", activity.sceneAddress);
            bundle.putString("station_name", activity.sceneIntro);
            bundle.putString("priceGroupName", (String) ticketMap.get("ticketName"));

            // flagTwo is raised and flagThree cleared just before the launch; these static fields
            // are shared across the app.
            AppFlags.flagTwo = true;
            AppFlags.flagThree = false;
            MyApp.launchActivity(outer.activity,
                    ScenicBookOrderActivity.class, false, bundle);
        } else {
            // Not logged in: nothing is launched and no booking data is built.
            ScenicTicketListBuilder.showLoginDialog(outer);
        }
    }
}
