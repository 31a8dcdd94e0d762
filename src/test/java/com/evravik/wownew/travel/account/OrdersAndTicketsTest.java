/*
 * Walks the account page into my orders, my unused tickets and an order's detail, and checks
 * listing, cancelling, refunding, sharing and commenting against a TestBackend where each test
 * registers and logs in one user. Orders are made on the server through order; screens are then
 * opened by clicking account rows and following the screen each one starts, with settle after the
 * clicks and builds that start a load. After an action the tests re-read the order or its tickets
 * from the server through orderInf and tickets, so a pass means the server state changed, not only
 * the screen. day, order, clickButton and MOBILE are shared with OrderDetailScreensTest.
 */
package com.evravik.wownew.travel.account;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.wownew.travel.account.AccountHomeTest.accountPage;
import static com.evravik.wownew.travel.account.AccountHomeTest.findList;
import static com.evravik.wownew.travel.account.AccountHomeTest.follow;
import static com.evravik.wownew.travel.account.AccountHomeTest.logIn;
import static com.evravik.wownew.travel.account.AccountHomeTest.rows;
import static com.evravik.wownew.travel.account.AccountHomeTest.start;
import static com.evravik.wownew.travel.account.AccountHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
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
 * My orders, my unused tickets, an order's detail with its cancel, refund and comment, as the account
 * page opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndTicketsTest {

    /**
     * Package-visible so that OrderDetailScreensTest registers and logs in the same number; order
     * also sends it as the notice mobile.
     */
    static final String MOBILE = "13800000012";

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
        backend.register(Robolectric.buildActivity(Activity.class).setup().get(), MOBILE, "secret1");
        logIn(MOBILE, "secret1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static String day(int days) {
        // Formats now plus the given days as yyyyMMdd for stage ids. The long literal keeps days *
        // 86400000 from overflowing int once days reaches 25.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** An order of the coach line C1001 (55 yuan a ticket), paid from the balance when asked. */
    static String order(TestBackend backend, String stageId, String count, boolean pay) throws Exception {
        // ticket_ids follows the stage id's line: stages starting with 1001 use P1001A, and any
        // other uses P2003A.
        Map order = (Map) backend.call(UserApp.getInstance(), "CoachCreateOrderService", "stage_id", stageId,
                "ticket_ids", stageId.startsWith("1001") ? "P1001A" : "P2003A", "ticket_nums", count, "notice_mobiles", MOBILE);
        String no = (String) order.get("order_no");
        // Unpaid orders are what the to-pay list and the cancel test need, so paying is optional.
        if (pay) {
            backend.call(UserApp.getInstance(), "CoachOrderPaymentService", "order_no", no, "pay_way", "1");
        }
        return no;
    }

    /**
     * orderInf and tickets read the same queryOrderInf reply, each taking one part of it.
     */
    Map orderInf(String no) throws Exception {
        return (Map) ((Map) backend.call(UserApp.getInstance(), "queryOrderInf", "orderNo", no)).get("orderInf");
    }

    List tickets(String no) throws Exception {
        return (List) ((Map) backend.call(UserApp.getInstance(), "queryOrderInf", "orderNo", no)).get("ticketList");
    }

    static String status(Map ticket) {
        return (String) ticket.get("ticket_status");
    }

    /** Opens my orders from the account row and the detail of the first order listed, in the state given. */
    static ActivityController<? extends Activity> openOrder(AccountActivity account, int row, String status) {
        // Binds row 0 through the list's adapter, asserts its status label and clicks that row
        // view; start then builds the screen that the list started.
        account.findViewById(row).performClick();
        settle();
        MyOrderActivity orders = (MyOrderActivity) follow(account);
        View item = rows(orders.listView).getView(0, null, orders.listView);
        assertEquals(status, ((TextView) item.findViewById(R.id.orderStatus)).getText().toString());
        item.performClick();
        settle();
        return start(orders);
    }

    /**
     * Clicks a button of the newest dialog, for example button1 to confirm, then settles so the
     * request it sends has answered.
     */
    static void clickButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    @Test
    public void myOrdersListEachStateAndARowOpensTheOrdersDetail() throws Exception {
        // One unpaid and one paid order exist: the to-pay list must show only the unpaid one, as a
        // single row with one adult ticket at 55.00.
        order(backend, "1001-" + day(1) + "-1800", "1", false);
        String paid = order(backend, "1001-" + day(1) + "-1430", "2", true);
        AccountActivity account = accountPage();

        account.findViewById(R.id.rel_no_pay).performClick();
        settle();
        MyOrderActivity orders = (MyOrderActivity) follow(account);
        assertEquals("待付款", text(orders, R.id.titleText));
        View row = rows(orders.listView).getView(0, null, orders.listView);
        assertEquals("广州—清远直通车", ((TextView) row.findViewById(R.id.lineName)).getText().toString());
        assertEquals("成人1张", ((TextView) row.findViewById(R.id.lineCount)).getText().toString());
        assertEquals("55.00元", ((TextView) row.findViewById(R.id.orderPrice)).getText().toString());
        assertEquals(1, rows(orders.listView).getCount());

        // The not-boarded row lists the paid order; its detail is titled with the order number and
        // lists both tickets.
        MyUseTicketDetailActivity detail = (MyUseTicketDetailActivity) openOrder(account, R.id.rel_no_geton, "未使用").get();
        assertEquals(paid, text(detail, R.id.txt_ticket_title));
        assertEquals("未使用", text(detail, R.id.txt_detail));
        assertEquals(2, detail.commentList.getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.actionButton.getVisibility());

        // The same list given unused tickets: a row shows the ticket's time, order and number.
        List unused = (List) ((Map) backend.call(UserApp.getInstance(), "queryTicket", "ticket_status", "0")).get("ticketList");
        // Built directly with ticket_status "0" and a ticketList extra; the list is copied into an
        // ArrayList so it can be put as a Serializable extra.
        Intent ticketMode = new Intent(UserApp.getInstance(), MyOrderActivity.class)
                .putExtra("ticket_status", "0").putExtra("ticketList", new ArrayList(unused));
        MyOrderActivity tickets = Robolectric.buildActivity(MyOrderActivity.class, ticketMode).setup().get();
        settle();
        row = rows(tickets.listView).getView(0, null, tickets.listView);
        assertEquals(((Map) unused.get(0)).get("ticket_no"), ((TextView) row.findViewById(R.id.ticketNoText)).getText().toString());
        assertEquals(paid, ((TextView) row.findViewById(R.id.orderNoText)).getText().toString());
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() throws Exception {
        String no = order(backend, "1001-" + day(1) + "-1800", "1", false);
        AccountActivity account = accountPage();
        MyUseTicketDetailActivity detail = (MyUseTicketDetailActivity) openOrder(account, R.id.rel_no_pay, "待付款").get();
        assertEquals("待付款", text(detail, R.id.txt_detail));

        // refundButton cancels an unpaid order after confirmation; the server then holds
        // order_status "9".
        detail.refundButton.performClick();
        assertEquals("确认要取消订单？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        clickButton(R.id.button1);
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals("9", orderInf(no).get("order_status"));
    }

    @Test
    public void applyForARefundOfTheTicketsTickedUnlessTheServerRefusesIt() throws Exception {
        String no = order(backend, "1001-" + day(1) + "-1800", "2", true);
        // first is read before any action, so it can be matched in the refusal toast.
        String first = (String) ((Map) tickets(no).get(0)).get("ticket_no");
        MyUseTicketDetailActivity detail = (MyUseTicketDetailActivity) openOrder(accountPage(), R.id.rel_no_geton, "未使用").get();

        detail.actionButton.performClick();
        settle();
        ApplyRefundActivity apply = (ApplyRefundActivity) follow(detail);
        // There is one row per ticket of the order, and submitting with none ticked only shows a
        // toast.
        assertEquals(2, apply.contentLayout.getChildCount());
        apply.findViewById(R.id.btSubmit).performClick();
        settle();
        assertEquals("请勾选车票！", ShadowToast.getTextOfLatestToast());

        // The first ticket is checked at the gate before the request arrives.
        backend.server.markTicketUsed(first);
        // Clicking the row ticks the first ticket, which the server has just marked used; it
        // refuses it by number and the screen stays open.
        apply.contentLayout.getChildAt(0).performClick();
        apply.findViewById(R.id.btSubmit).performClick();
        settle();
        assertEquals("车票" + first + "已使用或已退", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());

        // The check buttons toggle: the first ticket is unticked again and the second is ticked,
        // so the submit carries only the second, which becomes "5" while the first stays "1".
        apply.contentLayout.getChildAt(0).findViewById(R.id.btn_check).performClick();
        apply.contentLayout.getChildAt(1).findViewById(R.id.btn_check).performClick();
        apply.findViewById(R.id.btSubmit).performClick();
        settle();
        assertEquals("退票成功", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        List tickets = tickets(no);
        assertEquals("1", status((Map) tickets.get(0)));
        assertEquals("5", status((Map) tickets.get(1)));
    }

    @Test
    public void aRefundIsRefusedPastTheLinesRefundWindow() throws Exception {
        // N2003 takes bookings until a day before departure and refunds until two days before: a
        // departure between 24 and 48 hours from now is booked but no longer refunded.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, 24);
        Calendar earliest = (Calendar) start.clone();
        // Takes 08:30 on the day 24 hours ahead and moves a day on if that is not after the
        // 24-hour mark. For example, at 10:00 now, tomorrow 08:30 is before tomorrow 10:00, so the
        // day after at 08:30 is used, 46.5 hours away.
        start.set(Calendar.HOUR_OF_DAY, 8);
        start.set(Calendar.MINUTE, 30);
        if (!start.after(earliest)) {
            start.add(Calendar.DATE, 1);
        }
        String late = new SimpleDateFormat("yyyyMMdd").format(start.getTime());
        // A stage id starting with 2003 makes order use ticket P2003A.
        String no = order(backend, "2003-" + late + "-0830", "1", true);
        MyUseTicketDetailActivity detail = (MyUseTicketDetailActivity) openOrder(accountPage(), R.id.rel_no_geton, "未使用").get();
        detail.actionButton.performClick();
        settle();
        assertEquals("您已过了退票时间，无法进行申请退票!", ShadowToast.getTextOfLatestToast());
        // No refund screen starts, and the ticket stays "0" on the server.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("0", status((Map) tickets(no).get(0)));
    }

    static void choose(int position) {
        // Finds the list inside the newest dialog's decor view and clicks the given position.
        Dialog dialog = ShadowDialog.getLatestDialog();
        findList(dialog.getWindow().getDecorView()).performItemClick(null, position, position);
        settle();
    }

    @Test
    public void unusedTicketsAreSharedBySmsAndOneIsRefundedFromItsDetail() throws Exception {
        String no = order(backend, "1001-" + day(1) + "-1800", "2", true);
        List tickets = tickets(no);
        String first = (String) ((Map) tickets.get(0)).get("ticket_no");
        AccountActivity account = accountPage();
        account.findViewById(R.id.rel_no_use).performClick();
        settle();
        MyNoUseTicketActivity unused = (MyNoUseTicketActivity) follow(account);
        assertEquals(2, unused.ticketList.getAdapter().getCount());

        // The first row is ticked between two filterButton clicks; choosing item 1 of the dialog
        // that follows starts the SMS share of that ticket.
        unused.filterButton.performClick();
        View row = unused.ticketList.getAdapter().getView(0, null, unused.ticketList);
        ((CheckBox) row.findViewById(R.id.lineCheckBox)).setChecked(true);
        unused.filterButton.performClick();
        choose(1);
        Intent sms = shadowOf(unused).getNextStartedActivity();
        // Reformats day(1) as yyyy-MM-dd, the date form the SMS text uses.
        String start = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyyMMdd").parse(day(1)));
        assertEquals("您已购买" + start + " 18:00广清直通车1张票，请凭手机号码" + MOBILE + "及票号" + first + "前往使用。【示例出行】",
                sms.getStringExtra("sms_body"));

        // Opening the first ticket's detail lists only that ticket; refunding it moves ticket 0 to
        // "5" and sets orderIsChange1.
        unused.ticketList.getAdapter().getView(0, null, unused.ticketList).findViewById(R.id.ticketItemLayout).performClick();
        settle();
        MyUseTicketDetailActivity detail = (MyUseTicketDetailActivity) follow(unused);
        assertEquals(1, detail.commentList.getAdapter().getCount());
        detail.actionButton.performClick();
        assertEquals("你确定要退票吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        clickButton(R.id.button1);
        assertEquals("退票成功", ShadowToast.getTextOfLatestToast());
        tickets = tickets(no);
        assertEquals("5", status((Map) tickets.get(0)));
        assertEquals("0", status((Map) tickets.get(1)));
        assertEquals("true", UserApp.getInstance().getAppInfo("orderIsChange1"));
    }

    @Test
    public void aUsedTripIsCommentedOnceTheCommentIsWritten() throws Exception {
        // One of the two travellers has boarded: the order can be commented on.
        String no = order(backend, "1001-" + day(1) + "-1800", "2", true);
        backend.server.markTicketUsed((String) ((Map) tickets(no).get(0)).get("ticket_no"));
        ActivityController<? extends Activity> screen = openOrder(accountPage(), R.id.rel_no_geton, "未使用");
        MyUseTicketDetailActivity detail = (MyUseTicketDetailActivity) screen.get();
        // headerLayout is visible once a ticket has been used, and it opens the comment screen.
        assertEquals(View.VISIBLE, detail.headerLayout.getVisibility());
        detail.headerLayout.performClick();
        UserCommentActivity comment = (UserCommentActivity) follow(detail);
        assertEquals("广州—清远直通车", text(comment, R.id.txt_count));

        // Submitting with nothing rated is refused: the screen stays open and comment_type stays
        // "0".
        comment.findViewById(R.id.btn_submit).performClick();
        settle();
        assertFalse(comment.isFinishing());
        assertEquals("0", orderInf(no).get("comment_type"));

        ((RatingBar) comment.findViewById(R.id.ratingBar_service_guide)).setRating(4);
        ((RatingBar) comment.findViewById(R.id.ratingBar_environment)).setRating(0);
        ((TextView) comment.findViewById(R.id.editText_comment)).setText("准时发车，司机很好");
        // Back is sent as a down and up pair; with unsent input the screen asks before leaving,
        // and dismissing that dialog keeps it open.
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(comment.isFinishing());
        assertEquals("尚未完成评价，确定要退出吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        ShadowDialog.getLatestDialog().dismiss();
        comment.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("提交评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
        assertEquals("1", orderInf(no).get("comment_type"));
        Map mine = (Map) ((List) ((Map) backend.call(comment, "queryLineComment", "line_id", "1001")).get("commentList")).get(0);
        assertEquals("准时发车，司机很好", mine.get("content"));
        // A rating of no stars counts as one: (4 + 1 + 5) / 3.
        assertEquals("3.3", mine.get("global_index"));

        // After a pause, a resume and a settle, the detail hides contentLayout for the order that
        // now has a comment.
        screen.pause().resume();
        settle();
        assertEquals(View.GONE, detail.contentLayout.getVisibility());
    }
}
