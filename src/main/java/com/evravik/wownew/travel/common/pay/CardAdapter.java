/*
 * Lists bank cards for PayOrderCardActivity and starts a payment when a card is tapped. Each row
 * is a Map whose "name" entry labels the row. getView attaches a CardClickListener that calls
 * payOrder. payOrder builds a request from the server url and the user's token, sign and ticket,
 * and hands the reply to a PayOrderCallback.
 */
package com.evravik.wownew.travel.common.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import java.util.List;
import java.util.Map;

public final class CardAdapter
        extends BaseAdapter {

    List items;
    PayOrderCardActivity activity;

    public CardAdapter(Activity activity1, List list) {
        items = list;
        // The cast ties this adapter to PayOrderCardActivity; passing any other Activity throws
        // ClassCastException here.
        activity = (PayOrderCardActivity) activity1;
    }

    /**
     * s is the service name, used both as the request path and by the callback. s2 must be a
     * decimal integer string, or Integer.valueOf throws NumberFormatException.
     */
    protected final void payOrder(String s, String s1, String s2, String s3) {
        PayOrderCardActivity payordercardactivity = activity;
        PayOrderCallback payordercallback = new PayOrderCallback(this, payordercardactivity, s);
        RequestConfig requestconfig = new RequestConfig(UserApp.getInstance().getServerUrl(), s, UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);
        requestconfig.putExtra("order_no", s1);
        requestconfig.putExtra("pay_way", Integer.valueOf(s2));
        requestconfig.putExtra("app_type", "1");
        requestconfig.putExtra("cashier_code", s3);
        RequestHelper.execute(requestconfig, payordercallback);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated only when no recycled view is given; a recycled row still gets its
        // text and a fresh listener for the new item.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.act_pay_order_card_item, null);
        }
        TextView textview = (TextView) view.findViewById(R.id.cardname);
        Map map = (Map) items.get(i);
        textview.setText((String) map.get("name"));
        view.setOnClickListener(new CardClickListener(this, map));
        return view;
    }

}
