/*
 * Builds the five option rows for the first drop-down, each a map with its label under the key
 * "second", and passes them to ScenicPresenter.toggleDaysPanel, which opens or closes that panel.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class DaysFilterClickListener implements View.OnClickListener {
    final ScenicPresenter presenter;

    DaysFilterClickListener(ScenicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        ArrayList list = new ArrayList();
        Map item0 = new HashMap();
        // The first label is the same literal that ScenicPresenter uses as the default value of
        // journeyDays.
        item0.put("second", "不限");
        list.add(item0);
        Map item1 = new HashMap();
        item1.put("second", "AAAAA");
        list.add(item1);
        Map item2 = new HashMap();
        item2.put("second", "AAAA");
        list.add(item2);
        Map item3 = new HashMap();
        item3.put("second", "AAA");
        list.add(item3);
        Map item4 = new HashMap();
        item4.put("second", "AA及以下");
        list.add(item4);
        this.presenter.toggleDaysPanel(list);
    }
}
