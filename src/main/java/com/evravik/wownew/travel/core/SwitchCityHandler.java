/*
 * Delivers city-list results to SwitchCityActivity. Only messages with what == 1 are acted on: a
 * non-null, non-empty list in obj is handed to onCitiesLoaded and the city list is shown. All
 * other what values are ignored.
 */
package com.evravik.wownew.travel.core;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class SwitchCityHandler extends Handler {

    final SwitchCityActivity activity;

    SwitchCityHandler(SwitchCityActivity switchcityactivity) {
        super();
        activity = switchcityactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        switch (i) {
            default:
                break;

            case 1:
                if (message.obj != null) {
                    List list = (List) message.obj;
                    if (!list.isEmpty())
                        if (list.size() > 0) {
                            activity.onCitiesLoaded(list);
                            activity.cityListView.setVisibility(View.VISIBLE);
                        } else {
                            activity.cityListView.setVisibility(View.GONE);
                        }
                }
                // Runs even when obj is null or empty, so the displayed cities are redrawn and the
                // pull-down refresh always ends.
                activity.showCities(activity.displayCities);
                activity.pullDownView.notifyRefreshComplete();
                return;
        }
    }
}
