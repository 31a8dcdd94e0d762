/*
 * Toggles the stored isShowImg preference on each click, keeping the view's selected state and
 * open/close image in step with the saved value.
 */
package com.evravik.wownew.travel.more;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.R;

/**
 * 是否显示图片
 */
final class ShowImgClickListener implements View.OnClickListener {
    final MoreActivity activity;

    ShowImgClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Anything but "true", including the empty default, counts as off, so the first click
        // stores "true".
        if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) { // 显示图片
            v.setSelected(false);
            v.setBackgroundResource(R.drawable.img_close);
            MyApp.requireInstance().putAppParam("isShowImg", "false");
        } else { // 不显示图片
            v.setSelected(true);
            v.setBackgroundResource(R.drawable.img_open);
            MyApp.requireInstance().putAppParam("isShowImg", "true");
        }
    }
}
