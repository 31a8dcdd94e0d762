/*
 * Adapter that lists the tickets of an order, one row per map in the given list. Each row shows
 * the 1-based row number, the ticket number grouped in fours, the ticket type and a status label.
 * The orderNo and lineName passed in are stored alongside the list.
 */
package com.evravik.wownew.travel.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.wownew.travel.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public final class TicketListAdapter extends BaseAdapter {
    MyUseTicketDetailActivity activity;
    private String lineName;
    private String orderNo;
    private List tickets;

    public TicketListAdapter(MyUseTicketDetailActivity activity, List tickets, String orderNo, String lineName) {
        this.activity = activity;
        this.tickets = tickets;
        this.orderNo = orderNo;
        this.lineName = lineName;
    }

    @Override
    public final int getCount() {
        return tickets.size();
    }

    @Override
    public final Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View inflate;
        TextView textView;
        // Rows are reused when the list passes a convertView, but the four text views are looked
        // up again on every call.
        if (convertView == null) {
            inflate = LayoutInflater.from(activity).inflate(R.layout.layout_ticket_list_item, null);
        } else {
            inflate = convertView;
        }
        textView = (TextView) inflate.findViewById(R.id.ticket_num);
        TextView textView2 = (TextView) inflate.findViewById(R.id.ticket_code);
        TextView textView3 = (TextView) inflate.findViewById(R.id.ticket_type);
        TextView textView4 = (TextView) inflate.findViewById(R.id.ticket_status);
        Map map = (Map) tickets.get(position);
        textView.setText("票号" + (position + 1) + "：");
        // The ticket number is parsed as a long, so leading zeros are dropped and a non-numeric
        // value throws NumberFormatException.
        long parseLong = Long.parseLong((String) map.get("ticket_no"));
        // The pattern ,#### groups digits in fours from the right, and the commas are then
        // replaced by spaces; for example, 1234567890 shows as 12 3456 7890.
        DecimalFormat decimalFormat = new DecimalFormat(",####");
        textView2.setText(decimalFormat.format(parseLong).replaceAll(",", " "));
        // For a type like A@B only the part after the first @ is shown, here B; without @ the
        // whole value is shown.
        if (map.get("ticket_type").toString().contains("@")) {
            textView3.setText(map.get("ticket_type").toString().split("@")[1]);
        } else {
            textView3.setText(map.get("ticket_type").toString());
        }
        String obj = map.get("ticket_status").toString();
        // Codes 3 and 4 both read as refund in progress, 0 as unused, 1 as used and 5 as refunded;
        // any other code gives an empty label.
        String string = obj.equals("0") ? "未使用" : obj.equals("1") ? "已使用" : obj.equals("5") ? "已退款" : obj.equals("3") ? "退款中" : obj.equals("4") ? "退款中" : "";
        textView4.setText(string);
        return inflate;
    }

}
