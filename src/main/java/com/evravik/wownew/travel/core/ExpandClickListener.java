/*
 * Built fresh by CommentAdapter.getView for each bound comment row, holding that row's full
 * comment, arrow icon and text view. A click compares the text view's current text with the full
 * comment to decide which way to switch. It uses the adapter's width buckets and cut lengths, so a
 * collapsed row returns to what the adapter first showed.
 */
package com.evravik.wownew.travel.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.wownew.travel.R;

/**
 * Switches one comment row between full and cut text. The expanded state is read from the
 * row's own text view; the controller's firstLoad flag is still updated.
 */
final class ExpandClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final String fullText;
    private final ImageView arrowIcon;
    private final TextView contentView;

    ExpandClickListener(CommentAdapter adapter, String fullText, ImageView arrowIcon, TextView contentView) {
        this.adapter = adapter;
        this.fullText = fullText;
        this.arrowIcon = arrowIcon;
        this.contentView = contentView;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.detail.screenWidth <= 320) {//展开评论
            // Only comments of at least 45 chars react; shorter ones keep their text and arrow as
            // they are.
            if (fullText.length() >= 45) {
                // Row showing cut text: expand to the full text and show the step2
                // arrow, then clear the flag.
                if (!fullText.contentEquals(contentView.getText())) {
                    adapter.detail.firstLoad = false;
                    arrowIcon.setBackgroundResource(R.drawable.ic_arrow_step2);
                    contentView.setText(fullText);
                } else {
                    adapter.detail.firstLoad = true;
                    arrowIcon.setBackgroundResource(R.drawable.ic_arrow_step);
                    contentView.setText(fullText.substring(0, 41) + "...");
                }
            }
        } else if (adapter.detail.screenWidth > 320 && adapter.detail.screenWidth <= 640) {//展开评论内容
            // Same toggle for widths 321–640, with a 58-char threshold and a 55-char cut.
            if (fullText.length() >= 58) {
                if (!fullText.contentEquals(contentView.getText())) {
                    adapter.detail.firstLoad = false;
                    arrowIcon.setBackgroundResource(R.drawable.ic_arrow_step2);
                    contentView.setText(fullText);
                } else {
                    adapter.detail.firstLoad = true;
                    arrowIcon.setBackgroundResource(R.drawable.ic_arrow_step);
                    contentView.setText(fullText.substring(0, 55) + "...");
                }
            }
        } else if (adapter.detail.screenWidth > 640 && adapter.detail.screenWidth <= 800) {//展开评论内容
            // Same toggle for 641–800, with 66 and 63.
            if (fullText.length() >= 66) {
                if (!fullText.contentEquals(contentView.getText())) {
                    adapter.detail.firstLoad = false;
                    arrowIcon.setBackgroundResource(R.drawable.ic_arrow_step2);
                    contentView.setText(fullText);
                } else {
                    adapter.detail.firstLoad = true;
                    arrowIcon.setBackgroundResource(R.drawable.ic_arrow_step);
                    contentView.setText(fullText.substring(0, 63) + "...");
                }
            }
        } else if (adapter.detail.screenWidth > 800) {

        }
    }
}
