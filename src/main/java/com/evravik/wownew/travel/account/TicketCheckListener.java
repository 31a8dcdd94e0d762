/*
 * Keeps the activity's ticketHelper arrays in step with one row's CheckBox. On check it writes the
 * row's ticket_no, order_no, start_time, short_name, line_type and passenger_mobile into
 * ticketIds, ticketTitles, ticketDates, ticketAreas, ticketPrices and ticketTypes at that
 * position. On uncheck it blanks ids, titles and prices, writes line_type into ticketTypes, and
 * leaves dates and areas as they were.
 */
package com.evravik.wownew.travel.account;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Map;

/**
 * {@link android.widget.CheckBox}事件监听
 */
final class TicketCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 外部Adapter
     */
    final TicketAdapter adapter;

    /**
     * 当前组件
     */
    private final CheckBox checkBox;

    /**
     * 当前项位置
     */
    private final int position;

    /**
     * 选中的数据
     */
    private final Map data;

    TicketCheckListener(TicketAdapter adapter, CheckBox checkBox, int position, Map data) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton view, final boolean checked) {
        if (this.checkBox.isChecked()) {
            // hasChecked follows only the latest toggle: unchecking any box sets it false even
            // while other boxes stay checked.
            this.adapter.hasChecked = true;
            // 存入保存数据
            this.adapter.activity.ticketHelper.ticketIds[this.position] = this.data.get("ticket_no").toString();
            this.adapter.activity.ticketHelper.ticketTitles[this.position] = this.data.get("order_no").toString();
            this.adapter.activity.ticketHelper.ticketDates[this.position] = this.data.get("start_time").toString();
            this.adapter.activity.ticketHelper.ticketAreas[this.position] = this.data.get("short_name").toString();
            this.adapter.activity.ticketHelper.ticketPrices[this.position] = this.data.get("line_type").toString();
            this.adapter.activity.ticketHelper.ticketTypes[this.position] = this.data.get("passenger_mobile").toString();
        }
        else {
            this.adapter.hasChecked = false;
            this.adapter.activity.ticketHelper.ticketIds[this.position] = "";
            this.adapter.activity.ticketHelper.ticketTitles[this.position] = "";
            this.adapter.activity.ticketHelper.ticketTitles[this.position] = "";
            this.adapter.activity.ticketHelper.ticketPrices[this.position] = "";
            this.adapter.activity.ticketHelper.ticketTypes[this.position] = this.data.get("line_type").toString();
        }
        // checkStates stores the value passed in, and getView reads it back when the row is bound
        // again.
        this.adapter.activity.ticketHelper.checkStates.put(this.position, checked);
    }
}
