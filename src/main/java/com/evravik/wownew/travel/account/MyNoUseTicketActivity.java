/*
 * Shows the user's unused tickets through TicketController, set up in onCreate. onResume queries
 * again when app info "orderIsChange1" is "true". It empties the controller's list, sends a
 * "queryTicket" request with UserApp's token, sign and ticket plus ticket_status "0", and hands
 * the reply to a TicketQueryTask. The flag is then reset.
 */
package com.evravik.wownew.travel.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import java.util.ArrayList;

public class MyNoUseTicketActivity extends BaseActivity {
    protected ListView ticketList;
    protected ImageButton backButton;
    protected ImageButton filterButton;
    protected RelativeLayout emptyLayout;
    /**
     * Holds the ticket list, the select-mode flag and the back-reference to this activity that the
     * resume query uses.
     */
    protected TicketController ticketHelper = new TicketController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bwy_activity_my_no_use_ticket);
        ticketList = (ListView) findViewById(R.id.ticketList);
        backButton = (ImageButton) findViewById(R.id.backButton);
        filterButton = (ImageButton) findViewById(R.id.filterButton);
        emptyLayout = (RelativeLayout) findViewById(R.id.tv_top_header);
        ticketHelper.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TicketController controller = this.ticketHelper;
        // 订单有变化时重新查询未使用的车票
        if (UserApp.getInstance().getAppInfo("orderIsChange1") != null
                && UserApp.getInstance().getAppInfo("orderIsChange1").equals("true")) {
            // clear empties the old list object for every holder of it, and a new empty list then
            // takes its place in the controller.
            if (controller.ticketList != null) {
                controller.ticketList.clear();
                controller.ticketList = new ArrayList<>();
            }
            MyNoUseTicketActivity activity = controller.activity;
            // The task gets both the controller and its activity.
            TicketQueryTask callback = new TicketQueryTask(controller, activity);
            UserApp.getInstance();
            String serviceUrl = UserApp.getServerUrl();
            String token = UserApp.getInstance().token;
            String userId = UserApp.getInstance().sign;
            String userKey = UserApp.getInstance().ticket;
            // RequestConfig takes the server URL, the method name "queryTicket" and the three
            // UserApp credentials in this order.
            RequestConfig request = new RequestConfig(serviceUrl, "queryTicket", token, userId, userKey);
            request.putExtra("ticket_status", "0");
            RequestHelper.execute(request, callback);
            // The flag is reset as soon as the request is sent, not when the reply arrives, so
            // resuming again meanwhile does not query a second time.
            UserApp.getInstance().putAppInfo("orderIsChange1", "false");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Back on ACTION_UP leaves select mode first, and a second back closes the screen. Outside
        // select mode the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (this.ticketHelper.selectMode) {
                // Restores the filter button's normal background when leaving select mode.
                filterButton.setBackgroundResource(R.drawable.btn_bg_ac_share);
                this.ticketHelper.selectMode = false;
                // Redraws the current tickets with select mode off.
                this.ticketHelper.showTickets(ticketHelper.ticketList, false);
                return true;
            } else {
                this.finish();
            }
        }

        return super.dispatchKeyEvent(event);
    }
}
