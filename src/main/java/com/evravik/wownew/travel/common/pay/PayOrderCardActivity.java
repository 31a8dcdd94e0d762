/*
 * Bank-card selection screen opened by OrderPayButtonListener. It inflates its layout, finds the
 * back button, the list and two tab text and indicator pairs, then hands itself to
 * PayCardController.bind, which wires the listeners and starts the bank query.
 */
package com.evravik.wownew.travel.common.pay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.wownew.travel.R;

public class PayOrderCardActivity extends Activity {
    protected ImageButton backButton;
    protected TextView firstTabText;
    protected ImageView firstTabIndicator;
    protected TextView secondTabText;
    protected ImageView secondTabIndicator;
    protected ListView orderList;

    /**
     * Holds no activity reference until bind is called from onCreate.
     */
    PayCardController cardController = new PayCardController();

    @Override
    protected void onCreate(Bundle savedInstan) {
        super.onCreate(savedInstan);
        setContentView(R.layout.pay_bank_select_main);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        orderList = (ListView) findViewById(R.id.bank_list);
        firstTabText = (TextView) findViewById(R.id.banklist_banklist_tv);
        secondTabText = (TextView) findViewById(R.id.banklist_bankinfo_tv);
        firstTabIndicator = (ImageView) findViewById(R.id.banklist_banklist_iv);
        secondTabIndicator = (ImageView) findViewById(R.id.banklist_bankinfo_iv);
        // bind reads the view fields above, so it must run after every findViewById.
        cardController.bind(this);
    }
}
