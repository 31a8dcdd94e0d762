/*
 * Handles a tap on a line row. If the first, third or fourth dropdown list is showing, the tap
 * only closes the enabled lists and clears their shown flags on the presenter; otherwise it opens
 * the line's detail using its line_no.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailLoader;

import java.util.Map;

final class ScenicLineClickListener implements View.OnClickListener {
    private final ScenicLineAdapter adapter;
    private final int position;

    ScenicLineClickListener(ScenicLineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This check comes first so that a tap meant to dismiss an open dropdown does not also
        // open a line.
        if (this.adapter.presenter.activity.firstDropList.isShown() || this.adapter.presenter.activity.thirdDropList.isShown() || this.adapter.presenter.activity.fourthDropList.isShown()) {
            if (this.adapter.presenter.activity.firstDropList.isEnabled()) {
                // Only enabled lists are touched, so a list that is shown but disabled stays open
                // and keeps its flag.
                this.adapter.presenter.daysPanelShown = false;
            }
            if (this.adapter.presenter.activity.thirdDropList.isEnabled()) {
                this.adapter.presenter.themePanelShown = false;
            }
            if (this.adapter.presenter.activity.fourthDropList.isEnabled()) {
                this.adapter.presenter.sortPanelShown = false;
            }

            if (this.adapter.presenter.activity.firstDropList.isEnabled()) {
                // The lists become INVISIBLE and keep their layout space, while the arrows, the
                // second list and the shared container become GONE.
                this.adapter.presenter.activity.firstDropList.setVisibility(View.INVISIBLE);
                this.adapter.presenter.activity.secondDropList.setVisibility(View.GONE);
                this.adapter.presenter.activity.firstArrow.setVisibility(View.GONE);
                this.adapter.presenter.activity.dropdownContainer.setVisibility(View.GONE);
            }
            if (this.adapter.presenter.activity.thirdDropList.isEnabled()) {
                this.adapter.presenter.activity.thirdDropList.setVisibility(View.INVISIBLE);
                this.adapter.presenter.activity.secondArrow.setVisibility(View.GONE);
                this.adapter.presenter.activity.dropdownContainer.setVisibility(View.GONE);
            }
            if (this.adapter.presenter.activity.fourthDropList.isEnabled()) {
                this.adapter.presenter.activity.fourthDropList.setVisibility(View.INVISIBLE);
                this.adapter.presenter.activity.thirdArrow.setVisibility(View.GONE);
                this.adapter.presenter.activity.dropdownContainer.setVisibility(View.GONE);
            }
            // Returning here means a line detail opens only on a tap made while all three lists
            // are hidden.
            return;
        }
        // line_no must be present in the row's map; it is passed as text to LineDetailLoader along
        // with the activity.
        new LineDetailLoader().loadLineDetail(this.adapter.presenter.activity, ((Map) this.adapter.items.get(this.position)).get("line_no").toString());
    }
}
