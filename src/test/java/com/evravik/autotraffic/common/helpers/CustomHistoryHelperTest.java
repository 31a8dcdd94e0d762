package com.evravik.autotraffic.common.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.core.BaseTestApp;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The query history block on the local store: what is kept, what a kind and a city show, and the
 * long-press deletes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class CustomHistoryHelperTest {

    private Activity activity;
    private ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.history_view);
        list = (ListView) activity.findViewById(R.id.history);
    }

    private CustomHistoryHelper helper(String type) {
        CustomHistoryHelper helper = new CustomHistoryHelper();
        helper.histType = type;
        helper.init(activity, null);
        helper.refreshQueryUI();
        return helper;
    }

    private String row(int i, String key) {
        return (String) ((Map) list.getAdapter().getItem(i)).get(key);
    }

    private static Dialog choose(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.my_select_dialog_listview)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void savedQueriesShowNewestFirstUpToTheLimitAndLongPressDeletesThem() {
        new HistoryRecord("SERVES_BUS_LINE", "0756", "5路", "A", "B").save(2);
        new HistoryRecord("SERVES_BUS_LINE", "0756", "6路", "C", "D").save(2);
        new HistoryRecord("SERVES_BUS_LINE", "0756", "7路", "E", "F").save(2);
        new HistoryRecord("SERVES_BUS_LINE", "0756", "6路", "C", "D").save(2);
        new HistoryRecord("SERVES_BUS_LINE", "0757", "8路", "G", "H").save(2);
        new HistoryRecord("SERVES_TRAIN_NUMBER", null, "T1", "广州", "北京").save(2);

        CustomHistoryHelper helper = helper("SERVES_BUS_LINE");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historyLayout).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("6路 (C-D)", row(0, "memo"));
        assertEquals("7路 (E-F)", row(1, "memo"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        choose(1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("7路 (E-F)", row(0, "memo"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        choose(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.historyLayout).getVisibility());

        helper("SERVES_TRAIN_NUMBER");
        assertEquals("T1", row(0, "memo"));
        assertEquals("广州-北京", row(0, "name"));
    }
}
