/*
 * Builds the journey-day choices for the day filter popup and hands them to the controller, which
 * opens the popup or closes it if it is already open. The choices depend on the activity's
 * keyword, which the controller reads from the line_type intent extra.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

final class DayFilterClickListener implements View.OnClickListener {
    final NearController owner;

    DayFilterClickListener(NearController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        ArrayList dayItems = new ArrayList();
        // Keyword "1" offers a ticket option where keyword "2" offers a three-days-or-more option.
        // Each entry is a one-key map under "day", and the first label equals the controller's
        // journeyDaysFilter default.
        if (owner.activity.keyword != null && owner.activity.keyword.equals("1")) {
            HashMap item = new HashMap();
            item.put("day", "不限");
            dayItems.add(item);
            item = new HashMap();
            item.put("day", "门票");
            dayItems.add(item);
            item = new HashMap();
            item.put("day", "1日游");
            dayItems.add(item);
            item = new HashMap();
            item.put("day", "2日游");
            dayItems.add(item);
        } else if (owner.activity.keyword != null && owner.activity.keyword.equals("2")) {
            HashMap item = new HashMap();
            item.put("day", "不限");
            dayItems.add(item);
            item = new HashMap();
            item.put("day", "1日游");
            dayItems.add(item);
            item = new HashMap();
            item.put("day", "2日游");
            dayItems.add(item);
            item = new HashMap();
            item.put("day", "3日游及以上");
            dayItems.add(item);
        }
        // Any other keyword, including null, passes an empty list, so the popup still toggles but
        // shows no choices.
        owner.showDayFilter(dayItems);
    }
}
