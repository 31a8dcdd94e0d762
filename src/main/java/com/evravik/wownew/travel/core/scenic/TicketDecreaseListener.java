/*
 * Handles a tap on one ticket type's minus button: it lowers that type's count by one, refreshes
 * the count label and button backgrounds, and recomputes the order total. It acts only when the
 * launching intent has neither fromLineDetail nor fromSta, AppFlags.flagFour is false and placeNum
 * is not zero. ticketCounts, subtotals and ticketViews are indexed per ticket type, and the new
 * total goes into orderState.unitPrice, which TicketIncreaseListener and SubmitOrderListener also
 * use.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.common.AppFlags;

import java.text.DecimalFormat;

final class TicketDecreaseListener implements View.OnClickListener {
    final ScenicOrderController orderState;
    private final int[] ticketCounts;
    private final Button prevButton;
    private final View[] ticketViews;
    private final TextView countText;
    private final int ticketIndex;
    private final Button plusButton;
    private final String[] ticketIds;
    private final String unitPrice;
    private final String[] subtotals;

    TicketDecreaseListener(ScenicOrderController orderState, int[] ticketCounts, Button prevButton, View[] ticketViews, TextView countText, int ticketIndex, Button plusButton, String[] ticketIds, String unitPrice, String[] subtotals) {
        this.orderState = orderState;
        this.ticketCounts = ticketCounts;
        this.prevButton = prevButton;
        this.ticketViews = ticketViews;
        this.countText = countText;
        this.ticketIndex = ticketIndex;
        this.plusButton = plusButton;
        this.ticketIds = ticketIds;
        this.unitPrice = unitPrice;
        this.subtotals = subtotals;
    }

    @Override
    public final void onClick(View v) {
        // placeNum is a String parsed on every use; a non-numeric value throws
        // NumberFormatException.
        if (this.orderState.activity.getIntent().getStringExtra("fromLineDetail") == null && this.orderState.activity.getIntent().getStringExtra("fromSta") == null && !AppFlags.flagFour && Integer.valueOf(this.orderState.placeNum) != 0) {
            int totalCount = 0;
            // With more than one place, a combined count of exactly one greys every minus button
            // and returns, so the order never drops below one ticket.
            if (Integer.valueOf(this.orderState.placeNum) > 1) {
                if (Integer.valueOf(this.orderState.placeNum) > 0) {
                    for (int i = 0; i < this.ticketCounts.length; i++) {
                        totalCount += this.ticketCounts[i];
                    }
                }
                if (totalCount == 1) {
                    this.prevButton.setBackgroundResource(R.drawable.button_minus_not);
                    for (int n = 0; n < this.orderState.priceList.size(); n++) {
                        this.ticketViews[n].findViewById(R.id.button_ticket_decrease).setBackgroundResource(R.drawable.button_minus_not);
                    }
                    return;
                }
                this.prevButton.setBackgroundResource(R.drawable.button_minus_ensure);
            } else if (Integer.valueOf(this.orderState.placeNum) == 1 && this.orderState.priceList.size() == 1) {
                if (Integer.valueOf(this.orderState.placeNum) > 0) {
                    for (int i2 = 0; i2 < this.ticketCounts.length; i2++) {
                        totalCount += this.ticketCounts[i2];
                    }
                }
                if (totalCount == 1) {
                    this.prevButton.setBackgroundResource(R.drawable.button_minus_not);
                    for (int n2 = 0; n2 < this.orderState.priceList.size(); n2++) {
                        this.ticketViews[n2].findViewById(R.id.button_ticket_decrease).setBackgroundResource(R.drawable.button_minus_not);
                    }
                    return;
                }
                this.prevButton.setBackgroundResource(R.drawable.button_minus_ensure);
            }
            int totalCount2 = 0;
            if (Integer.valueOf(this.orderState.placeNum) > 0) {
                for (int i3 = 0; i3 < this.ticketCounts.length; i3++) {
                    totalCount2 += this.ticketCounts[i3];
                }
            }
            // The background calls here overwrite each other in turn, so the last one that applies
            // decides how prevButton looks.
            if (totalCount2 == Integer.valueOf(this.orderState.placeNum)) {
                this.prevButton.setBackgroundResource(R.drawable.button_minus_not);
            }
            // countText must hold an integer string; it still shows the count from before this
            // tap.
            if (Integer.valueOf(this.countText.getText().toString()).intValue() == 0) {
                this.prevButton.setBackgroundResource(R.drawable.button_minus_not);
            } else {
                this.prevButton.setBackgroundResource(R.drawable.button_minus_ensure);
            }
            // Example: one type, selectedIndex 0 and a count of 2 set the disabled look, yet the
            // code below still lowers the count to 1.
            if (this.orderState.priceList.size() == 1) {
                if (this.ticketCounts[this.ticketIndex] == this.orderState.selectedIndex + 2) {
                    this.prevButton.setBackgroundResource(R.drawable.button_minus_not);
                }
            } else if (this.ticketCounts[this.ticketIndex] == this.orderState.selectedIndex + 1) {
                this.prevButton.setBackgroundResource(R.drawable.button_minus_not);
            }
            // selectedIndex is the lowest count allowed: a count equal to it returns with nothing
            // changed, so selectedIndex 0 keeps a count of 0 there.
            if (this.ticketCounts[this.ticketIndex] == this.orderState.selectedIndex) {
                return;
            }
            int[] iArr = this.ticketCounts;
            int i4 = this.ticketIndex;
            iArr[i4] = iArr[i4] - 1;
            // Lowering a count frees a place, so the plus buttons of every type are shown as
            // enabled again.
            this.plusButton.setBackgroundResource(R.drawable.button_plus_ensure);
            for (int o = 0; o < this.orderState.priceList.size(); o++) {
                this.ticketViews[o].findViewById(R.id.button_ticket_add).setBackgroundResource(R.drawable.button_plus_ensure);
            }
            this.countText.setText(String.valueOf(this.ticketCounts[this.ticketIndex]));
            DecimalFormat tkPriceFormat = new DecimalFormat("##0.0");
            // However long ticketIds is, the result is this type's price times its new count, for
            // example "25.5" and 2 give "51.0"; an empty ticketIds leaves the subtotal as it was.
            for (int unitPrice_count = 0; unitPrice_count < this.ticketIds.length; unitPrice_count++) {
                this.orderState.unitPrice = Float.valueOf(this.unitPrice);
                this.subtotals[this.ticketIndex] = String.valueOf(this.orderState.unitPrice * Float.valueOf(this.ticketCounts[this.ticketIndex]));
            }
            // Null subtotals belong to types never changed and add nothing. Example: {"51.0",
            // null, "30.0"} total 81.0, shown as "81.0" by the ##0.0 pattern.
            float total = 0.0f;
            for (int i5 = 0; i5 < this.subtotals.length; i5++) {
                if (this.subtotals[i5] != null) {
                    total += Float.valueOf(this.subtotals[i5]);
                }
            }
            ScenicOrderController scenicOrderController = this.orderState;
            // From here unitPrice holds the whole order total rather than one ticket's price.
            scenicOrderController.unitPrice = total;
            scenicOrderController.activity.totalPriceText.setText(tkPriceFormat.format(this.orderState.unitPrice));
        }
    }
}
