/*
 * Holds the state of one order detail screen and renders it onto a MyOrderDetailActivity.
 * bindActivity must run first: it reads orderNo and lineType from the launching intent, attaches
 * listeners to the activity's views and starts a queryOrderInf request whose callback receives
 * this controller. showTicket parses the first result's json_data into the order fields and the
 * fields of the ticket at the chosen index. It then calls updateViews, which picks texts and
 * button visibility by order_status and, through updateTicketStatus, by ticket_status. The
 * listeners read these package fields when clicked, so they act on the ticket last shown.
 */
package com.evravik.wownew.travel.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.CleanupManager;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class OrderDetailController {
    /**
     * Set by showTicket to the first 10 characters of start_time and shown as the order time.
     */
    String startDate;
    String startStation;
    String startTime;
    /**
     * Full start_time string; shareTicketBySms and applyRefund parse it with the pattern
     * yyyy-MM-dd HH:mm.
     */
    String startDateTime;
    /**
     * Characters 11 to 15 of start_time when it has at least 16 characters, otherwise the whole
     * string.
     */
    String startClock;
    String endStation;

    String orderNo;
    /**
     * locked_time, parsed in updateViews as yyyy-MM-dd HH:mm:ss to measure how much of the payment
     * hold has passed.
     */
    String lockedTime;
    /**
     * lock_time in minutes, kept as a string; updateViews feeds it to Integer.valueOf, so it must
     * be numeric when order_status is 2.
     */
    String lockMinutes;
    /**
     * order_status code; updateViews branches on 0, 1, 2, 3 and 8 and calls equals on it, so it
     * must be set before updateViews runs.
     */
    String orderStatus;
    String ticketNum;
    String payMoney;

    String lineName;

    /**
     * Query results reread by NextTicketClickListener, which uses only element 0.
     */
    List orderResults;

    String ticketStatus;
    String ticketNo;
    /**
     * refund_time in minutes; applyRefund multiplies it by 60 to get the latest point before
     * departure at which a refund is still allowed.
     */
    String refundTime;
    /**
     * quit_status; the value 0 makes applyRefund refuse any refund.
     */
    String quitStatus;
    String refundMoney;

    /**
     * Zero-based index of the ticket on screen. updateViews shows it one-based as
     * index+1/ticketNum, and the image thread compares against it to drop late bitmaps.
     */
    int ticketIndex = 0;
    /**
     * Size of the last parsed ticketList; NextTicketClickListener uses it as the upper bound for
     * ticketIndex.
     */
    int ticketCount = 0;

    protected String ticketPrice;
    protected String extraText;
    protected String extraLabel;

    String mobile;
    String startCity;
    String endCity;

    String arriveTime;
    String ticketUrl;
    CacheDb helper = new CacheDb();
    /**
     * Taken from the intent extra, or the empty string when the extra is absent, so updateViews
     * can call equals on it; the values 7 and 2 hide the departure clock.
     */
    private String lineType;
    String payAmount;
    MyOrderDetailActivity activity;
    String servicePhone;
    protected String queryServiceName = "queryOrderInf";
    /**
     * Timer started when a pending order still has payment time left.
     */
    private RefundCountdownTimer countdownTask;
    String extraInfo;

    /**
     * Fetches the image synchronously on the calling thread. Returns null when the URL is missing
     * or malformed, the stream cannot be decoded or an IOException is thrown.
     */
    private Bitmap loadBitmap(String url) {
        URL aURL = null;
        Bitmap img = null;
        try {
            aURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return img;
        }
        try {
            // Blocking HTTP GET on the calling thread; updateTicketStatus calls this method only
            // from its own worker thread.
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            if (is == null) {
                UserApp.showDialog(activity, null, "无法获取二维码图片");
            } else {
                img = BitmapFactory.decodeStream(is);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return img;
    }

    /**
     * Writes the parsed fields into views that are paired by position, not by name. For example,
     * priceText shows lineName, routeText shows payMoney, travelDateText shows mobile and
     * payTimeText shows orderNo. lineType and orderStatus must be non-null.
     */
    final void updateViews() {
        ((MyOrderDetailActivity) activity).detailContainer.setVisibility(View.VISIBLE);
        ((MyOrderDetailActivity) activity).orderTimeText.setText(startDate);
        ((MyOrderDetailActivity) activity).priceText.setText(lineName);
        // Lines of type 7 or 2 show only the start station; other lines append the HH:mm clock.
        if (lineType.equals("7") || lineType.equals("2")) {
            ((MyOrderDetailActivity) activity).orderStatusText.setText(startStation);
        } else {
            ((MyOrderDetailActivity) activity).orderStatusText.setText(startStation + " " + startClock);
        }
        ((MyOrderDetailActivity) activity).contactText.setText(ticketNum + "张");
        ((MyOrderDetailActivity) activity).routeText.setText("￥" + payMoney);
        ((MyOrderDetailActivity) activity).travelDateText.setText(mobile);
        ((MyOrderDetailActivity) activity).payTimeText.setText(orderNo);

        ((MyOrderDetailActivity) activity).refundText.setText((ticketIndex + 1) + "/" + ticketNum);
        ((MyOrderDetailActivity) activity).remarkText.setText("票号:" + ticketNo);

        // Status 0 shows the hold notice with lockMinutes and offers the pay and rebook buttons.
        if (orderStatus.equals("0")) {
            ((MyOrderDetailActivity) activity).orderNoText.setText("系统为您保留订单" + lockMinutes + "分钟,请及时支付," + lockMinutes + "分钟后如未完成支付,预留将失效.");
            ((MyOrderDetailActivity) activity).refundButton.setVisibility(View.GONE);

            ((MyOrderDetailActivity) activity).payButton.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).rebookButton.setVisibility(View.VISIBLE);
        } else if (orderStatus.equals("1")) {
            ((MyOrderDetailActivity) activity).payLayout.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).rebookButton.setVisibility(View.GONE);

            ((MyOrderDetailActivity) activity).cancelButton.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).shareButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).commentButton.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).passengerText.setText("已支付");
            ((MyOrderDetailActivity) activity).orderNoText.setText("1.一个票号对应一张票。\n2.上车时随车导游核对人数时，只需提供凭购票时的手机号码即可。");

            // For a paid order the remaining layout, including the ticket image, depends on the
            // status of the current ticket.
            updateTicketStatus();
        } else if (orderStatus.equals("2")) {
            ((MyOrderDetailActivity) activity).payLayout.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).refundButton.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).payButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).rebookButton.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).passengerText.setText("待支付");
            // The payment-window check runs only once a server date is known; without one, no hold
            // text or button state is set here.
            if (CleanupManager.serverDate != null) {
                Date lockedTimeDate = DateUtils.parseDate(lockedTime, "yyyy-MM-dd HH:mm:ss");
                // diffSeconds comes from DateUtils.secondsBetween(lockedTime, server date).
                long diffSeconds = DateUtils.secondsBetween(lockedTimeDate, CleanupManager.serverDate);
                Long totalSeconds = 0L;
                // The remaining time is in milliseconds. With lock_time 30 and diffSeconds 600 it
                // is 30*60*1000 - 600*1000 = 1,200,000. A difference of zero or less yields null
                // instead.
                if (diffSeconds > 0) {
                    totalSeconds = Integer.valueOf(lockMinutes) * 60 * 1000 - diffSeconds * 1000L;
                } else {
                    totalSeconds = null;
                }
                // A null value disables both buttons and shows the notice that there is too little
                // time left to pay.
                if (totalSeconds == null) {
                    ((MyOrderDetailActivity) activity).refundButton.setEnabled(false);
                    ((MyOrderDetailActivity) activity).rebookButton.setEnabled(false);
                    ((MyOrderDetailActivity) activity).orderNoText.setText("尊敬的旅客,您的订票支付失败.我们已在您确认支付时开始预留车票" + lockMinutes + "分钟,请在" + lockMinutes + "分钟内支付完成.10分钟后如未完成支付,预留将失效.\n您已经不够时间完成支付操作,建议重新订票.");
                } else {
                    // When the window has run out, both buttons are rewired so that either one
                    // opens showOrderCancelledDialog.
                    if (totalSeconds <= 0) {
                        ((MyOrderDetailActivity) activity).orderNoText.setText("尊敬的旅客，您的订单已经取消，请重新订票。");

                        ((MyOrderDetailActivity) activity).rebookButton.setOnClickListener(new ReorderDialogClickListener(this));

                        ((MyOrderDetailActivity) activity).refundButton.setOnClickListener(new ReorderButtonClickListener(this));
                    } else {
                        // Otherwise RefundCountdownTimer counts down the remaining milliseconds
                        // for this controller.
                        countdownTask = new RefundCountdownTimer(this, totalSeconds);
                        countdownTask.start();
                    }
                }
            }
        } else if (orderStatus.equals("3")) {
            // Statuses 3 and 8 are rendered by ticket status alone; any other status leaves the
            // views untouched.
            updateTicketStatus();
        } else if (orderStatus.equals("8")) {
            updateTicketStatus();
        }
    }

    /**
     * Prompt for a lapsed pending order; the positive button goes to CancelDialogOkListener and
     * the negative one to DialogDismissListener.
     */
    final void showOrderCancelledDialog() {
        UserApp.createDialogBuilder(activity)
                .setTitle("温馨提示")
                .setMessage("您的订单已经取消，请重新订票。")
                .setPositiveButton("是", new CancelDialogOkListener(this))
                .setNegativeButton("否", new DialogDismissListener(this))
                .show();
    }

    /**
     * Copies the order fields that OrderPayActivity reads, under its key names, which differ from
     * the field names (for example startSta, ticketMoneys and lockTime). Both pay listeners rely
     * on this mapping, and fields that were never set are put as null.
     */
    final void putPayExtras(Bundle intentData) {
        intentData.putString("orderNo", orderNo);
        intentData.putString("startCity", startCity);
        intentData.putString("endCity", endCity);
        intentData.putString("startSta", startStation);
        intentData.putString("endSta", endStation);
        intentData.putString("startTime", startTime);
        intentData.putString("arriveTime", arriveTime);
        intentData.putString("startDate", startDate);
        intentData.putString("ticketMoneys", payMoney);
        intentData.putString("ticketNum", ticketNum);
        intentData.putString("mobile", mobile);
        intentData.putString("lockTime", lockMinutes);
    }

    // Reads the order and the ticket at the given index from the first result and refreshes the views.
    final void showTicket(List results, int index) {
        // Only the first result is used; its json_data string holds both orderInf and ticketList.
        Map result = (Map) results.get(0);

        Map orderMap = new HashMap();

        JsonMapFiller jsonMapFiller = new JsonMapFiller();
        try {
            // The filler turns the JSON into nested maps and lists; orderInf is read back as a Map
            // and ticketList as a List.
            jsonMapFiller.fill(new JSONObject(result.get("json_data").toString()), orderMap);
        } catch (JSONException e) {
            // unparsable data leaves orderMap empty
        }
        Map orderInf = null;
        if (orderMap.get("orderInf") != null) {
            orderInf = (Map) orderMap.get("orderInf");
        }
        if (orderInf != null) {
            // start_time must be present and at least 10 characters long, or substring throws.
            startDate = ((String) orderInf.get("start_time")).substring(0, 10);
            startStation = (String) orderInf.get("start_station");
            startDateTime = (String) orderInf.get("start_time");
            if (((String) orderInf.get("start_time")).length() >= 16) {
                startClock = ((String) orderInf.get("start_time")).substring(11, 16);
            } else {
                startClock = (String) orderInf.get("start_time");
            }
            startTime = (String) orderInf.get("start_time");
            orderNo = (String) orderInf.get("order_no");
            lockedTime = (String) orderInf.get("locked_time");
            lockMinutes = (String) orderInf.get("lock_time");
            orderStatus = (String) orderInf.get("order_status");
            ticketNum = (String) orderInf.get("ticket_num");
            payMoney = (String) orderInf.get("pay_money");
            lineName = (String) orderInf.get("line_name");
            refundTime = (String) orderInf.get("refund_time");
            quitStatus = (String) orderInf.get("quit_status");

            refundMoney = (String) orderInf.get("refund_money");
        }

        List ticketList = null;

        if (orderMap.get("ticketList") != null) {
            ticketList = (List) orderMap.get("ticketList");
        }

        // The loop copies only the entry equal to index. If index is outside 0..size-1, the ticket
        // fields keep their previous values while ticketCount is still updated.
        if (ticketList != null) {
            ticketCount = ticketList.size();
            for (int i = 0; i < ticketCount; i++) {
                if (index == i) {
                    Map details = (Map) ticketList.get(i);
                    ticketPrice = (String) details.get("ticket_price");
                    // A missing ticket_no becomes the empty string, so the ticket-number label
                    // never shows null.
                    if ((String) details.get("ticket_no") != null) {
                        ticketNo = (String) details.get("ticket_no");
                    } else {
                        ticketNo = "";
                    }
                    ticketStatus = (String) details.get("ticket_status");
                    mobile = (String) details.get("passenger_mobile");
                    // A ticket without ticket_url keeps the URL of the previously shown ticket.
                    if ((String) details.get("ticket_url") != null) {
                        ticketUrl = (String) details.get("ticket_url");
                    }
                }
            }
        }

        // The views are redrawn only when both parts parsed; if one is missing, fields may be
        // updated without a redraw.
        if (orderInf != null && ticketList != null) {
            updateViews();
        }
    }

    /**
     * ticketStatus must be non-null here. Status "0" loads the ticket image from ticketUrl over
     * the network on its own thread and shows it when it arrives.
     */
    private void updateTicketStatus() {
        // Ticket status 0 means not yet boarded and loads the ticket image; 1 means boarded
        // (used); 3 and 4 mean refund in progress; 5 means refunded. Any other status sets only
        // the paid label.
        if (ticketStatus.equals("0")) {
            ((MyOrderDetailActivity) activity).payLayout.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).couponLayout.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).rebookButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).shareButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).cancelButton.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).commentButton.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).passengerText.setText("未上车订单");
            ((MyOrderDetailActivity) activity).detailButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).contactButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).seatText.setVisibility(View.GONE);

            // The image is fetched off the main thread and shown only if this ticket is still the
            // one on screen.
            final String url = ticketUrl;
            final int index = ticketIndex;
            new Thread() {
                @Override
                public void run() {
                    final Bitmap bitmap = loadBitmap(url);
                    // post runs the runnable on the UI thread, which owns the ImageView; a null
                    // bitmap from a failed load clears the image.
                    activity.statusIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            if (index == ticketIndex) {
                                activity.statusIcon.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }.start();
        } else if (ticketStatus.equals("1")) {
            ((MyOrderDetailActivity) activity).couponLayout.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).rebookButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).shareButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).cancelButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).commentButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).passengerText.setText("已上车订单");
            ((MyOrderDetailActivity) activity).seatText.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).seatText.setText("已使用");

            ((MyOrderDetailActivity) activity).statusIcon.setImageResource(R.drawable.btn_gray);
        } else if (ticketStatus.equals("3") || ticketStatus.equals("4")) {
            ((MyOrderDetailActivity) activity).payLayout.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).shareButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).cancelButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).couponLayout.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).commentButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).contactButton.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).passengerText.setText("退款订单");
            ((MyOrderDetailActivity) activity).seatText.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).seatText.setText("退款中");

            ((MyOrderDetailActivity) activity).statusIcon.setImageResource(R.drawable.btn_gray);
        } else if (ticketStatus.equals("5")) {
            ((MyOrderDetailActivity) activity).couponLayout.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).payLayout.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).shareButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).cancelButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).commentButton.setVisibility(View.GONE);
            ((MyOrderDetailActivity) activity).detailButton.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).seatText.setVisibility(View.VISIBLE);
            ((MyOrderDetailActivity) activity).seatText.setText("已退款");

            ((MyOrderDetailActivity) activity).statusIcon.setImageResource(R.drawable.btn_gray);
            ((MyOrderDetailActivity) activity).passengerText.setText("退款订单");
        } else {
            ((MyOrderDetailActivity) activity).passengerText.setText("已支付订单");
        }
    }

    /**
     * Sharing is allowed only before departure. The SMS body holds the first 16 characters of the
     * start time, the line name and the passenger mobile, and SENDTO with smsto: opens the SMS app
     * with no recipient.
     */
    final void shareTicketBySms() {
        // startDateTime is parsed with the pattern yyyy-MM-dd HH:mm and compared with the device
        // clock, not the server date.
        Date departTime = DateUtils.parseDate(startDateTime, "yyyy-MM-dd HH:mm");
        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar now = Calendar.getInstance(Locale.CHINA);
        now.setTimeInMillis(System.currentTimeMillis());
        now.getTime();
        if (now.getTime().before(departTime)) {
            String smsBody = "您已购买" + (startDateTime.length() >= 16 ? startDateTime.substring(0, 16) : startDateTime) + lineName
                    + "的车票，请持手机号码:" + mobile
                    + "换/验票上车。【乐途出行】";
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
            intent.putExtra("sms_body", smsBody);
            activity.startActivity(intent);
        } else {
            UserApp.toastShort("您已过了发车时间，无法进行转发凭证!");
        }
    }

    /**
     * A refund is offered only when quitStatus is not 0 and the time to departure is greater than
     * refundTime minutes. For example, refund_time 120 gives 7200 s; a departure 3 hours away is
     * 10800 s, so the dialog opens.
     */
    final void applyRefund() {
        long refundLimitSeconds = 0L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date now = new Date(System.currentTimeMillis());
        long secondsToDeparture = 0L;
        // If startDateTime fails to parse, both values stay 0; 0 > 0 is false, so the too-late
        // toast is shown unless quitStatus is 0.
        try {
            secondsToDeparture = (format.parse(startDateTime).getTime() - now.getTime()) / 1000L;
            refundLimitSeconds = Long.valueOf(refundTime) * 60L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (quitStatus.equals("0")) {
            UserApp.toastShort("此订单不允许退团！");
        } else if (secondsToDeparture > refundLimitSeconds) {
            AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
            builder.setTitle("申请退票");
            // A refund_money of 0 asks only for confirmation; otherwise the message states the
            // fee.
            builder.setMessage(refundMoney.equals("0") ? "你确定要退票吗？"
                    : "退票需收取票价" + refundMoney + "手续费");
            builder.setPositiveButton("确定", new RefundConfirmClickListener(this));
            builder.setNegativeButton("取消", new CancelDialogClickListener(this));
            builder.create().show();
        } else {
            UserApp.toastShort("您已过了退票时间，无法进行申请退票!");
        }
    }

    /**
     * Must be called once the activity's views exist, because it attaches listeners to them before
     * querying the order.
     */
    public final void bindActivity(MyOrderDetailActivity activity) {

        this.activity = (MyOrderDetailActivity) activity;
        orderNo = this.activity.getIntent().getStringExtra("orderNo");
        if (this.activity.getIntent().getStringExtra("lineType") != null) {
            lineType = this.activity.getIntent().getStringExtra("lineType");
        } else {
            lineType = "";
        }

        // Views and listeners are paired by position: refundButton continues payment through
        // OrderPayGoOnClickListener, and ticketLayout advances tickets through
        // NextTicketClickListener.
        this.activity.payButton.setOnClickListener(new OrderPayClickListener(this));

        this.activity.refundButton.setOnClickListener(new OrderPayGoOnClickListener(this));

        this.activity.callButton.setOnClickListener(new OwnerActionClickListener(this));

        this.activity.rebookButton.setOnClickListener(new CancelOrderClickListener(this));

        this.activity.commentButton.setOnClickListener(new ReloadClickListener(this));

        this.activity.cancelButton.setOnClickListener(new CallServiceClickListener(this));

        this.activity.qrImage.setOnClickListener(new ShowMoreClickListener(this));

        this.activity.backButton.setOnClickListener(new FinishClickListener(this));

        this.activity.refundLayout.setOnClickListener(new PreviousTicketClickListener(this));

        this.activity.ticketLayout.setOnClickListener(new NextTicketClickListener(this));

        this.activity.remarkLayout.setOnClickListener(new TicketInfoClickListener(this));

        this.activity.priceText.setOnClickListener(new TicketInfoDetailClickListener(this));

        RequestConfig requestConfig = new RequestConfig(UserApp.getInstance().getServerUrl(), "queryOrderInf", UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);
        // The maximum age is 86,400,000 ms, which is 24 hours.
        requestConfig.setMaxAgeMillis(86400000l);
        requestConfig.putExtra("orderNo", orderNo);

        // The callback receives the controller, the activity and the same config.
        RequestHelper.execute(requestConfig, new OrderDetailScreenCallback(this, this.activity, requestConfig));
    }


}
