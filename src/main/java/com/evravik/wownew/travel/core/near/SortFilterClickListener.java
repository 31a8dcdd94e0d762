/*
 * Builds the four fixed sort choices, each a one-key map under "seq", and passes them to the
 * controller, which opens or closes the sort popup.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

final class SortFilterClickListener implements View.OnClickListener {
    final NearController owner;

    SortFilterClickListener(NearController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        ArrayList sortItems = new ArrayList();
        HashMap item = new HashMap();
        // The first label equals the controller's sortFilter default, which loadLines treats as no
        // ordering and leaves out of the request.
        item.put("seq", "默认排序");
        sortItems.add(item);
        item = new HashMap();
        item.put("seq", "人气最高");
        sortItems.add(item);
        item = new HashMap();
        item.put("seq", "价格最低");
        sortItems.add(item);
        item = new HashMap();
        item.put("seq", "价格最高");
        sortItems.add(item);
        owner.showSortFilter(sortItems);
    }
}
