/*
 * Handles a tap on one ticket type's plus button: it raises that type's count by one unless the
 * combined count already equals placeNum, then updates the label, the button backgrounds and the
 * order total in orderState.unitPrice. It does nothing under the same intent extras and
 * AppFlags.flagFour check as TicketDecreaseListener, but it does not require placeNum to be
 * non-zero.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.common.AppFlags;

import java.text.DecimalFormat;

final class TicketIncreaseListener implements View.OnClickListener {
    final ScenicOrderController orderState;
    private final int[] ticketCounts;
    /**
     * Gets the plus-button backgrounds below, while nextButton gets the minus-button ones.
     */
    private final Button prevButton;
    private final View[] ticketViews;
    private final Button nextButton;
    private final int ticketIndex;
    private final TextView countText;
    private final String[] ticketIds;
    private final String unitPrice;
    private final String[] subtotals;

    TicketIncreaseListener(ScenicOrderController orderState, int[] counts, Button prevButton, View[] ticketViews, Button nextButton, int ticketIndex, TextView countText, String[] ticketIds, String unitPrice, String[] subtotals) {
        this.orderState = orderState;
        this.ticketCounts = counts;
        this.prevButton = prevButton;
        this.ticketViews = ticketViews;
        this.nextButton = nextButton;
        this.ticketIndex = ticketIndex;
        this.countText = countText;
        this.ticketIds = ticketIds;
        this.unitPrice = unitPrice;
        this.subtotals = subtotals;
    }

    @Override
    public final void onClick(View v) {
        if (this.orderState.activity.getIntent().getStringExtra("fromLineDetail") == null && this.orderState.activity.getIntent().getStringExtra("fromSta") == null && !AppFlags.flagFour) {
            int totalCount = 0;
            // A placeNum of zero or less skips the sum, so totalCount stays 0; with placeNum 0
            // that equals it and the tap does nothing.
            if (Integer.valueOf(this.orderState.placeNum) > 0) {
                for (int i = 0; i < this.ticketCounts.length; i++) {
                    totalCount += this.ticketCounts[i];
                }
            }
            // totalCount is taken before the increment, so placeNum - 1 means this tap uses the
            // last place. Example: placeNum 4 and counts {2,1} sum to 3, so every plus button
            // turns to button_plus_false and the count still rises to the fourth ticket.
            if (totalCount == Integer.valueOf(this.orderState.placeNum) - 1) {
                this.prevButton.setBackgroundResource(R.drawable.button_plus_false);
                for (int m = 0; m < this.orderState.priceList.size(); m++) {
                    this.ticketViews[m].findViewById(R.id.button_ticket_add).setBackgroundResource(R.drawable.button_plus_false);
                }
            } else {
                this.prevButton.setBackgroundResource(R.drawable.button_plus_ensure);
            }
            // A total already at placeNum greys the plus buttons and returns with no count change;
            // below it, every minus button is enabled since a count is about to rise.
            if (totalCount != Integer.valueOf(this.orderState.placeNum)) {
                this.nextButton.setBackgroundResource(R.drawable.button_minus_ensure);
                for (int m2 = 0; m2 < this.orderState.priceList.size(); m2++) {
                    this.ticketViews[m2].findViewById(R.id.button_ticket_decrease).setBackgroundResource(R.drawable.button_minus_ensure);
                }
            } else {
                this.prevButton.setBackgroundResource(R.drawable.button_plus_false);
                for (int m3 = 0; m3 < this.orderState.priceList.size(); m3++) {
                    this.ticketViews[m3].findViewById(R.id.button_ticket_add).setBackgroundResource(R.drawable.button_plus_false);
                }
                return;
            }
            int[] iArr = this.ticketCounts;
            int i2 = this.ticketIndex;
            iArr[i2] = iArr[i2] + 1;
            this.countText.setText(String.valueOf(this.ticketCounts[this.ticketIndex]));
            DecimalFormat tkPriceFormat = new DecimalFormat("##0.0");
            // This type's subtotal becomes its price times its new count, for example "25.5" and 3
            // give "76.5".
            for (int unitPrice_count = 0; unitPrice_count < this.ticketIds.length; unitPrice_count++) {
                this.orderState.unitPrice = Float.valueOf(this.unitPrice);
                this.subtotals[this.ticketIndex] = String.valueOf(this.orderState.unitPrice * Float.valueOf(this.ticketCounts[this.ticketIndex]));
            }
            float total = 0.0f;
            for (int i3 = 0; i3 < this.subtotals.length; i3++) {
                if (this.subtotals[i3] != null) {
                    total += Float.valueOf(this.subtotals[i3]);
                } else {
                    total += Float.valueOf("0");
                }
            }
            ScenicOrderController scenicOrderController = this.orderState;
            // unitPrice now holds the order total, shown with one decimal place.
            scenicOrderController.unitPrice = total;
            scenicOrderController.activity.totalPriceText.setText(tkPriceFormat.format(this.orderState.unitPrice));
        }
    }
}
