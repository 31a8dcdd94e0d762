/*
 * Handles a tap on a ticket row: it replaces the adapter's selection with a three-field copy of
 * this ticket, then requests that order's detail.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表项点击事件监听
 */
final class TicketClickListener implements View.OnClickListener {

    /**
     * 外部Adapter
     */
    final TicketAdapter adapter;

    /**
     * 选中的数据
     */
    private final Map ticket;

    TicketClickListener(TicketAdapter adapter, Map ticket) {
        this.adapter = adapter;
        this.ticket = ticket;
    }

    @Override
    public final void onClick(final View v) {
        // The selection must be set before the request, because OrderDetailCallback reads
        // selectedTickets when the reply arrives.
        this.adapter.selectedTickets.clear();
        final Map singleTicket = new HashMap();
        singleTicket.put("ticket_no", this.ticket.get("ticket_no").toString());
        singleTicket.put("ticket_type", this.ticket.get("ticket_type").toString());
        singleTicket.put("ticket_status", this.ticket.get("ticket_status").toString());
        this.adapter.selectedTickets.add(singleTicket);
        // 查询订单详情
        this.adapter.queryOrderDetail(this.ticket.get("order_no").toString());
    }
}
