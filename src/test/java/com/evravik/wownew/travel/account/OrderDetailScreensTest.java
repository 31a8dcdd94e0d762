/*
 * Builds the coach order detail and ticket detail screens directly from intents, against a
 * TestBackend with a registered and logged-in user, and checks what they show and what their
 * buttons start or change on the server. setUp calls TestLoop.queueRequests before the backend
 * exists, then registers and logs in MOBILE. Each test creates orders through
 * OrdersAndTicketsTest.order and reads tickets back with backend calls, so the asserts compare
 * each screen with the server's own data. settle follows each screen build so that the first loads
 * have answered before any view is read.
 */
package com.evravik.wownew.travel.account;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestLoop.waitFor;
import static com.evravik.wownew.travel.account.AccountHomeTest.logIn;
import static com.evravik.wownew.travel.account.AccountHomeTest.text;
import static com.evravik.wownew.travel.account.OrdersAndTicketsTest.MOBILE;
import static com.evravik.wownew.travel.account.OrdersAndTicketsTest.clickButton;
import static com.evravik.wownew.travel.account.OrdersAndTicketsTest.day;
import static com.evravik.wownew.travel.account.OrdersAndTicketsTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The coach order detail (MyOrderDetailActivity) and the ticket QR detail (MyTicketDetailActivity).
 * Nothing in the app starts either; they are started with the extras that their own code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailScreensTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        // Called first in setUp, before the backend or any screen makes a request.
        TestLoop.queueRequests();
        backend = new TestBackend();
        // Registration needs an activity, so a bare one is built; logIn then makes this user
        // current for every screen opened.
        backend.register(Robolectric.buildActivity(Activity.class).setup().get(), MOBILE, "secret1");
        logIn(MOBILE, "secret1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Asks the server for the order's tickets under ticketList; the tests call it again after an
     * action, to see the server's state rather than the screen's.
     */
    private List tickets(String no) throws Exception {
        return (List) ((Map) backend.call(UserApp.getInstance(), "queryOrderInf", "orderNo", no)).get("ticketList");
    }

    private static String ticketNo(List tickets, int i) {
        return (String) ((Map) tickets.get(i)).get("ticket_no");
    }

    /**
     * lineType is fixed to "1" for these coach orders; settle runs after setup, so the order's
     * load has answered before the caller reads any view.
     */
    private static MyOrderDetailActivity orderDetail(String no) {
        Intent intent = new Intent(UserApp.getInstance(), MyOrderDetailActivity.class).putExtra("orderNo", no).putExtra("lineType", "1");
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    @Test
    public void orderDetailStepsThroughTheTicketsSharesCallsAndRefunds() throws Exception {
        // A stage id is the line, the day and the time joined by dashes; a paid order of two
        // tickets gives the 1/2 counter.
        String no = order(backend, "1001-" + day(1) + "-1800", "2", true);
        List tickets = tickets(no);
        MyOrderDetailActivity detail = orderDetail(no);
        assertEquals("广州—清远直通车", text(detail, R.id.priceText));
        assertEquals("1/2", text(detail, R.id.refundText));
        assertEquals("票号:" + ticketNo(tickets, 0), text(detail, R.id.remarkText));
        // A paid order's unused ticket: its status and its QR code, fetched off the main thread.
        assertEquals("未上车订单", text(detail, R.id.titleText));
        // The QR picture arrives later than settle, hence the wait on its drawable.
        waitFor(() -> ((ImageView) detail.findViewById(R.id.sx_ico)).getDrawable() != null);

        // ticket_layout steps forward and refundLayout steps back. Stepping past the last ticket
        // only shows a toast and leaves the index on the second ticket, so one step back returns
        // to 1/2.
        detail.findViewById(R.id.ticket_layout).performClick();
        assertEquals("2/2", text(detail, R.id.refundText));
        assertEquals("票号:" + ticketNo(tickets, 1), text(detail, R.id.remarkText));
        detail.findViewById(R.id.ticket_layout).performClick();
        assertEquals("已经是最后一张", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.refundLayout).performClick();
        assertEquals("1/2", text(detail, R.id.refundText));

        // cancelButton dials the line's number and callButton starts the SMS share.
        detail.findViewById(R.id.cancelButton).performClick();
        assertEquals("tel:020-87000001", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.callButton).performClick();
        // The SMS text embeds the first ticket's start time as the server returned it.
        String start = (String) ((Map) tickets.get(0)).get("start_time");
        assertEquals("您已购买" + start + "广州—清远直通车的车票，请持手机号码:" + MOBILE + "换/验票上车。【乐途出行】",
                shadowOf(detail).getNextStartedActivity().getStringExtra("sms_body"));

        // commentButton asks to refund; confirming refunds the ticket shown, the first one, whose
        // status becomes "5" while the second stays "0".
        detail.findViewById(R.id.commentButton).performClick();
        assertEquals("你确定要退票吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        clickButton(R.id.button1);
        assertEquals("退票成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        tickets = tickets(no);
        assertEquals("5", ((Map) tickets.get(0)).get("ticket_status"));
        assertEquals("0", ((Map) tickets.get(1)).get("ticket_status"));
    }

    @Test
    public void anUnpaidOrdersReservationCountsDownThenOffersToBookAgain() throws Exception {
        // created is taken before the order is made, so the wait below counts from a second no
        // later than the order's.
        long created = System.currentTimeMillis();
        String no = order(backend, "1001-" + day(1) + "-1800", "1", false);
        // The detail counts the reservation from the second after the order was made.
        while (System.currentTimeMillis() / 1000 <= created / 1000 + 1) {
            // Polls every 20 ms until the clock is at least two whole seconds past created's
            // second. For example, created at 1000.9 s waits until 1002.0 s, so the remaining time
            // already reads 14 minutes.
            Thread.sleep(20);
        }
        MyOrderDetailActivity detail = orderDetail(no);
        String tip = text(detail, R.id.orderNoTextView);
        assertTrue(tip, tip.contains("系统为您保留订单15分钟") && tip.contains("您还有14分"));

        // Advances the main looper's clock by fifteen minutes, running the countdown's posted
        // steps until the reservation has expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("尊敬的旅客，您的订单已经取消，请重新订票。", text(detail, R.id.orderNoTextView));
        // rebookButton asks for confirmation, then finishes the detail and sets the app flag
        // orderIsChange to "true".
        detail.findViewById(R.id.rebookButton).performClick();
        assertEquals("您的订单已经取消，请重新订票。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        clickButton(R.id.button1);
        assertTrue(detail.isFinishing());
        assertEquals("true", UserApp.getInstance().getAppInfo("orderIsChange"));
    }

    @Test
    public void ticketDetailShowsTheTicketForwardsItAndRefundsIt() throws Exception {
        String no = order(backend, "1001-" + day(1) + "-1800", "2", true);
        // Builds the ticket detail from the first unused ticket the server lists. ticketStatus is
        // given as "0" and ticketStatus1 as the server's status, and the price is shown as ￥55.00.
        Map row = (Map) ((List) ((Map) backend.call(UserApp.getInstance(), "queryTicket", "ticket_status", "0")).get("ticketList")).get(0);
        Intent intent = new Intent(UserApp.getInstance(), MyTicketDetailActivity.class)
                .putExtra("orderNo", no).putExtra("ticketNo", (String) row.get("ticket_no"))
                .putExtra("ticketId", (String) row.get("ticket_id")).putExtra("orderPrice", (String) row.get("ticket_price"))
                .putExtra("ticketStatus", "0").putExtra("startTime", (String) row.get("start_time"))
                .putExtra("ticketStatus1", (String) row.get("ticket_status"));
        MyTicketDetailActivity detail = Robolectric.buildActivity(MyTicketDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("未上车订单", text(detail, R.id.txt_status));
        assertEquals("票号:" + row.get("ticket_no"), text(detail, R.id.txt_ticket_number));
        assertEquals("￥55.00", text(detail, R.id.txt_price));
        assertNotNull(((ImageView) detail.findViewById(R.id.ticket_qr_code_image)).getDrawable());

        detail.findViewById(R.id.btn_cancel_order).performClick();
        assertEquals("您已购买" + row.get("start_time") + "广州—清远直通车的车票，请持凭证码:" + row.get("ticket_no") + "换/验票上车。【示例出行】",
                shadowOf(detail).getNextStartedActivity().getStringExtra("sms_body"));

        // btn_pay refunds here. Confirming the 20% fee notice refunds only the ticket passed in,
        // which is checked by its number in the order's list while the other ticket is not
        // refunded.
        detail.findViewById(R.id.btn_pay).performClick();
        assertEquals("退票需收取票价20%手续费", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        clickButton(R.id.button1);
        assertTrue(detail.isFinishing());
        List tickets = tickets(no);
        assertEquals(row.get("ticket_no"), ((Map) tickets.get(0)).get("ticket_no"));
        assertEquals("5", ((Map) tickets.get(0)).get("ticket_status"));
        assertFalse("5".equals(((Map) tickets.get(1)).get("ticket_status")));
    }
}
