/*
 * Writes past queries into the common_query_history table through the app's sqldb service, then
 * checks what CustomHistoryHelper lists for one history type in the history_view layout. helper()
 * sets histType, runs init, lowers maxCount to 2 and refreshes the list. Rows of another type or
 * another city stay out of the list, the last written rows come first up to the limit, and a long
 * press opens a choice dialog that deletes one row or, after a confirmation, clears the shown
 * history.
 */
package com.evravik.autotraffic.common.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evravik.autotraffic.common.R;
import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The query history block on the local store: what is kept, what a kind and a city show, and the
 * long-press deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomHistoryHelperTest {

    private Activity activity;
    private ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper works on the views of history_view, so the layout is set before any helper is
        // made.
        activity.setContentView(R.layout.history_view);
        list = (ListView) activity.findViewById(R.id.history);
    }

    private CustomHistoryHelper helper(String type) {
        CustomHistoryHelper helper = new CustomHistoryHelper();
        helper.histType = type;
        helper.init(activity, null);
        // A limit of 2 with three matching rows shows that the oldest is cut off.
        helper.maxCount = 2;
        helper.refreshQueryUI();
        return helper;
    }

    /** A past query as the store keeps it (param8 city, param9 kind). */
    private static void record(String id, String type, String city, String name, String start, String end) {
        UserApp app = UserApp.getInstance();
        // Runs the table's init, naming the string columns it uses, before each row is written.
        app.invokeService("sqldb://common_query_history/init?id=s&param1=s&param2=s&param3=s&param8=s&param9=s");
        Map row = new HashMap();
        row.put("id", id);
        row.put("param1", name);
        row.put("param2", start);
        row.put("param3", end);
        row.put("param8", city);
        row.put("param9", type);
        app.callService("sqldb://common_query_history/put", row);
    }

    private String row(int i, String key) {
        return (String) ((Map) list.getAdapter().getItem(i)).get(key);
    }

    /**
     * Idles the looper so the long-press dialog is up, clicks the item at position in its list and
     * idles again so the choice takes effect.
     */
    private static Dialog choose(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.my_select_dialog_listview)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void storedQueriesShowNewestFirstUpToTheLimitAndLongPressDeletesThem() {
        record("r1", "SERVES_BUS_LINE", "0756", "5路", "A", "B");
        record("r2", "SERVES_BUS_LINE", "0756", "7路", "E", "F");
        record("r3", "SERVES_BUS_LINE", "0756", "6路", "C", "D");
        record("r4", "SERVES_BUS_LINE", "0757", "8路", "G", "H");
        record("r5", "SERVES_TRAIN_NUMBER", null, "T1", "广州", "北京");

        CustomHistoryHelper helper = helper("SERVES_BUS_LINE");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historyLayout).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // The memo is param1 followed by param2-param3 in brackets; r3 was written last, so it
        // leads, and r1 falls past the limit. r4 is newer than r1 but has another city, so it
        // never appears.
        assertEquals("6路 (C-D)", row(0, "memo"));
        assertEquals("7路 (E-F)", row(1, "memo"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Choice 1 deletes the pressed row, and the list refills up to the limit, so r1 comes back
        // in.
        choose(1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("7路 (E-F)", row(0, "memo"));
        assertEquals("5路 (A-B)", row(1, "memo"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        choose(0);
        // Choice 0 asks for confirmation, button1 confirms it, and with nothing left to show the
        // history block is hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.historyLayout).getVisibility());

        // For the train type, memo is the name alone and name joins start and end; r5 has no city
        // and is still listed.
        helper("SERVES_TRAIN_NUMBER");
        assertEquals("T1", row(0, "memo"));
        assertEquals("广州-北京", row(0, "name"));
    }
}
