/*
 * Handles the minus button of one ticket row on the order screen; the row is identified by index
 * into the ticketCounts array. It first sets the check button background from the ticket total
 * across all rows. Then, unless the row's count already equals the presenter's currentCount, it
 * lowers that count by one and updates the row text. It recomputes this row's subtotal and writes
 * the sum of all non-null subtotals to totalPrice and to the total text view.
 */
package com.evravik.wownew.travel.core;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.common.AppFlags;

import java.text.DecimalFormat;

/** 减少票数按钮监听器：
 *  仅在不是从线路详情/站点页进入、票数未锁定且 placeNum 不为 0 时处理：
 *  1) placeNum > 1，或 placeNum == 1 且 priceList 只有一行时：总票数为 1 则把 checkbox 与所有次行设为 off 样式并返回
 *  2) 按总票数、当前行票数更新 checkbox 样式
 *  3) 当前行票数不等于 currentCount 时减 1，并更新 UI 与总价
 */
final class TicketDecrementListener implements View.OnClickListener {
    private final int[] ticketCounts;
    private final Button checkButton;
    private final View[] rowViews;
    private final TextView countText;
    private final int index;
    private final Button decButton;
    private final String[] stationNames;
    /**
     * Price per ticket as text, parsed with Float.valueOf on each decrement; a non-numeric value
     * throws NumberFormatException.
     */
    private final String unitPrice;
    /**
     * Subtotal per row as text; a null entry adds nothing to the sum.
     */
    private final String[] subtotals;
    final CreateOrderPresenter helper;

    TicketDecrementListener(CreateOrderPresenter presenter, int[] ticketCounts, Button checkButton, View[] rowViews, TextView countText, int index, Button decButton, String[] stationNames, String unitPrice, String[] subtotals) {
        helper = presenter;
        this.ticketCounts = ticketCounts;
        this.checkButton = checkButton;
        this.rowViews = rowViews;
        this.countText = countText;
        this.index = index;
        this.decButton = decButton;
        this.stationNames = stationNames;
        this.unitPrice = unitPrice;
        this.subtotals = subtotals;
    }

