/*
 * Handles a tap on a theme row. It hides the theme dropdown and clears the presenter's
 * themePanelShown flag. It then maps the row's theme text to a filter value and tab label, and
 * passes that value to ThemeMenuAdapter.applyTheme, which ignores null or empty values.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import java.util.Map;

final class ThemeMenuClickListener implements View.OnClickListener {
    final ThemeMenuAdapter adapter;
    private final int position;

    ThemeMenuClickListener(ThemeMenuAdapter menuAdapter, int pos) {
        this.adapter = menuAdapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        // 8 is View.GONE, which hides the list, its arrow and the shared dropdown container.
        this.adapter.activity.thirdDropList.setVisibility(8);
        this.adapter.activity.secondArrow.setVisibility(8);
        this.adapter.activity.dropdownContainer.setVisibility(8);
        this.adapter.activity.presenter.themePanelShown = false;

        // Exactly one branch below sets this value; the final else leaves it null.
        String themeValue;
        // Labels are checked in order and the first match wins; each matching branch also rewrites
        // the second tab label.
        if (((Map) this.adapter.items.get(this.position)).get("theme").toString().equals("")) {
            themeValue = "";
            this.adapter.activity.secondTabText.setText("");
        } else if (((Map) this.adapter.items.get(this.position)).get("theme").toString().equals("")) {
            themeValue = "";
            this.adapter.activity.secondTabText.setText("");
        } else if (((Map) this.adapter.items.get(this.position)).get("theme").toString().equals("")) {
            themeValue = "";
            this.adapter.activity.secondTabText.setText("");
        } else if (((Map) this.adapter.items.get(this.position)).get("theme").toString().equals("")) {
            themeValue = "";
            this.adapter.activity.secondTabText.setText("");
        } else if (((Map) this.adapter.items.get(this.position)).get("theme").toString().equals("")) {
            themeValue = "";
            this.adapter.activity.secondTabText.setText("");
        } else if (((Map) this.adapter.items.get(this.position)).get("theme").toString().equals("")) {
            themeValue = "";
            this.adapter.activity.secondTabText.setText("");
        } else if (((Map) this.adapter.items.get(this.position)).get("theme").toString().equals("")) {
            themeValue = "";
            this.adapter.activity.secondTabText.setText("");
        } else if (((Map) this.adapter.items.get(this.position)).get("theme").toString().equals("")) {
            themeValue = "";
            this.adapter.activity.secondTabText.setText("");
        } else if (((Map) this.adapter.items.get(this.position)).get("theme").toString().equals("")) {
            themeValue = "";
            this.adapter.activity.secondTabText.setText("");
        } else if (((Map) this.adapter.items.get(this.position)).get("theme").toString().equals("")) {
            themeValue = "";
            this.adapter.activity.secondTabText.setText("");
        } else {
            // No label matched, so null makes applyTheme skip the request, and the filter and tab
            // text stay as they were.
            themeValue = null;
        }

        // Called on every tap, after the dropdown has been hidden.
        this.adapter.applyTheme(themeValue);
    }
}
