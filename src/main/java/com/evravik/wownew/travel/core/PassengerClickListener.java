/*
 * A click anywhere on the passenger area passes nameEdit to KeyboardUtils.showKeyboard; the
 * presenter's activity and its field are read on each click, not stored.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

/** PassengerClickListener: 点击旅客信息区域时，把焦点放到取票人输入框并弹出键盘 */
final class PassengerClickListener implements View.OnClickListener {
    final CreateOrderPresenter helper;

    PassengerClickListener(CreateOrderPresenter presenter) {
        this.helper = presenter;
    }

    @Override
    public final void onClick(View view) {
        KeyboardUtils.showKeyboard(this.helper.activity.nameEdit);
    }
}
