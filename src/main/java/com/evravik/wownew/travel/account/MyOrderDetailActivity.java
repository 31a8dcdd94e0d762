/*
 * Order detail screen whose onCreate only inflates bwy_activity_my_order_detail, looks up every
 * view field, and then hands the activity to OrderDetailController. Filling the texts and wiring
 * the buttons is left to that controller. Every field is assigned before bindActivity, so none is
 * still null when the controller gets this activity.
 */
package com.evravik.wownew.travel.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.R;

public class MyOrderDetailActivity extends BaseActivity {
    /**
     * Container that holds the order content.
     */
    protected LinearLayout detailContainer;
    /**
     * Sections for payment, refund, ticket, remark and coupon details.
     */
    protected RelativeLayout payLayout;
    protected RelativeLayout refundLayout;
    protected RelativeLayout ticketLayout;
    protected RelativeLayout remarkLayout;
    protected RelativeLayout couponLayout;
    /**
     * Action buttons for the order; none gets a listener in this class.
     */
    protected Button cancelButton;
    protected Button payButton;
    protected Button refundButton;
    protected Button contactButton;
    protected Button rebookButton;
    protected Button shareButton;
    protected Button detailButton;
    protected Button commentButton;
    /**
     * Header buttons for going back and placing a call.
     */
    protected ImageButton backButton;
    protected ImageButton callButton;
    /**
     * Image views for the code picture and the status icon.
     */
    protected ImageView qrImage;
    protected ImageView statusIcon;
    /**
     * Text fields for the order number, time, status, passenger, contact, discount, price, route,
     * seat, date, refund, remark, pay time and coupon.
     */
    protected TextView orderNoText;
    protected TextView orderTimeText;
    protected TextView orderStatusText;
    protected TextView passengerText;
    protected TextView contactText;
    protected TextView discountText;
    protected TextView priceText;
    protected TextView routeText;
    protected TextView seatText;
    protected TextView travelDateText;
    protected TextView refundText;
    protected TextView remarkText;
    protected TextView payTimeText;
    protected TextView couponText;
    /**
     * Private and created with the activity; it is bound only at the end of onCreate.
     */
    private OrderDetailController detailHelper = new OrderDetailController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or each lookup returns null.
        setContentView(R.layout.bwy_activity_my_order_detail);
        orderNoText = (TextView) findViewById(R.id.orderNoTextView);
        orderTimeText = (TextView) findViewById(R.id.orderTimeText);
        orderStatusText = (TextView) findViewById(R.id.orderStatusText);
        contactText = (TextView) findViewById(R.id.contactText);
        routeText = (TextView) findViewById(R.id.routeText);
        travelDateText = (TextView) findViewById(R.id.travelDateText);
        // The passenger text uses the view with id titleText.
        passengerText = (TextView) findViewById(R.id.titleText);
        priceText = (TextView) findViewById(R.id.priceText);
        refundText = (TextView) findViewById(R.id.refundText);
        seatText = (TextView) findViewById(R.id.seatText);
        payTimeText = (TextView) findViewById(R.id.payTimeText);
        // The detail container uses the view with id orderContentLayout.
        detailContainer = (LinearLayout) findViewById(R.id.orderContentLayout);
        payButton = (Button) findViewById(R.id.payButton);
        refundButton = (Button) findViewById(R.id.refundButton);
        rebookButton = (Button) findViewById(R.id.rebookButton);
        commentButton = (Button) findViewById(R.id.commentButton);
        contactButton = (Button) findViewById(R.id.contactButton);
        backButton = (ImageButton) findViewById(R.id.backButton);
        callButton = (ImageButton) findViewById(R.id.callButton);
        // The pay section uses the view with id need_pay_layout.
        payLayout = (RelativeLayout) findViewById(R.id.need_pay_layout);
        couponText = (TextView) findViewById(R.id.couponText);
        discountText = (TextView) findViewById(R.id.discountText);
        refundLayout = (RelativeLayout) findViewById(R.id.refundLayout);
        ticketLayout = (RelativeLayout) findViewById(R.id.ticket_layout);
        statusIcon = (ImageView) findViewById(R.id.sx_ico);
        remarkText = (TextView) findViewById(R.id.remarkText);
        shareButton = (Button) findViewById(R.id.shareButton);
        detailButton = (Button) findViewById(R.id.detailButton);
        couponLayout = (RelativeLayout) findViewById(R.id.couponLayout);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        qrImage = (ImageView) findViewById(R.id.sm_view);
        remarkLayout = (RelativeLayout) findViewById(R.id.remarkLayout);
        // Bound last, after all view lookups.
        detailHelper.bindActivity(this);
    }
}
