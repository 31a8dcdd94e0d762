/*
 * Handles a tap on one row of the days dropdown: it hides the dropdown and its arrow, marks the
 * days panel as hidden on the presenter, sets the first tab's label from the row's "second" value,
 * and passes a filter string to the adapter.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import java.util.Map;

final class CategoryClickListener implements View.OnClickListener {
    private final ScenicCategoryAdapter adapter;
    private final int position;

    CategoryClickListener(ScenicCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.firstDropList.setVisibility(View.GONE);
        this.adapter.activity.firstArrow.setVisibility(View.GONE);
        this.adapter.activity.dropdownContainer.setVisibility(View.GONE);
        // Cleared here so the presenter's flag matches the dropdown that was just hidden.
        this.adapter.activity.presenter.daysPanelShown = false;
        String fileter = null;
        // Each branch reads the tapped row's map again, so a missing "second" key throws a
        // NullPointerException. If no branch matches, the tab text is left as it was and the
        // filter stays null.
        if (((Map) this.adapter.items.get(this.position)).get("second").toString().equals("")) {
            fileter = "";
            this.adapter.activity.firstTabText.setText("");
        } else if (((Map) this.adapter.items.get(this.position)).get("second").toString().equals("AAAAA")) {
            fileter = "";
            this.adapter.activity.firstTabText.setText("AAAAA");
        } else if (((Map) this.adapter.items.get(this.position)).get("second").toString().equals("AAAA")) {
            fileter = "";
            this.adapter.activity.firstTabText.setText("AAAA");
        } else if (((Map) this.adapter.items.get(this.position)).get("second").toString().equals("AAA")) {
            fileter = "";
            this.adapter.activity.firstTabText.setText("AAA");
        } else if (((Map) this.adapter.items.get(this.position)).get("second").toString().equals("")) {
            fileter = "";
            this.adapter.activity.firstTabText.setText("");
        }
        // applyFilter requests lines only for a non-empty filter; for null or empty it returns
        // without doing anything.
        this.adapter.applyFilter(fileter);
    }
}
