/*
 * Drives the scenic ticket booking form under Robolectric against a TestBackend, checking both
 * what the screens show and what the backend stored afterwards. Each test begins with a freshly
 * registered, logged-in user and reaches the form the way the app does, through ScenicFlow:
 * detail, ticket tab, buy button, then the date picker. The picker's result finishes the old form,
 * so booking continues on a new form built from the intent the picker started. The helpers read
 * the single ticket row, tap its count buttons and submit while capturing the toast. Assertions
 * then compare toast text, the payment intent's extras and orders queried back from the backend,
 * with settle() after every action whose effect is read next.
 */
package com.evravik.wownew.travel.core.scenic;

import static com.evravik.core.TestLoop.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.common.pay.OrderPayActivity;
import com.evravik.wownew.travel.core.LineDetailLoader;
import com.evravik.wownew.travel.core.near.NearLineDetailActivity;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.j;

import java.text.SimpleDateFormat;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Booking scenic tickets: the form the buy button opens, the departure-date picker, ticket counts,
 * contact, agreement, submit, the WeChat promo share, and the checks that stop a submit.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicBookingTest {

    /**
     * Registers and logs in the user, is expected prefilled in the form's phone field, and is the
     * key for querying that user's orders.
     */
    private static final String MOBILE = "13800000072";

    private TestBackend backend;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Called before the backend and the host exist, so it is in place for every request the
        // test makes, including the login done here.
        TestLoop.queueRequests();
        backend = new TestBackend();
        // A bare activity that serves as the context for backend calls and as the starter of the
        // first screens the loaders open.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ScenicFlow.logIn(backend, host, MOBILE);
    }

    @After
    public void tearDown() {
        // Each test gets its own backend from setUp, so it must be stopped here, even when the
        // test failed.
        backend.stop();
    }

    private static View ticketRow(ScenicBookOrderActivity form) {
        // The form built from one buy button holds one ticket type, so child 0 is the only row
        // every helper below reads.
        return form.ticketContainer.getChildAt(0);
    }

    private static String count(ScenicBookOrderActivity form) {
        return ((TextView) ticketRow(form).findViewById(R.id.text_ticket_count)).getText().toString();
    }

    /**
     * No settle between taps because the count and total change on the form itself, without a
     * request.
     */
    private static void tap(ScenicBookOrderActivity form, int button, int times) {
        for (int i = 0; i < times; i++) {
            ticketRow(form).findViewById(button).performClick();
        }
    }

    private static String submit(ScenicBookOrderActivity form) {
        // Reset first so that a null result means this submit raised no toast, rather than an
        // earlier toast being picked up.
        ShadowToast.reset();
        form.submitButton.performClick();
        // Lets the server's reply arrive, so a refusal toast or the payment start is in place
        // before it is read.
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the screen started last (for a result) is the payment. */
    private boolean paymentOpened() {
        // Reads and consumes the next start-for-result entry of the host, so one started screen
        // answers only one call; with none started it answers false.
        ShadowActivity.IntentForResult last = shadowOf(host).getNextStartedActivityForResult();
        return last != null && OrderPayActivity.class.getName().equals(last.intent.getComponent().getClassName());
    }

    private String orders() throws Exception {
        // The reply is read as plain text; tests only look for an order number, or for "order_no"
        // to show that no order exists at all.
        return backend.call(host, "queryOrder", "mobile", MOBILE, "pageSize", "10").toString();
    }

    @Test
    public void aPickedDayBooksItsFirstShiftAndTheSubmitOpensThePayment() throws Exception {
        // Kind 0, row 0 is the first ticket row of the first kind on the ticket tab, the adult
        // ticket of S7001.
        ScenicBookOrderActivity form = ScenicFlow.openForm(host, "S7001", 0, 0).get();
        // Before a date is chosen, the date row shows the line name and the price row only shows
        // its hint.
        assertEquals("白云山风景区门票", form.dateText.getText().toString());
        assertEquals("请选择出发日期", form.priceText.getHint().toString());
        assertEquals(MOBILE, form.phoneInput.getText().toString());
        assertEquals("成人", ((TextView) ticketRow(form).findViewById(R.id.text_ticket_name)).getText().toString());

        // The picker shows the month with each departure day's price; the first bookable day is tapped.
        ScenicSelShiftActivity picker = ScenicFlow.openPicker(form);
        assertEquals("S7001", picker.lineNo);
        View day = ScenicFlow.firstBookableDay(picker);
        String date = new SimpleDateFormat("yyyy-MM-dd").format((Date) day.getTag());
        // Finds the group stage whose start_date matches the tapped cell's date; if no stage
        // matched, stage stays null and the next assertion fails on it.
        Map<?, ?> stage = null;
        for (Object s : picker.groupStageList) {
            if (date.equals(((Map<?, ?>) s).get("start_date"))) {
                stage = (Map<?, ?>) s;
            }
        }
        // Cells show the stage's favourable price after "¥ " with a space, unlike the "￥" on the
        // ticket tab.
        assertEquals("¥ " + stage.get("favourable_price"), ScenicFlow.price(day));
        Calendar shown = Calendar.getInstance();
        shown.setTime((Date) day.getTag());
        // Child 1 of that container is the month title; Calendar months count from zero, so a
        // month index of 2 is shown as "3月".
        TextView month = (TextView) ((android.view.ViewGroup) picker.findViewById(77)).getChildAt(1);
        assertEquals(shown.get(Calendar.YEAR) + "年" + (shown.get(Calendar.MONTH) + 1) + "月", month.getText().toString());

        // Choosing a day sets result code 1 and finishes both the picker and the form that opened
        // it.
        day.performClick();
        settle();
        assertEquals(1, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        assertTrue(form.isFinishing());
        ScenicBookOrderActivity booked = Robolectric.buildActivity(ScenicBookOrderActivity.class,
                ScenicFlow.started(picker)).setup().get();
        // The booked stage is the first shift the backend lists for that line, date and station,
        // which is what the new form's presenter holds as stageId.
        Map<?, ?> firstShift = (Map<?, ?>) ((List<?>) ((Map<?, ?>) backend.call(host, "queryShiftByGroupStageDate",
                "line_no", "S7001", "start_date", date, "station_id", picker.stationId)).get("shiftList")).get(0);
        assertEquals(firstShift.get("id"), booked.presenter.stageId);

        // Counts: one adult to start, the price follows each tap, at most place_num (5) tickets.
        assertEquals("1", count(booked));
        // One adult ticket at 5.0 each, so 1 ticket gives 5.0 and 2 give 10.0.
        assertEquals("5.0", booked.totalPriceText.getText().toString());
        tap(booked, R.id.button_ticket_add, 1);
        assertEquals("2", count(booked));
        assertEquals("10.0", booked.totalPriceText.getText().toString());
        // 2 + 6 would be 8, but the count stops at 5; three decreases then give 5 − 3 = 2, and the
        // total returns to 2 × 5.0 = 10.0.
        tap(booked, R.id.button_ticket_add, 6);
        assertEquals("5", count(booked));
        tap(booked, R.id.button_ticket_decrease, 3);
        assertEquals("2", count(booked));
        assertEquals("10.0", booked.totalPriceText.getText().toString());

        booked.nameInput.setText("张三");
        // The agreement box starts checked, so after a date is picked the name is the only field
        // the submit still needs.
        assertTrue(booked.agreeCheckBox.isChecked());
        // No toast means every check passed and the order was created.
        assertNull(submit(booked));
        Intent pay = shadowOf(booked).getNextStartedActivityForResult().intent;
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the amount with two decimals ("10.00"), while the form shows
        // "10.0".
        assertEquals("10.00", pay.getStringExtra("ticket_moneys"));
        assertEquals("CoachOrderPaymentService", pay.getStringExtra("mti"));
        // The order detail from the backend must carry the name typed into the form, and the new
        // order must appear in the user's order list.
        Map<?, ?> order = (Map<?, ?>) backend.call(host, "queryOrderInf", "order_no", pay.getStringExtra("order_no"));
        assertTrue(order.toString(), order.toString().contains("张三"));
        assertTrue(orders().contains(pay.getStringExtra("order_no")));
    }

    @Test
    public void aDayWithSeveralDeparturesBooksItsFirstShift() throws Exception {
        // N2002 leaves at 09:00 and 13:00; its detail's 预订 opens the scenic booking form.
        new LineDetailLoader().loadLineDetail(host, "N2002");
        settle();
        Activity near = Robolectric.buildActivity(NearLineDetailActivity.class, ScenicFlow.started(host)).setup().get();
        near.findViewById(R.id.btn_book).performClick();
        ScenicBookOrderActivity form = Robolectric.buildActivity(ScenicBookOrderActivity.class,
                ScenicFlow.started(near)).setup().get();

        ScenicSelShiftActivity picker = ScenicFlow.openPicker(form);
        View day = ScenicFlow.firstBookableDay(picker);
        day.performClick();
        settle();
        ScenicBookOrderActivity booked = Robolectric.buildActivity(ScenicBookOrderActivity.class,
                ScenicFlow.started(picker)).setup().get();
        String date = new SimpleDateFormat("yyyyMMdd").format((Date) day.getTag());
        // For this line the stage id is "2002-", the date as yyyyMMdd and "-0900", the earlier of
        // the two departures, which shows that the first shift is the one booked.
        assertEquals("2002-" + date + "-0900", booked.presenter.stageId);
    }

    @Test
    public void anEmptyRequiredFieldStopsTheSubmit() throws Exception {
        ScenicBookOrderActivity form = ScenicFlow.openForm(host, "S7001", 0, 0).get();
        assertEquals("请选择出发日期！", submit(form));

        ScenicBookOrderActivity booked = ScenicFlow.chooseDate(form).get();
        booked.nameInput.setText("");
        assertEquals("请输入取票人！", submit(booked));
        booked.nameInput.setText("张三!");
        assertEquals("取票人只能输入中文、英文、数字！", submit(booked));
        booked.nameInput.setText("张三");
        booked.phoneInput.setText("");
        assertEquals("请输入手机号码！", submit(booked));
        booked.phoneInput.setText(MOBILE);
        // A tap on the agreement text toggles the box, here from its default checked state to
        // unchecked.
        booked.agreementText.performClick();
        assertFalse(booked.agreeCheckBox.isChecked());
        assertEquals("同意预订协议才可提交订单！", submit(booked));

        // Every refused submit must leave the user with no payment screen and no order on the
        // backend.
        assertFalse(paymentOpened());
        assertFalse(orders().contains("order_no"));
    }

    @Test
    public void aRefusedSubmitShowsTheServersMessageAndAnExpiredSessionAsksToLogIn() throws Exception {
        ScenicBookOrderActivity booked = ScenicFlow.chooseDate(ScenicFlow.openForm(host, "S7001", 0, 0).get()).get();
        booked.nameInput.setText("张三");
        booked.phoneInput.setText("12345");
        // "12345" is not empty, so it passes the form's check; the toast is the backend's message,
        // shown as it arrives.
        assertEquals("手机号格式不正确", submit(booked));
        assertFalse(paymentOpened());

        booked.phoneInput.setText(MOBILE);
        // startupTag is set to a JSESSIONID the backend never issued; the refused submit logs the
        // user out and starts the login screen.
        UserApp.getInstance().startupTag = "JSESSIONID=expired";
        submit(booked);
        assertFalse(UserApp.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), ScenicFlow.started(booked).getComponent().getClassName());
        assertFalse(orders().contains("order_no"));
    }

    @Test
    public void theTimelineShareOfThePromoTakesItsReductionOffTheOrder() throws Exception {
        // 长隆 runs the promo: sharing the order to the WeChat timeline takes 10 yuan off.
        ActivityController<ScenicBookOrderActivity> screen = ScenicFlow.chooseDate(ScenicFlow.openForm(host, "S7002", 0, 0).get());
        ScenicBookOrderActivity booked = screen.get();
        booked.nameInput.setText("张三");

        booked.shareLayout.performClick();
        assertTrue(booked.shareCheckBox.isChecked());
        // The request the WeChat API stub recorded last, read back to check what the share would
        // post.
        j sent = MyApp.requireInstance().wxApi.lastRequestForTest();
        assertEquals(1, sent.c);
        assertEquals("长隆野生动物世界，分享立减10元", sent.b.title);
        // Not confirmed by WeChat yet: the submit waits for the share.
        assertTrue(submit(booked).startsWith("微信分享失败"));

        // Cancelled in WeChat: the box is cleared when the form comes back.
        Robolectric.buildActivity(WXEntryActivity.class, MyApp.requireInstance().wxApi.responseForTest(-2)).setup();
        // The form reads the share result on resume, so pause and resume are what make the box
        // follow the answer.
        screen.pause().resume();
        assertFalse(booked.shareCheckBox.isChecked());

        booked.shareCheckBox.performClick();
        // Code 0 confirms the share: the box stays checked and is disabled, so the reduction can
        // no longer be turned off.
        Robolectric.buildActivity(WXEntryActivity.class, MyApp.requireInstance().wxApi.responseForTest(0)).setup();
        screen.pause().resume();
        assertTrue(booked.shareCheckBox.isChecked());
        assertFalse(booked.shareCheckBox.isEnabled());

        assertNull(submit(booked));
        Intent pay = shadowOf(booked).getNextStartedActivityForResult().intent;
        // The amount sent to payment already has the 10 yuan share reduction taken off.
        assertEquals("250.00", pay.getStringExtra("ticket_moneys"));
    }
}
