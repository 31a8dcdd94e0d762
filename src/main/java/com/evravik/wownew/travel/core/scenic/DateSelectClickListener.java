/*
 * Handles a tap on one day cell of the calendar grid. It reports the tapped date to the hosting
 * ScenicSelShiftActivity, resets every day cell to its normal look, and highlights the tapped one.
 * It then records the selection and formatted date in the shared CalendarAdapter, and either
 * clears the adapter's shift list or asks for that day's shifts. The adapter's activity, days,
 * currentMonth and resources fields are read directly, so its activity must be a
 * ScenicSelShiftActivity.
 */
package com.evravik.wownew.travel.core.scenic;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import com.evravik.wownew.travel.R;

final class DateSelectClickListener implements View.OnClickListener {
    final CalendarAdapter state;
    private final TextView titleView;
    private final TextView priceView;
    private final LinearLayout cellLayout;
    /**
     * Index of this cell in the adapter, stored as selectedPosition when the cell is tapped.
     */
    private final int position;
    /**
     * Day this cell shows; it is formatted into formattedDate, separately from the date read from
     * the clicked view's tag.
     */
    private final Date date;

    DateSelectClickListener(CalendarAdapter calendarAdapter,
            TextView title, TextView price, LinearLayout cell, int pos, Date day) {
        this.state = calendarAdapter;
        this.titleView = title;
        this.priceView = price;
        this.cellLayout = cell;
        this.position = pos;
        this.date = day;
    }

    @Override
    public final void onClick(View view) {
        Calendar chosen = Calendar.getInstance();
        // The date passed to the activity comes from the clicked view's tag, which must hold a
        // Date or the cast throws before any repainting.
        chosen.setTime((Date) view.getTag());
        ((ScenicSelShiftActivity) this.state.activity).onDateChosen(chosen);

        // Reset every day cell; cells, day labels and price labels use ids offset by 5000, 500 and 600.
        for (int idx = 0; idx < this.state.getCount(); idx++) {
            if (this.state.days.get(idx) != null) {
                LinearLayout cell = (LinearLayout) this.state.activity.findViewById(idx + 5000);
                TextView dayTitle = (TextView) this.state.activity.findViewById(idx + 500);
                TextView dayPrice = (TextView) this.state.activity.findViewById(idx + 600);
                if (cell != null) {
                    cell.setBackgroundResource(R.drawable.btn_bg_calendar);
                    // The day label's tag holds a month number; cells outside currentMonth get the
                    // dimmed noMonth color on both labels, the others the normal text and price
                    // colors.
                    if (((Integer) dayTitle.getTag()).intValue() == this.state.currentMonth) {
                        dayTitle.setTextColor(this.state.resources.getColor(R.color.Text));
                        dayPrice.setTextColor(Color.parseColor("#e06945"));
                    } else {
                        dayTitle.setTextColor(this.state.resources.getColor(R.color.noMonth));
                        dayPrice.setTextColor(this.state.resources.getColor(R.color.noMonth));
                    }
                }
            }
        }

        this.titleView.setTextColor(this.state.resources.getColor(R.color.white));
        this.priceView.setTextColor(this.state.resources.getColor(R.color.white));
        this.cellLayout.setBackgroundColor(Color.parseColor("#e06945"));
        // Set after the reset loop, so the tapped cell ends up as the only highlighted one.
        this.state.selectedPosition = this.position;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The yyyy-MM-dd pattern gives a zero-padded date string, which is also the date sent to
        // loadShifts below.
        this.state.formattedDate = formatter.format(this.date);

        // An empty price label means the day has no offer, so the old shift list is cleared and no
        // request is sent.
        if (this.priceView.getText().toString() == null || this.priceView.getText().toString().equals("")) {
            this.state.unusedItems.clear();
        } else {
            this.state.loadShifts(
                    ((ScenicSelShiftActivity) this.state.activity).lineNo,
                    this.state.formattedDate,
                    ((ScenicSelShiftActivity) this.state.activity).stationId);
        }
    }
}
