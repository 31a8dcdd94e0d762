/*
 * Switches the three tabs of the scenic line detail screen by the clicked view's id. One label
 * turns #e06945 while the others turn black, and only the matching icon stays visible. The ticket
 * and intro buttons move the tab host to A_TAB or B_TAB. The content button does not switch tabs;
 * it asks the presenter for comments instead.
 */
package com.evravik.wownew.travel.core.scenic;

import android.graphics.Color;
import android.view.View;

import com.evravik.wownew.travel.R;

/**
 * 景区Tab点击监听器
 */
final class ScenicTabClickListener implements View.OnClickListener {
    /**
     * 景区线路详细信息视图
     */
    final ScenicLineDetailActivity activity;

    ScenicTabClickListener(final ScenicLineDetailActivity scenicLineDetailActivity) {
        activity = scenicLineDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Label pairing by button: ticket highlights commentLabel, intro highlights
            // introLabel, and content highlights priceLabel.
            case R.id.scenic_detail_ticket_button: { // "订票"点击事件
                activity.commentLabel.setTextColor(Color.parseColor("#e06945"));
                activity.introLabel.setTextColor(Color.parseColor("#000000"));
                activity.priceLabel.setTextColor(Color.parseColor("#000000"));

                activity.ticketIcon.setVisibility(View.VISIBLE);
                activity.introIcon.setVisibility(View.GONE);
                activity.commentIcon.setVisibility(View.GONE);

                activity.tabHost.setCurrentTabByTag("A_TAB");
                break;
            }

            case R.id.scenic_detail_intro_button: { // "介绍"
                activity.commentLabel.setTextColor(Color.parseColor("#000000"));
                activity.introLabel.setTextColor(Color.parseColor("#e06945"));
                activity.priceLabel.setTextColor(Color.parseColor("#000000"));

                activity.ticketIcon.setVisibility(View.GONE);
                activity.introIcon.setVisibility(View.VISIBLE);
                activity.commentIcon.setVisibility(View.GONE);

                activity.tabHost.setCurrentTabByTag("B_TAB");
                break;
            }

            case R.id.scenic_detail_content_button: {
                activity.commentLabel.setTextColor(Color.parseColor("#000000"));
                activity.introLabel.setTextColor(Color.parseColor("#000000"));
                activity.priceLabel.setTextColor(Color.parseColor("#e06945"));

                activity.ticketIcon.setVisibility(View.GONE);
                activity.introIcon.setVisibility(View.GONE);
                activity.commentIcon.setVisibility(View.VISIBLE);

                // 评论
                activity.presenter.queryComments(activity.presenter.lineId);
                break;
            }
            // Any other id does nothing.
            default:
                break;
        }
    }
}
