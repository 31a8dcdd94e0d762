/*
 * Shared steps that put the scenic tests on the same path the app takes: log a user in, open the
 * list, the detail, its tabs, the booking form and the date picker. Each screen is built from the
 * intent the previous screen or loader started, read through started(), so extras are exactly what
 * the app sends. settle() runs after each step that loads data or starts a screen, so the next
 * screen is built only once the request has finished. firstBookableDay walks the picker's month
 * grid and moves on one month if needed; chooseDate combines opening the picker, tapping that day
 * and rebuilding the form it restarts.
 */
package com.evravik.wownew.travel.core.scenic;

import static com.evravik.core.TestLoop.settle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.core.LineDetailLoader;
import com.evravik.wownew.travel.core.LineListLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Steps the scenic tests share: a logged-in user and the screens as the app opens them.
 */
final class ScenicFlow {

    /** 广州, the seed's city with scenic lines (S7001 白云山, S7002 长隆). */
    static final String GUANGZHOU = "A6843AC209694942B3D7C341F5ADB292";

    /**
     * Only static steps; never instantiated.
     */
    private ScenicFlow() {
    }

    /** Registers and logs in a user; the login reply goes into the user info as the login screen puts it. */
    @SuppressWarnings("unchecked")
    static void logIn(TestBackend backend, Activity host, String mobile) throws Exception {
        // Registers first, so every test can log in with a fresh backend; the login reply must be
        // a Map, or the assertion prints what came back.
        backend.register(host, mobile, "secret1");
        Object body = backend.call(host, "member_login", "mobile", mobile, "password", "secret1");
        assertTrue(String.valueOf(body), body instanceof Map);
        // Copies the reply into the user info and sets the logged-in flag, which is what the login
        // screen does, without running that screen.
        UserApp.getInstance().getUserInfoMap().putAll((Map<String, String>) body);
        UserApp.getInstance().setLoggedIn(true);
    }

    /** The intent the activity started last (fails if it started none). */
    static Intent started(Activity activity) {
        // Consumes the recorded start, so a second call for the same start fails with "no screen
        // started".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** The scenic list as the main screen's 景点 menu opens it for a city. */
    static TravelScenicActivity openList(Activity host, String cityId) {
        new LineListLoader(host).loadScenicLines("7", cityId);
        settle();
        return Robolectric.buildActivity(TravelScenicActivity.class, started(host)).setup().get();
    }

    /** A line's detail as a tap on its row opens it. */
    static ScenicLineDetailActivity openDetail(Activity host, String lineNo) {
        return detailScreen(host, lineNo).get();
    }

    static ActivityController<ScenicLineDetailActivity> detailScreen(Activity host, String lineNo) {
        // The loader starts the detail from the host once the line data has arrived, so the detail
        // is built from that intent after the settle.
        new LineDetailLoader().loadLineDetail(host, lineNo);
        settle();
        ActivityController<ScenicLineDetailActivity> detail =
                Robolectric.buildActivity(ScenicLineDetailActivity.class, started(host)).setup();
        // Focus is given by hand and followed by a settle, so whatever the detail starts on focus
        // has finished before the controller is returned.
        detail.get().onWindowFocusChanged(true);
        settle();
        return detail;
    }

    /**
     * The screen of one of the detail's tabs, started with the tab's intent inside the detail (Robolectric's
     * TabHost keeps the tabs but starts no tab content).
     */
    static <T extends Activity> T tab(ScenicLineDetailActivity detail, Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // The parent is set before setup, so the tab screen already sees the detail as its parent
        // while it is created.
        shadowOf(controller.get()).setParent(detail);
        T tab = controller.setup().get();
        settle();
        return tab;
    }

    /** The booking form as the 购买 button of a ticket row (kind, row) on the detail's ticket tab opens it. */
    static ActivityController<ScenicBookOrderActivity> openForm(Activity host, String lineNo, int kind, int row) {
        ScenicLineDetailActivity detail = openDetail(host, lineNo);
        ScenicCreateOrderActivity tickets = tab(detail, ScenicCreateOrderActivity.class, detail.ticketIntent);
        // kind picks the ticket group on the ticket tab and row picks the row inside it; both
        // count from zero.
        ViewGroup rows = tickets.headerLayout.getChildAt(kind).findViewById(R.id.scenic_lo_lh_content);
        rows.getChildAt(row).findViewById(R.id.scenic_line_lh_item_buy).performClick();
        return Robolectric.buildActivity(ScenicBookOrderActivity.class, started(tickets)).setup();
    }

    /** The date picker that a tap on the form's date row opens. */
    static ScenicSelShiftActivity openPicker(ScenicBookOrderActivity form) {
        // The form's ticketListLayout is the date row that opens the picker.
        form.ticketListLayout.performClick();
        settle();
        return Robolectric.buildActivity(ScenicSelShiftActivity.class, started(form)).setup().get();
    }

    /** The day cells of the picker's month (42, from the Sunday on or before the 1st). */
    static List<View> days(ScenicSelShiftActivity picker) {
        GridView month = picker.findViewById(55);
        List<View> cells = new ArrayList<>();
        // Rows are built from the adapter rather than read from the grid, since Robolectric lays
        // out no grid children.
        for (int i = 0; i < month.getAdapter().getCount(); i++) {
            cells.add(month.getAdapter().getView(i, null, month));
        }
        return cells;
    }

    /** The price a day cell shows ("" for a day without departures). */
    static String price(View cell) {
        // A cell's price view id lies at a fixed offset from the cell's own id: a cell with id
        // 5012 reads view 612.
        return ((TextView) cell.findViewById(cell.getId() - 5000 + 600)).getText().toString();
    }

    /**
     * The first day after today with departures, in the shown month or, when it has none left, the next
     * (today's first departure may have closed already).
     */
    static View firstBookableDay(ScenicSelShiftActivity picker) {
        Date today = new Date();
        for (int pass = 0; pass < 2; pass++) {
            for (View cell : days(picker)) {
                // after(today) compares with the current instant, so only a day dated after now
                // with a price is taken.
                if (price(cell).length() > 0 && ((Date) cell.getTag()).after(today)) {
                    return cell;
                }
            }
            ((ViewGroup) picker.findViewById(77)).getChildAt(2).performClick();
            settle();
        }
        // Reached after both passes found nothing, one extra month move included.
        throw new AssertionError("no bookable day");
    }

    /** Picks the first bookable day on the picker that the form's date row opens; answers the new form. */
    static ActivityController<ScenicBookOrderActivity> chooseDate(ScenicBookOrderActivity form) {
        ScenicSelShiftActivity picker = openPicker(form);
        // Choosing a day finishes the form passed in, so the answer is a controller for the new
        // form the picker started.
        firstBookableDay(picker).performClick();
        settle();
        return Robolectric.buildActivity(ScenicBookOrderActivity.class, started(picker)).setup();
    }
}
