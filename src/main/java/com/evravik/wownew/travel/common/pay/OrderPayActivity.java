/*
 * Pay screen for one order. It shows the order details, submits a payment request for the chosen
 * pay way, verifies the result with the server and shows a success dialog or a retry dialog.
 * OrderPayPresenter (payHelper) is set up in onCreate and holds the order number, mti, lock times
 * and pay way, which listeners and callbacks read back through this activity. Results from other
 * screens arrive through the app-wide "resultCode" value: onCreate resets it to empty and onResume
 * reads it, with "1" meaning success, "0" an invalid order and "2" an unfinished payment. When the
 * server time and lock times are known, a PayCountDownTimer is started for the time left.
 */
package com.evravik.wownew.travel.common.pay;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.payment.PayServiceChecker;
import com.evravik.autotraffic.common.payment.SecurePayer;
import com.evravik.core.dialog.LoadingDialog;
import com.evravik.core.request.CleanupManager;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;

public class OrderPayActivity extends BaseActivity {
    protected TextView nameText;
    protected TextView dateText;
    protected TextView timeText;
    protected TextView orderNoText;
    protected Button payButton;
    protected ImageButton backButton;
    protected RadioGroup payWayGroup;
    protected RadioButton alipayRadio;
    protected RadioButton wechatRadio;
    protected RelativeLayout alipayLayout;
    protected RelativeLayout wechatLayout;
    protected RelativeLayout payingLayout;
    protected TextView priceText;
    protected TextView seatText;
    protected TextView totalText;
    protected TextView ticketCountText;

    public String payType = "2";

    protected boolean paymentStarted = false;
    /**
     * OrderPayButtonListener checks this first; while it is true, the pay button only shows the
     * cancelled dialog.
     */
    public boolean orderCancelled = false;

    /**
     * startSecurePay passes this handler to SecurePayer.pay, so PayHandler is where that payer's
     * messages arrive.
     */
    Handler handler = new PayHandler(this);

    /**
     * Reused for every status query; requestOrderStatus replaces its callback before each query.
     */
    OrderQueryTask requestHelper = new OrderQueryTask();

    private final int delayMillis = 1000;
    /**
     * 倒计时
     */
    PayCountDownTimer countDownTimer;

    /**
     * Built with the activity but usable only after init(this) runs in onCreate.
     */
    OrderPayPresenter payHelper = new OrderPayPresenter();

    /**
     * Static so that callbacks holding no activity reference can hide the shared LoadingDialog.
     */
    static void hideLoading() {
        LoadingDialog.dismiss();
    }

    /**
     * The OK button finishes the given activity through FinishActivityClickListener.
     */
    static void showOrderCancelledDialog(OrderPayActivity activity) {
        UserApp.createDialogBuilder(activity).setTitle("温馨提示").setMessage("您的订单已经取消，请重新订票。")
                .setPositiveButton("确定", new FinishActivityClickListener(activity)).show();
    }

