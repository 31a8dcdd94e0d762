/*
 * Builds four sort options, each a map with its label under the key "seq", and passes them to
 * ScenicPresenter.toggleSortPanel to open or close the sort drop-down.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class SortFilterClickListener implements View.OnClickListener {
    final ScenicPresenter presenter;

    SortFilterClickListener(ScenicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        ArrayList list = new ArrayList();
        Map item0 = new HashMap();
        // The first label is the literal that sortType starts at, and requestLines leaves it out
        // of the request.
        item0.put("seq", "默认排序");
        list.add(item0);
        Map item1 = new HashMap();
        item1.put("seq", "人气最高");
        list.add(item1);
        Map item2 = new HashMap();
        item2.put("seq", "价格最低");
        list.add(item2);
        Map item3 = new HashMap();
        item3.put("seq", "价格最高");
        list.add(item3);
        this.presenter.toggleSortPanel(list);
    }
}
