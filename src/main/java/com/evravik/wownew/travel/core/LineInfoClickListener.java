/*
 * Click handler that creates a new LineDetailLoader on every click and passes it the presenter's
 * activity and lineNo, both read at click time.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

/** LineInfoClickListener: 点击线路信息区域时，打开当前线路的详情页 */
final class LineInfoClickListener implements View.OnClickListener {
    final CreateOrderPresenter helper;

    LineInfoClickListener(CreateOrderPresenter presenter) {
        this.helper = presenter;
    }

    @Override
    public final void onClick(View view) {
        new LineDetailLoader().loadLineDetail(this.helper.activity, this.helper.lineNo);
    }
}