    /* 检查支付服务可用后发起支付，成功发起时显示等待框 */
    static void startSecurePay(OrderPayActivity activity, String orderInfo) {
        // When the checker reports the service unavailable, nothing is shown and no payment
        // starts.
        if (new PayServiceChecker(activity).isAvailable()) {
            try {
                if (new SecurePayer().pay(orderInfo, activity.handler, activity)) {
                    LoadingDialog.dismiss();
                    LoadingDialog.show(activity);
                }
            } catch (Exception e) {
                // Any exception from the pay call is reduced to a short toast, and the loading
                // dialog is not shown.
                Toast.makeText(activity, R.string.AliPay_remote_call_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* 订单取消后离开支付页面 */
    static void exitPayment(OrderPayActivity activity) {
        activity.finish();
    }

    static void showPaySuccessDialog(OrderPayActivity activity) {
        // Success path: it hides the paying panel, clears the share flag, sets the app flags and
        // offers "continue buying" (HideAndExitListener) or "view order" (PayRetryClickListener);
        // the dialog cannot be cancelled, so one button must be chosen.
        activity.payingLayout.setVisibility(View.GONE);
        MyApp.requireInstance().putAppParam("isOrderWxShare", "false");
        AppFlags.flagTwo = true;
        AppFlags.flagOne = false;
        AppFlags.flagFour = true;
        UserApp.createDialogBuilder(activity).setCancelable(false).setTitle("温馨提示").setMessage("恭喜您，支付成功。")
                .setPositiveButton("继续购买", new HideAndExitListener(activity))
                .setNegativeButton("查看订单", new PayRetryClickListener(activity)).show();
    }

    protected final void requestOrderStatus(final String ticketNo) {
        // Queries the status of one ticket number, with CancelOrderCallback receiving the reply.
        CancelOrderCallback cb = new CancelOrderCallback(this);
        requestHelper.setCallback(this, cb);
        requestHelper.startQuery(new String[]{ticketNo});
    }

    protected final void submitPayment(String mti, String orderNo, String payMethodId) {
        // Uses the app's current server address and credentials. pay_way is sent as an Integer, so
        // payMethodId has to be numeric, for example "5" becomes 5; a non-numeric id throws
        // NumberFormatException before anything is sent.
        OrderPayCallback resultCallback = new OrderPayCallback(this, this, payMethodId);
        RequestConfig request = new RequestConfig(UserApp.getInstance().getServerUrl(),
                mti,
                UserApp.getInstance().token,
                UserApp.getInstance().sign,
                UserApp.getInstance().ticket
        );
        request.putExtra("order_no", orderNo);
        request.putExtra("pay_way", Integer.valueOf(payMethodId));
        request.putExtra("app_type", "1");
        RequestHelper.execute(request, resultCallback);
    }

    /*支付验证，统一是CoachOrderPaymentVerifyService*/
    public final void verifyPayment(boolean success) {
        // On success it asks the server to verify payHelper.orderNo through
        // RequestHelper2.execute3 and PayConfirmCallback; on failure no request is made and the
        // retry dialog is shown directly.
        if (success) {
            RequestConfig request = new RequestConfig(UserApp.getInstance().getServerUrl(),
                    "CoachOrderPaymentVerifyService",
                    UserApp.getInstance().token,
                    UserApp.getInstance().sign,
                    UserApp.getInstance().ticket
            );
            request.putExtra("order_no", payHelper.orderNo);
            RequestHelper2.execute3(request, new PayConfirmCallback(this, this));
        } else {
            showPayResult(false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // payHelper gets every key first; normal dispatch runs only when it returns false.
        if (payHelper.handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_page);

        priceText = (TextView) findViewById(R.id.tv_lineprice);
        nameText = (TextView) findViewById(R.id.tv_lineName);
        dateText = (TextView) findViewById(R.id.tv_buydate);
        seatText = (TextView) findViewById(R.id.tv_seat);
        timeText = (TextView) findViewById(R.id.tv_buytime);
        orderNoText = (TextView) findViewById(R.id.tv_paynumber);
        payButton = (Button) findViewById(R.id.pay_order_btn);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        payWayGroup = (RadioGroup) findViewById(R.id.rg_paytype);
        alipayRadio = (RadioButton) findViewById(R.id.rb_alipay);
        wechatRadio = (RadioButton) findViewById(R.id.rb_wechatpay);
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay_item);
        wechatLayout = (RelativeLayout) findViewById(R.id.rl_wechatpay_item);
        payingLayout = (RelativeLayout) findViewById(R.id.has_paying);
        totalText = (TextView) findViewById(R.id.tv_price);
        ticketCountText = (TextView) findViewById(R.id.tv_ticketcount);

        // Clears the result code so that a value left from an earlier visit cannot trigger a
        // dialog in onResume.
        UserApp.getInstance().putAppInfo("resultCode", "");

        payHelper.init(this);

        // A continue-pay launch with both lock times known shows the paying panel without the
        // retry dialog, and it may start the countdown.
        if (getIntent().getStringExtra("goOnPay") != null
                && getIntent().getStringExtra("goOnPay").equals("true")
                && payHelper.lockTime != null
                && payHelper.lockedTime != null) {

            if (CleanupManager.serverDate != null) {
                // Seconds from the lock moment to the server date. For example, lockTime "15" with
                // 120 s elapsed gives 15*60*1000 - 120*1000 = 780000 ms, a 13-minute countdown. A
                // negative diff yields null, so no timer starts, and a missing server date skips
                // the timer, though the panel is still shown.
                long diff = DateUtils.secondsBetween(DateUtils.parseDate(payHelper.lockedTime,
                        "yyyy-MM-dd HH:mm:ss"), CleanupManager.serverDate);

                Long time = diff >= 0 ? Integer.valueOf(payHelper.lockTime).intValue() * 60 * 1000
                        - diff * 1000 : null;
                if (time != null && time > 0) {
                    /*倒计时初始化*/
                    countDownTimer = new PayCountDownTimer(this, time);
                    countDownTimer.start();
                }
            }
            showPayResult(true);
        }
    }

    @Override
    public boolean onFling(final MotionEvent event1, final MotionEvent event2, final
    float arg2, final float arg3) {
        // Matches a left-to-right swipe of more than 120 px with under 100 px of vertical drift;
        // for example, x from 50 to 200 with y from 300 to 340 qualifies.
        if ((event1.getX() - event2.getX()) < -120 && Math.abs(event1.getY() - event2.getY()) < 100) {
            // While a payment is pending (the panel is visible) leaving needs confirmation;
            // otherwise the screen closes at once.
            if (payingLayout.isShown()) {
                // 提示是否退出订单
                UserApp.createDialogBuilder(this).setTitle("温馨提示").setMessage("订单支付还未完成，确定退出吗？").setPositiveButton("确定",
                        new FinishListener(this)).setNegativeButton("取消", null).show();
            } else {
                this.finish();
            }
            return true;
        }
        return false;
    }

    /* 根据返回的支付结果码处理 */
    @Override
    protected void onResume() {
        // An empty resultCode means there is nothing to handle; AliShowWebView sets "2" when it
        // opens.
        super.onResume();
        payButton.setClickable(true);

        OrderPayActivity.hideLoading();
        if (!UserApp.getInstance().getAppInfo("resultCode").equals("")) {
            String resultCode = UserApp.getInstance().getAppInfo("resultCode");
            // "1" shows the same dialog as showPaySuccessDialog but leaves the paying panel and
            // the share flag as they are.
            if (resultCode.equals("1")) {
                AppFlags.flagFour = true;
                UserApp.createDialogBuilder(this).setCancelable(false).setTitle("温馨提示").setMessage("恭喜您，支付成功。").setPositiveButton(
                        "继续购买", new HideAndExitListener(this)).setNegativeButton("查看订单",
                        new PayRetryClickListener(this)).show();
            } else if (resultCode.equals("0")) {
                MyApp.toastShort("无效订单!");
                finish();
            } else if (resultCode.equals("2") && UserApp.getInstance().getAppInfo("lock_time") != null &&
                    UserApp.getInstance().getAppInfo("locked_time") != null) {
                // "2" acts only when both lock values are stored. They are copied into payHelper
                // and then cleared so that a later resume does not restart the timer from them,
                // and the countdown is computed the same way as in onCreate. A "2" without lock
                // values does nothing.
                payHelper.lockTime = UserApp.getInstance().getAppInfo("lock_time");
                payHelper.lockedTime = UserApp.getInstance().getAppInfo("locked_time");
                UserApp.getInstance().putAppInfo("lock_time", null);
                UserApp.getInstance().putAppInfo("locked_time", null);
                if (CleanupManager.serverDate != null) {
                    long diff = DateUtils.secondsBetween(DateUtils.parseDate(payHelper.lockedTime,
                            "yyyy-MM-dd HH:mm:ss"), CleanupManager.serverDate);

                    Long time = diff >= 0 ? Integer.valueOf(payHelper.lockTime).intValue() * 60 * 1000
                            - diff * 1000 : null;
                    if (time != null && time > 0) {
                        /*倒计时初始化*/
                        countDownTimer = new PayCountDownTimer(this, time);
                        countDownTimer.start();
                    }
                }
                showPayResult(false);
            }
        }
    }

    /**
     * Always shows the paying panel and resets the flags; true stops there.
     */
    private void showPayResult(boolean b) {
        AppFlags.flagFour = false;
        MyApp.requireInstance().putAppParam("isOrderWxShare", "false");
        AppFlags.flagTwo = true;
        AppFlags.flagOne = false;
        payingLayout.setVisibility(View.VISIBLE);
        if (!b) {
            // From now on, submitPayment calls that use payHelper.mti go to this service. The
            // dialog offers to continue (ResumePayListener) or cancel the order
            // (CancelOrderClickListener).
            payHelper.mti = "CoachGoOnOrderPaymentService";
            UserApp.createDialogBuilder(this).setTitle("温馨提示").setMessage("支付不成功，请重新支付。").setPositiveButton(
                    "继续支付", new ResumePayListener(this)).setNegativeButton(
                    "取消订单", new CancelOrderClickListener(this)).show();
        }
    }

}