    @Override
    public final void onClick(View view) {
        // 先取来源标记，判断是否来自线路详情/站点页面；来自这些页面时不做任何处理
        String fromDetail = helper.activity.getIntent().getStringExtra("fromLineDetail");
        String fromStation = helper.activity.getIntent().getStringExtra("fromSta");

        // The click does nothing if the intent has either extra, if AppFlags.flagFour is
        // set, or if placeNum is "0". A placeNum that is not a decimal integer makes
        // Integer.valueOf throw.
        if (fromDetail == null && fromStation == null && !AppFlags.flagFour && Integer.valueOf(helper.placeNum) != 0) {
            // ---------- placeNum > 1 分支 ----------
            if (Integer.valueOf(helper.placeNum) > 1) {
                // 计算总票数，只有 placeNum>0 时才遍历数组
                int total = 0;
                if (Integer.valueOf(helper.placeNum) > 0) {
                    for (int i = 0; i < ticketCounts.length; i++) {
                        total += ticketCounts[i];
                    }
                }

                // Example: counts {1, 0} give a total of 1, so the last ticket is kept. The
                // buttons turn off and the method returns before any decrement.
                if (total == 1) {
                    // 当前总票数为 1 时，把 checkbox 与所有次行设为 off 样式
                    checkButton.setBackgroundResource(R.drawable.btn_bookcenik_off);
                    for (int k = 0; k < helper.priceList.size(); k++) {
                        // rowViews is indexed by priceList position, so it needs at least
                        // priceList.size() entries.
                        rowViews[k].findViewById(R.id.del_img).setBackgroundResource(R.drawable.btn_bookcenik_off);
                    }
                    return;
                } else {
                    // 其它情况只把 checkbox 设为 normal 样式，不影响次行
                    checkButton.setBackgroundResource(R.drawable.btn_bookcenik_normal);
                }
            } else if (Integer.valueOf(helper.placeNum) == 1 && helper.priceList.size() == 1) {
                // placeNum == 1 且 priceList 仅 1 行
                int total = 0;
                // This branch runs only for placeNum 1 with a single price row. placeNum 1 with
                // several rows skips this check and goes straight to the styling below.
                if (Integer.valueOf(helper.placeNum) > 0) {
                    for (int i = 0; i < ticketCounts.length; i++) {
                        total += ticketCounts[i];
                    }
                }

                if (total == 1) {
                    checkButton.setBackgroundResource(R.drawable.btn_bookcenik_off);
                    for (int k = 0; k < helper.priceList.size(); k++) {
                        rowViews[k].findViewById(R.id.del_img).setBackgroundResource(R.drawable.btn_bookcenik_off);
                    }
                    return;
                } else {
                    checkButton.setBackgroundResource(R.drawable.btn_bookcenik_normal);
                }
            }

            // 计算总票数
            int totalAll = 0;
            if (Integer.valueOf(helper.placeNum) > 0) {
                for (int i = 0; i < ticketCounts.length; i++) {
                    totalAll += ticketCounts[i];
                }
            }

            // 总票数等于 placeNum（填满）时把 checkbox 设为 off 样式
            if (totalAll == Integer.valueOf(helper.placeNum)) {
                checkButton.setBackgroundResource(R.drawable.btn_bookcenik_off);
            }

            // 当前行显示的票数为 0 时 checkbox 为 off 样式，否则为 normal 样式
            if (Integer.valueOf(countText.getText().toString()) == 0) {
                checkButton.setBackgroundResource(R.drawable.btn_bookcenik_off);
            } else {
                checkButton.setBackgroundResource(R.drawable.btn_bookcenik_normal);
            }

            // priceList.size() == 1 的单行特殊情况处理
            if (helper.priceList.size() == 1) {
                // With one price row the button turns off when the count is two above
                // currentCount; with several rows, when it is one above. Example: currentCount 0
                // and a single row holding 2 turns it off.
                if (ticketCounts[index] == helper.currentCount + 2) {
                    checkButton.setBackgroundResource(R.drawable.btn_bookcenik_off);
                }
            } else {
                if (ticketCounts[index] == helper.currentCount + 1) {
                    checkButton.setBackgroundResource(R.drawable.btn_bookcenik_off);
                }
            }

            // 当前行票数不等于 currentCount 时：当前行 -1、更新减号按钮与所有次行样式、更新 UI 文本并重新计算总价
            if (ticketCounts[this.index] != helper.currentCount) {
                ticketCounts[this.index]--;
                decButton.setBackgroundResource(R.drawable.btn_bookcenik_no);
                int updateIndex = 0;
                // Every row's plus button, not only this row's, gets the btn_bookcenik_no
                // background after a decrement.
                while (updateIndex < helper.priceList.size()) {
                    rowViews[updateIndex].findViewById(R.id.add_img).setBackgroundResource(R.drawable.btn_bookcenik_no);
                    updateIndex++;
                }

                countText.setText(String.valueOf(ticketCounts[this.index]));

                DecimalFormat decimalFormat = new DecimalFormat("##0.0");

                // 重新计算当前行的小计
                for (int j = 0; j < stationNames.length; j++) {
                    // The subtotal is written only when stationNames is non-empty. Example:
                    // unitPrice "35" and a count of 2 give the subtotal "70.0".
                    helper.totalPrice = Float.valueOf(unitPrice);
                    subtotals[index] = String.valueOf(helper.totalPrice * Float.valueOf(ticketCounts[index]));
                }

                float sum = 0f;
                int j = 0;
                // Example: subtotals {"70.0", null, "20.0"} sum to 90.0, which the ##0.0 format
                // shows as "90.0"; a sum of 0 shows as "0.0".
                while (j < subtotals.length) {
                    if (subtotals[j] != null) {
                        sum += Float.valueOf(subtotals[j]);
                    }
                    j++;
                }

                // 更新总价显示
                helper.totalPrice = sum;
                helper.activity.totalText.setText(decimalFormat.format(helper.totalPrice));
            }
        }
    }
}
