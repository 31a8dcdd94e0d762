/*
 * Each click starts the presenter's comment query for the page's current lineId.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

/**
 * 点击评论的事件处理
 */
final class ReloadClickListener implements View.OnClickListener {

    final LineDetailPresenter page;

    ReloadClickListener(LineDetailPresenter lineDetailComment) {
        this.page = lineDetailComment;
    }

    @Override
    public void onClick(View v) {
        page.queryComments(page.lineId);
    }

}
