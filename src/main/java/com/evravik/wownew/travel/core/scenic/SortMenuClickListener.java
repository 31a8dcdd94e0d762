/*
 * Applies one choice from the sort dropdown. It hides the dropdown views and clears the
 * presenter's sortPanelShown flag. It then compares the tapped row's seq text with each known
 * label in turn. On a match it sets the presenter's sortType and sortOrder, rewrites the third tab
 * label, and reloads lines for the presenter's cityId.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import java.util.Map;

final class SortMenuClickListener implements View.OnClickListener {
    final SortMenuAdapter adapter;
    private final int position;

    SortMenuClickListener(SortMenuAdapter menuAdapter, int pos) {
        this.adapter = menuAdapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        // 8 is View.GONE; the list, its arrow and the shared dropdown container are hidden before
        // any request.
        this.adapter.activity.fourthDropList.setVisibility(8);
        this.adapter.activity.thirdArrow.setVisibility(8);
        this.adapter.activity.dropdownContainer.setVisibility(8);
        // Keeps the presenter's panel flag in step with the views just hidden.
        this.adapter.activity.presenter.sortPanelShown = false;

        // Branches are tested in order and the first match wins; a seq that matches none leaves
        // the sort fields unchanged and sends no request.
        if (((Map) this.adapter.items.get(this.position)).get("seq").toString().equals("")) {
            this.adapter.activity.presenter.sortType = "low_price";
            this.adapter.activity.presenter.sortOrder = "desc";
            this.adapter.activity.thirdTabText.setText("");
            // Every branch makes the same requestLines call; only the sort fields and the tab text
            // differ.
            this.adapter.activity.presenter.requestLines(this.adapter.activity.presenter.cityId, true, true);
        } else if (((Map) this.adapter.items.get(this.position)).get("seq").toString().equals("")) {
            this.adapter.activity.presenter.sortType = "low_price";
            this.adapter.activity.presenter.sortOrder = "";
            this.adapter.activity.thirdTabText.setText("");
            this.adapter.activity.presenter.requestLines(this.adapter.activity.presenter.cityId, true, true);
        } else if (((Map) this.adapter.items.get(this.position)).get("seq").toString().equals("")) {
            this.adapter.activity.presenter.sortType = "bought_count";
            this.adapter.activity.presenter.sortOrder = "desc";
            this.adapter.activity.thirdTabText.setText("");
            this.adapter.activity.presenter.requestLines(this.adapter.activity.presenter.cityId, true, true);
        } else if (((Map) this.adapter.items.get(this.position)).get("seq").toString().equals("")) {
            this.adapter.activity.presenter.sortType = "";
            this.adapter.activity.presenter.sortOrder = "";
            this.adapter.activity.thirdTabText.setText("");
            this.adapter.activity.presenter.requestLines(this.adapter.activity.presenter.cityId, true, true);
        }
    }
}
