/*
 * Walks the booking form, CreateOrderActivity, through its chain of screens against a TestBackend:
 * the line detail, the boarding station list or station map, SelShiftActivity for a day and shift,
 * the agreement page and then OrderPayActivity. Picking a station or a shift finishes the old form
 * and opens a fresh one. The helpers therefore follow nextStarted() from screen to screen, build
 * each with Robolectric and settle after each tap that sends a request. setUp logs in through the
 * backend and copies the reply into UserApp, and tearDown restores the static AppFlags. Results
 * are read back from the server's order list.
 */
package com.evravik.wownew.travel.core;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.wownew.travel.core.TravelHomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.common.pay.OrderPayActivity;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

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
 * Booking a coach line: from the detail's book button through the boarding station, the departure
 * date and shift, the agreement and the required fields to the order on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    private static final String MOBILE = "13800000019";

    private TestBackend backend;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        backend.register(host, MOBILE, "secret1");
        // The login reply becomes the user info map, and setLoggedIn marks the session, in place
        // of going through LoginActivity.
        Map user = (Map) backend.call(host, "member_login", "mobile", MOBILE, "password", "secret1");
        // What the login screen keeps of a login.
        UserApp.getInstance().getUserInfoMap().putAll(user);
        UserApp.getInstance().setLoggedIn(true);
    }

    @After
    public void tearDown() {
        backend.stop();
        // The flags are static: leave them as the app starts with them.
        AppFlags.flagOne = false;
        AppFlags.flagTwo = true;
        AppFlags.flagThree = false;
        AppFlags.flagFour = false;
    }

    private static ActivityController<CreateOrderActivity> form(Intent intent) {
        // Guards the chain: fails if the previous step started some other screen.
        assertEquals(CreateOrderActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CreateOrderActivity> form = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup();
        settle();
        return form;
    }

    private static String submit(CreateOrderActivity form) {
        form.submitButton.performClick();
        settle();
        // Returns the latest toast of the whole test, so a submit that raises no toast still
        // yields an older one.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first day of the shown month with a price, or -1. */
    private static int pricedDay(SelShiftActivity shift) {
        // The views with ids 55, 77 and 22 are looked up by number; here 55 is the day grid, a
        // child of 77 switches the month and 22's first child holds the shift grid.
        GridView grid = shift.findViewById(55);
        ListAdapter days = grid.getAdapter();
        for (int i = 0; i < days.getCount(); i++) {
            LinearLayout cell = (LinearLayout) days.getView(i, null, grid);
            // A day counts when its cell is clickable and its second child, the price text, is
            // non-empty.
            if (cell.hasOnClickListeners() && ((TextView) cell.getChildAt(1)).getText().length() > 0) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the first day with departures (next month's when this one has none left) and its first open shift. */
    private static String chooseDayAndShift(SelShiftActivity shift) {
        int day = pricedDay(shift);
        // -1 means no priced day is left in the shown month, so the next month is opened and
        // searched once more.
        if (day < 0) {
            ((ViewGroup) shift.findViewById(77)).getChildAt(2).performClick();
            settle();
            day = pricedDay(shift);
        }
        GridView grid = shift.findViewById(55);
        grid.getAdapter().getView(day, null, grid).performClick();
        settle();
        GridView times = ((ViewGroup) shift.findViewById(22)).getChildAt(0).findViewById(R.id.gridView);
        // The grid recycles row views: a view bound to the first shift while it was sold out is on
        // again once it is rebound with seats left.
        Map first = (Map) times.getAdapter().getItem(0);
        Object sold = first.get("sell_num");
        Object timeType = first.get("time_type");
        // sell_num equal to ticket_num means every seat is sold, so this view is first bound in
        // its sold-out state.
        first.put("sell_num", first.get("ticket_num"));
        View recycled = times.getAdapter().getView(0, null, times);
        times.getAdapter().getView(0, null, times);
        first.put("sell_num", "0");
        first.put("time_type", "1");
        // Rebinding that same view with sell_num 0 and time_type 1 must enable it again; a
        // disabled state left over from the sold-out binding fails here.
        times.getAdapter().getView(0, recycled, times);
        assertTrue(recycled.findViewById(R.id.item_layout).isEnabled());
        first.put("sell_num", sold);
        first.put("time_type", timeType);
        // The first enabled shift row is clicked and its id is returned as the stage id; the shift
        // screen then finishes.
        for (int i = 0; i < times.getAdapter().getCount(); i++) {
            View row = times.getAdapter().getView(i, null, times);
            View item = row.findViewById(R.id.item_layout);
            if (item.isEnabled()) {
                item.performClick();
                settle();
                return ((Map) times.getAdapter().getItem(i)).get("id").toString();
            }
        }
        // Reached only when every shift row is disabled.
        throw new AssertionError("no open shift");
    }

    /** Book on the detail, pick the second boarding station, then a day and shift: the form in stage mode. */
    private ActivityController<CreateOrderActivity> bookWithStationDayAndShift(String[] stage) {
        LineDetailActivity detail = LineDetailTest.open(host, "C1002").get();
        detail.bookButton.performClick();
        Intent toForm = nextStarted();
        assertEquals("true", toForm.getStringExtra("fromLineDetail"));
        CreateOrderActivity lineForm = form(toForm).get();
        assertEquals("珠海—广州直通车", lineForm.headerText.getText().toString());

        // Required: the boarding station first.
        assertEquals("请先选择上车地点！", submit(lineForm));
        lineForm.dateText.performClick();
        assertEquals("请先选择上车地点！", ShadowToast.getTextOfLatestToast());

        lineForm.titleText.performClick();
        settle();
        Intent toStations = nextStarted();
        assertEquals(CarStationListActivity.class.getName(), toStations.getComponent().getClassName());
        CarStationListActivity stations = Robolectric.buildActivity(CarStationListActivity.class, toStations).setup().get();
        // The line has three stations; picking position 1 finishes both the station list and the
        // line form.
        assertEquals(3, stations.stationList.getAdapter().getCount());
        stations.stationList.performItemClick(null, 1, 1);
        assertTrue(stations.isFinishing());
        assertTrue(lineForm.isFinishing());

        CreateOrderActivity stationForm = form(nextStarted()).get();
        assertEquals("香洲长途站", stationForm.titleText.getText().toString());
        stationForm.dateText.performClick();
        settle();
        Intent toShift = nextStarted();
        assertEquals(SelShiftActivity.class.getName(), toShift.getComponent().getClassName());
        SelShiftActivity shift = Robolectric.buildActivity(SelShiftActivity.class, toShift).setup().get();
        settle();
        stage[0] = chooseDayAndShift(shift);
        assertTrue(shift.isFinishing());
        // Choosing a shift finishes both SelShiftActivity and the station form; the form returned
        // is the third CreateOrderActivity of the chain.
        assertTrue(stationForm.isFinishing());
        return form(nextStarted());
    }

    /** The departure of a stage id (line-yyyyMMdd-HHmm) as the server writes it. */
    private static String startOf(String stageId) {
        // Splitting on - needs a line part without hyphens: for line-yyyyMMdd-0830 the date
        // becomes yyyy-MM-dd and the time 08:30.
        String[] p = stageId.split("-");
        return p[1].substring(0, 4) + "-" + p[1].substring(4, 6) + "-" + p[1].substring(6) + " "
                + p[2].substring(0, 2) + ":" + p[2].substring(2);
    }

    private Map lastOrder() throws Exception {
        List orders = (List) ((Map) backend.call(host, "queryOrder")).get("orderList");
        // Returns entry 0 of orderList, taken here as the latest order, or null when the user has
        // none.
        return orders.isEmpty() ? null : (Map) orders.get(0);
    }

    @Test
    public void aPickedShiftIsBookedOnceTheRequiredFieldsAndTheAgreementAreThere() throws Exception {
        String[] stage = new String[1];
        ActivityController<CreateOrderActivity> screen = bookWithStationDayAndShift(stage);
        CreateOrderActivity form = screen.get();
        assertEquals("香洲长途站", form.titleText.getText().toString());
        assertEquals(2, form.ticketContainer.getChildCount());
        // After the shift is chosen the form shows two ticket rows and a total of 75.0.
        assertEquals("75.0", form.totalText.getText().toString());

        // The booking agreement: read and agreed to, the box is ticked again.
        form.agreeCheckBox.setChecked(false);
        form.agreementText.performClick();
        Intent toAgreement = nextStarted();
        assertEquals(BookAgreementActivity.class.getName(), toAgreement.getComponent().getClassName());
        BookAgreementActivity agreement = Robolectric.buildActivity(BookAgreementActivity.class, toAgreement).setup().get();
        agreement.findViewById(R.id.agree_btn).performClick();
        assertTrue(agreement.isFinishing());
        screen.pause().resume();
        assertTrue(form.agreeCheckBox.isChecked());

        // Required fields: the collector's name, then the phone number.
        form.nameEdit.setText("");
        assertEquals("请输入取票人！", submit(form));
        form.nameEdit.setText("张三");
        form.phoneEdit.setText("");
        assertEquals("请输入手机号码！", submit(form));
        form.phoneEdit.setText(MOBILE);
        // No order exists yet: every refused submit stopped before the server.
        assertEquals(null, lastOrder());

        // An expired session: the server refuses and the login screen opens.
        String session = UserApp.getInstance().startupTag;
        // An empty startupTag makes the server refuse the order, and the app then logs out and
        // opens the login screen; the tag and login state are restored before the real submit.
        UserApp.getInstance().startupTag = "";
        form.submitButton.performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(UserApp.getInstance().isLoggedIn());
        UserApp.getInstance().startupTag = session;
        UserApp.getInstance().setLoggedIn(true);

        form.submitButton.performClick();
        settle();
        Intent toPay = nextStarted();
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());
        Map order = lastOrder();
        assertEquals(order.get("order_no"), toPay.getStringExtra("order_no"));
        // The pay screen gets the price as 75.00, one ticket and CoachOrderPaymentService as mti.
        assertEquals("75.00", toPay.getStringExtra("ticket_moneys"));
        assertEquals("1", toPay.getStringExtra("ticket_nums"));
        assertEquals("CoachOrderPaymentService", toPay.getStringExtra("mti"));
        assertEquals("香洲长途站", order.get("start_station"));
        assertEquals(startOf(stage[0]), order.get("start_time"));
        // A new order reads status 2 on the server; after the balance payment below it reads 1.
        assertEquals("2", order.get("order_status"));

        // Paid from the balance, "继续购买" goes back to a form that starts again.
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, toPay).setup().get();
        settle();
        pay.findViewById(R.id.pay_order_btn).performClick();
        settle();
        // button1 of the success dialog is the 继续购买 choice, which finishes the pay screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        settle();
        assertEquals("1", lastOrder().get("order_status"));
        assertTrue(pay.isFinishing());
        // Resuming the form after payment resets it: one ticket row, an empty total and the date
        // required again.
        screen.pause().resume();
        assertEquals(1, form.ticketContainer.getChildCount());
        assertEquals("", form.totalPriceText.getText().toString());
        assertEquals("请选择出发日期！", submit(form));
    }

    @Test
    public void anotherDateChosenFromTheFormReplacesTheShiftAndCanBeBooked() throws Exception {
        String[] first = new String[1];
        ActivityController<CreateOrderActivity> screen = bookWithStationDayAndShift(first);
        CreateOrderActivity form = screen.get();

        form.dateText.performClick();
        settle();
        // From a filled form the date field starts SelShiftActivity for a result, with the
        // chooseStaCity extra, instead of starting a new form.
        Intent toShift = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("chooseStaCity", toShift.getStringExtra("chooseStaCity"));
        screen.pause();
        SelShiftActivity shift = Robolectric.buildActivity(SelShiftActivity.class, toShift).setup().get();
        settle();
        String second = chooseDayAndShift(shift);
        assertTrue(shift.isFinishing());
        // The shift screen answers with result code 11 and the new stage id.
        assertEquals(11, shadowOf(shift).getResultCode());
        assertEquals(second, shadowOf(shift).getResultIntent().getStringExtra("stage_id"));

        // The result is handed to the form before it is resumed, the order in which the platform
        // delivers a result to a returning activity.
        shadowOf(form).receiveResult(toShift, 11, shadowOf(shift).getResultIntent());
        screen.resume();
        form.nameEdit.setText("张三");
        form.submitButton.performClick();
        settle();
        assertEquals(OrderPayActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The order uses the second pick's departure, not the first.
        assertEquals(startOf(second), lastOrder().get("start_time"));
    }

    @Test
    public void theStationMapMarksTheStationsAndATappedMarkerIsTheBoardingStation() throws Exception {
        LineDetailActivity detail = LineDetailTest.open(host, "C1002").get();
        detail.bookButton.performClick();
        CreateOrderActivity lineForm = form(nextStarted()).get();
        lineForm.titleText.performClick();
        settle();
        CarStationListActivity stations = Robolectric.buildActivity(CarStationListActivity.class, nextStarted()).setup().get();
        // The list's menu button opens StationMapActivity and finishes the list.
        stations.menuButton.performClick();
        Intent toMap = nextStarted();
        assertEquals(StationMapActivity.class.getName(), toMap.getComponent().getClassName());
        assertTrue(stations.isFinishing());

        StationMapActivity map = Robolectric.buildActivity(StationMapActivity.class, toMap).setup().get();
        MapOverlay markers = null;
        // The MapOverlay among the map's overlays holds the station markers; if there are several,
        // the last one is kept.
        for (Overlay overlay : map.mapView.getOverlays()) {
            if (overlay instanceof MapOverlay) {
                markers = (MapOverlay) overlay;
            }
        }
        assertEquals(3, markers.size());
        // The marker is found by its title and tapped through the map view's test hook; the form
        // it opens carries fromSta, the station id and name, and the line number.
        GeoPoint xiangzhou = markers.findItemByTitle("staPoiWownew|1").getPoint();
        map.mapView.tapForTest(xiangzhou);
        Intent toForm = nextStarted();
        assertEquals(CreateOrderActivity.class.getName(), toForm.getComponent().getClassName());
        assertEquals("true", toForm.getStringExtra("fromSta"));
        assertEquals("ST10", toForm.getStringExtra("station_id"));
        assertEquals("香洲长途站", toForm.getStringExtra("station_name"));
        assertEquals("C1002", toForm.getStringExtra("lineNo"));
        assertTrue(map.isFinishing());

        // The list button goes back to the station list.
        StationMapActivity again = Robolectric.buildActivity(StationMapActivity.class, toMap).setup().get();
        // A second map screen built from the same intent checks the list button, which sends all
        // three stations back to the station list as getStaList.
        again.listButton.performClick();
        settle();
        Intent toList = nextStarted();
        assertEquals(CarStationListActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals(3, ((List) toList.getSerializableExtra("getStaList")).size());
    }
}
