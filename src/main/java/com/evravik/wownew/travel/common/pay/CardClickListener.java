/*
 * Click handler for one card row. It reads the card's "cashierCode" and pays the current order
 * with it. The service name, order number and pay type are read from the activity's
 * PayCardController at the moment of the click.
 */
package com.evravik.wownew.travel.common.pay;

import android.view.View;

import java.util.Map;

final class CardClickListener implements View.OnClickListener {

    final CardAdapter adapter;
    private final Map item;

    CardClickListener(CardAdapter cardAdapter, Map map) {
        adapter = cardAdapter;
        item = map;
    }

    @Override
    public final void onClick(View view) {
        CardAdapter cardAdapter = adapter;
        PayCardController paycardcontroller = adapter.activity.cardController;
        PayCardController paycardcontroller1 = adapter.activity.cardController;
        PayCardController paycardcontroller2 = adapter.activity.cardController;
        String s = (String) item.get("cashierCode");
        cardAdapter.payOrder(paycardcontroller.mti, paycardcontroller1.orderNo, paycardcontroller2.payType, s);
    }
}
