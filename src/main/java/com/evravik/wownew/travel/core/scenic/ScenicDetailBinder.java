/*
 * Fills the scenic show tab from its parent ScenicLineDetailActivity. It wires the map and detail
 * listeners, sets the title, and loads HTML-wrapped text into the two web views, hiding the second
 * block when the parent's lineName is empty.
 */
package com.evravik.wownew.travel.core.scenic;

import android.app.Activity;

import com.evravik.wownew.travel.html.HtmlStyler;

public final class ScenicDetailBinder {
    LineDetailScenicShowActivity activity;

    public void bindView(LineDetailScenicShowActivity lineDetailScenicShowActivity) {
        this.activity = lineDetailScenicShowActivity;
        // Binding happens only inside a hosting parent; with no parent nothing is bound, and the
        // cast assumes the parent is a ScenicLineDetailActivity.
        Activity parentActivity = this.activity.getParent();
        if (parentActivity != null) {
            ScenicLineDetailActivity parentTabHost = (ScenicLineDetailActivity) parentActivity;
            if (parentTabHost != null) {
                this.activity.loadingLayout.setOnClickListener(new MapClickListener(this, parentTabHost));
                this.activity.emptyText.setOnClickListener(new DetailClickListener(this, parentTabHost));
                this.activity.titleView.setText(parentTabHost.lineId);
                String desc = HtmlStyler.wrapHtml(parentTabHost.regionName);
                this.activity.detailWebView.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
                String note = parentTabHost.lineName;
                if (note == null || note.length() == 0) {
                    // 8 is View.GONE and 0 is View.VISIBLE; the early return skips loading
                    // contentWebView.
                    this.activity.container.setVisibility(8);
                    return;
                }
                this.activity.container.setVisibility(0);
                String noteTxt = HtmlStyler.wrapHtml(note);
                this.activity.contentWebView.loadDataWithBaseURL(null, noteTxt, "text/html", "utf-8", null);
            }
        }
    }
}
