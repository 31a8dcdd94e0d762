/*
 * Click handler that asks the presenter to load comments for its current lineId; the comment
 * callback then opens the comment screen.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class LineIdClickListener implements View.OnClickListener {
    LineIdClickListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onClick(View view) {
        owner.loadComments(owner.lineId);
    }
}
