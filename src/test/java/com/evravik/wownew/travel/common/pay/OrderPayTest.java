/*
 * Drives OrderPayActivity under Robolectric against a TestBackend. Each test books a coach order
 * on the server, opens the pay page with the extras the booking step gives it, and taps through
 * its dialogs. It then reads the order status and the user's balance back from the server. setUp
 * queues requests and logs a user in before any test runs, and tearDown resets the static payer
 * answer and stops the backend. The pay page's controller is kept in a field so the web cashier
 * test can pause and resume it around the card list and cashier screens.
 */
package com.evravik.wownew.travel.common.pay;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evravik.autotraffic.common.payment.SecurePayer;
import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.account.MyUseTicketDetailActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying an order on OrderPayActivity: by balance, by the Alipay client, by the Alipay web cashier
 * through the card list; the lock countdown, cancelling, and failed requests.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    private static final String MOBILE = "13800000084";
    /**
     * Time pattern joined to a date pattern in the continuing-payment test to build the lockedTime
     * extra.
     */
    private static final String SHORT = "HH:mm:ss";

    private TestBackend backend;
    private UserApp app;
    /**
     * Set by pay(); the web cashier test pauses and resumes it to mimic leaving the pay page and
     * coming back.
     */
    private ActivityController<OrderPayActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Called before the backend exists, so request replies wait for the loop; that is why each
        // tap that sends a request is followed by settle().
        TestLoop.queueRequests();
        backend = new TestBackend();
        app = UserApp.getInstance();
        backend.register(app, MOBILE, "secret1");
        backend.call(app, "member_login", "mobile", MOBILE, "password", "secret1");
    }

    @After
    public void tearDown() {
        // The Alipay test switches the static payer answer to paid; resetting it keeps every later
        // test on the unpaid answer.
        SecurePayer.answerPaidForTest(false);
        backend.stop();
    }

    /** Books tickets on a departure three days ahead: the reply the booking screen hands on. */
    private Map<?, ?> book(String line, String time, String priceId, String count) throws Exception {
        // 3 * 86400000 ms is three days, so the yyyyMMdd part lies three days from now and the
        // stage id comes out as line-day-time, e.g. 1001-<that day>-1800.
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        return (Map<?, ?>) backend.call(app, "CoachCreateOrderService", "stage_id", line + "-" + day + "-" + time,
                "ticket_ids", priceId, "ticket_nums", count, "notice_mobiles", MOBILE);
    }

    /** Opens the pay page with the extras that core.OrderCreateCallback gives it. */
    private OrderPayActivity pay(Map<?, ?> order) {
        Intent intent = new Intent(app, OrderPayActivity.class);
        // Each listed key is copied unchanged as a String extra, so every one of these values in
        // the reply must be a String or the cast fails.
        for (String key : new String[]{"line_name", "start_time", "ticket_names", "order_no", "ticket_nums",
                "pay_ways", "lock_time", "user_balance", "line_type"}) {
            intent.putExtra(key, (String) order.get(key));
        }
        // The reply's pay_money travels under the key ticket_moneys, and mti names the payment
        // service the page calls.
        intent.putExtra("ticket_moneys", (String) order.get("pay_money")).putExtra("mti", "CoachOrderPaymentService");
        screen = Robolectric.buildActivity(OrderPayActivity.class, intent).setup();
        return screen.get();
    }

    private static Dialog dialog(String message) {
        // Only the most recent dialog is read, so a test must check it before any later dialog
        // opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        return dialog;
    }

    private static void tap(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // Settling after the click lets any request the button sent be answered before the next
        // assertion.
        settle();
    }

    private Map<?, ?> orderOnServer(Object orderNo) throws Exception {
        // The order record sits under orderInf in the queryOrderInf reply.
        return (Map<?, ?>) ((Map<?, ?>) backend.call(app, "queryOrderInf", "orderNo", (String) orderNo)).get("orderInf");
    }

    @Test
    public void theBalancePaysAtOnceAndTheOrderOpensItsTicketDetail() throws Exception {
        Map<?, ?> order = book("1001", "1800", "P1001A", "2");
        OrderPayActivity page = pay(order);
        // This field reads 0.0 when the balance covers the order; in the Alipay case below the
        // same field shows 436.0.
        assertEquals("500.0元", page.totalText.getText().toString());
        assertEquals("0.0", page.ticketCountText.getText().toString());
        page.payButton.performClick();
        settle();
        // button2 of the success dialog leads on to the ticket detail checked below.
        tap(dialog("恭喜您，支付成功。"), R.id.button2);
        assertEquals("1", orderOnServer(order.get("order_no")).get("order_status"));
        assertEquals("39000", ((Map<?, ?>) backend.call(app, "member_userinfo")).get("balance"));

        // The detail screen gets the order number and isFromPayAct as the string true, and the pay
        // page finishes behind it.
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(MyUseTicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("order_no"), detail.getStringExtra("order_no"));
        assertEquals("true", detail.getStringExtra("isFromPayAct"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAlipayClientPaysTheRestAfterTheBalance() throws Exception {
        Map<?, ?> order = book("2003", "0830", "P2003A", "2");
        OrderPayActivity page = pay(order);
        assertEquals("436.0", page.ticketCountText.getText().toString());
        // Without this the payer answers unpaid, which the countdown and cancel tests rely on.
        SecurePayer.answerPaidForTest(true);
        page.payButton.performClick();
        // The Alipay server tells the backend while the client is open.
        waitFor(() -> backend.server.markAlipayPaid((String) order.get("order_no")));
        settle();
        dialog("恭喜您，支付成功。");
        assertEquals("1", orderOnServer(order.get("order_no")).get("order_status"));
        // The balance ends at 0: it was spent first and the client paid the rest.
        assertEquals("0", ((Map<?, ?>) backend.call(app, "member_userinfo")).get("balance"));
    }

    @Test
    public void anUnpaidOrderCountsDownItsLockAndIsThenCancelled() throws Exception {
        OrderPayActivity page = pay(book("2003", "0830", "P2003A", "2"));
        page.payButton.performClick();
        settle();
        // Right after the attempt the countdown text shows 14 or 15 minutes left.
        assertTrue(page.orderNoText.getText().toString().matches("1[45]分\\d+秒"));
        // The billing stand-in answers unpaid: pay again later.
        tap(dialog("支付不成功，请重新支付。"), R.id.button1);
        // button1 keeps the page open with the paying layout visible; button2 cancels instead, as
        // the cancel test shows.
        assertEquals(View.VISIBLE, page.payingLayout.getVisibility());

        // Idling the main looper advances the Robolectric clock, so the countdown ticks: 15
        // minutes minus 10 leaves 4 or 5, and 5 more reach 0秒.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(page.orderNoText.getText().toString().matches("[45]分\\d+秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("0秒", page.orderNoText.getText().toString());
        // At zero the page marks the order cancelled and shows the cancellation dialog, whose
        // button1 closes the page.
        assertTrue(page.orderCancelled);
        tap(dialog("您的订单已经取消，请重新订票。"), R.id.button1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void continuingAPaymentCountsDownWhatIsLeftOfTheLock() throws Exception {
        Map<?, ?> order = book("2003", "0830", "P2003A", "2");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd " + SHORT);
        // Continuing a payment takes the lock start from lockedTime instead of the booking; set
        // ten minutes back with a 15-minute lock, 4 or 5 minutes remain.
        Intent intent = new Intent(app, OrderPayActivity.class).putExtra("goOnPay", "true")
                .putExtra("order_no", (String) order.get("order_no")).putExtra("line_name", "x")
                .putExtra("ticket_moneys", "936").putExtra("start_time", (String) order.get("start_time"))
                .putExtra("line_inf", "大鹏所城").putExtra("ticket_inf", "成人2张").putExtra("lock_time", "15")
                .putExtra("lockedTime", format.format(new Date(System.currentTimeMillis() - 10 * 60000L)))
                .putExtra("mti", "CoachGoOnOrderPaymentService").putExtra("user_balance", "50000")
                .putExtra("line_type", "2");
        OrderPayActivity page = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        settle();
        assertTrue(page.orderNoText.getText().toString().matches("[45]分\\d+秒"));
        // In this mode dateText shows the ticket_inf extra.
        assertEquals("成人2张", page.dateText.getText().toString());

        // The same intent is reused with only lockedTime replaced: twenty minutes back is past the
        // 15-minute lock, so the second screen starts no countdown and countDownTimer stays null.
        intent.putExtra("lockedTime", format.format(new Date(System.currentTimeMillis() - 20 * 60000L)));
        page = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        settle();
        assertEquals(null, page.countDownTimer);
    }

    @Test
    public void cancellingAfterAnUnpaidAttemptCancelsTheOrderOnTheServer() throws Exception {
        Map<?, ?> order = book("2003", "0830", "P2003A", "2");
        OrderPayActivity page = pay(order);
        page.payButton.performClick();
        settle();
        // button2 of the unpaid dialog cancels the order: the page shows the cancel dialog,
        // finishes, and the server then reads status 9.
        tap(dialog("支付不成功，请重新支付。"), R.id.button2);
        dialog("取消订单成功！");
        assertTrue(page.isFinishing());
        assertEquals("9", orderOnServer(order.get("order_no")).get("order_status"));
    }

    @Test
    public void anOrderThatAllowsOnlyTheCardsGoesToThemWithoutATap() throws Exception {
        // book() returns a wildcard-typed Map<?, ?> that cannot take put(), so it is copied into a
        // HashMap to replace pay_ways.
        Map<Object, Object> order = new HashMap<>(book("2003", "0830", "P2003A", "2"));
        order.put("pay_ways", "5");
        OrderPayActivity page = pay(order);
        // With pay_ways 5 the Alipay option is hidden, and the pay button starts the card list at
        // once, with no settle before the started intent is read.
        assertEquals(View.GONE, page.alipayLayout.getVisibility());
        page.payButton.performClick();
        Intent toCards = shadowOf(page).getNextStartedActivity();
        assertEquals(PayOrderCardActivity.class.getName(), toCards.getComponent().getClassName());
    }

    @Test
    public void theWebCashierIsReachedThroughTheCardList() throws Exception {
        Map<?, ?> order = book("2003", "0830", "P2003A", "2");
        OrderPayActivity page = pay(order);
        // Choosing this option makes the pay button start PayOrderCardActivity with the order
        // number as orderNo.
        page.wechatLayout.performClick();
        page.payButton.performClick();
        Intent toCards = shadowOf(page).getNextStartedActivity();
        assertEquals(order.get("order_no"), toCards.getStringExtra("orderNo"));
        screen.pause();
        PayOrderCardActivity cards = Robolectric.buildActivity(PayOrderCardActivity.class, toCards).setup().get();
        settle();
        // The first card row is built from the adapter and clicked directly; it starts the cashier
        // and the card list finishes.
        View first = cards.orderList.getAdapter().getView(0, null, cards.orderList);
        first.performClick();
        settle();
        Intent toCashier = shadowOf(cards).getNextStartedActivity();
        assertTrue(cards.isFinishing());
        String url = toCashier.getStringExtra("url");
        // The cashier URL is built on the app's server address with the order number as pay_no;
        // only this prefix is checked.
        assertTrue(url.startsWith("http://" + UserApp.getServerAddr() + "/cashier?pay_no=" + order.get("order_no")));

        AliShowWebView cashier = Robolectric.buildActivity(AliShowWebView.class, toCashier).setup().get();
        // The web view loads exactly the URL it was given.
        assertEquals(url, shadowOf(cashier.webView).getLastLoadedUrl());
        // Back from the cashier without paying: the lock counts down and paying is offered again.
        screen.resume();
        settle();
        dialog("支付不成功，请重新支付。");
        assertTrue(page.orderNoText.getText().toString().matches("1[45]分\\d+秒"));
    }

    @Test
    public void failedRequestsCloseThePageOrShowTheError() throws Exception {
        Map<?, ?> order = book("2003", "0830", "P2003A", "2");
        // The order is blanked out on the server before paying, so the payment request fails with
        // the load-failed toast and the page closes.
        backend.call(app, "CoachBlankOutOrderService", "order_no", (String) order.get("order_no"));
        OrderPayActivity page = pay(order);
        page.payButton.performClick();
        settle();
        assertEquals("数据加载失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        page = pay(book("2003", "0830", "P2003A", "2"));
        // With the backend stopped the request itself fails: the page stays open and shows a
        // dialog whose message begins with 请求异常，.
        backend.stop();
        page.payButton.performClick();
        settle();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()
                .startsWith("请求异常，"));
        assertFalse(page.isFinishing());
    }
}
