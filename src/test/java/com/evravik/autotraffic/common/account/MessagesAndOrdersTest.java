/*
 * Drives the message list, message detail and order list screens under Robolectric against a
 * TestBackend that each test builds and stops. setUp registers and logs in one account before any
 * screen is built, so the screens load that account's messages and orders. The lists fill after
 * setup returns, so each test polls with waitFor before reading them. The message test takes the
 * Intent that a row's click started and builds the detail screen from it, then checks that the
 * detail matches the row's map.
 */
package com.evravik.autotraffic.common.account;

import static com.evravik.core.TestLoop.waitFor;
import static com.evravik.core.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.wownew.travel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My messages with a message's detail, and my orders, for a user logged in on the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndOrdersTest {

    private static final String MOBILE = "13800000001";

    private TestBackend backend;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        backend = new TestBackend();
        backend.register(host, MOBILE, "secret1");
        // Login has to follow register, and both must happen before the screens in the tests are
        // built.
        backend.call(host, "member_login", "mobile", MOBILE, "password", "secret1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The lists carry header or footer views, so getAdapter gives a HeaderViewListAdapter; counts
     * and rows are read from the adapter it wraps, which leaves those extra views out.
     */
    private static ListAdapter adapter(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void myMessagesListTheUsersMessagesAndATapShowsOne() throws Exception {
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // waitFor polls until the screen has made its adapter, because the messages arrive after
        // setup returns.
        waitFor(() -> messages.adapter != null);
        ListAdapter adapter = adapter(messages.listView);
        assertEquals(2, adapter.getCount());
        Map first = (Map) adapter.getItem(0);
        View row = adapter.getView(0, null, messages.listView);
        assertEquals(first.get("title"), text(row, R.id.msg_title));

        row.findViewById(R.id.msg_title_layout).performClick();
        // Robolectric does not start the detail screen on its own; the test takes the started
        // Intent and builds the screen from it.
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        Intent intent = shadowOf(messages).getNextStartedActivity();
        MyDetailMessageActivity detail = Robolectric.buildActivity(MyDetailMessageActivity.class, intent).setup().get();

        assertEquals(first.get("title"), text(detail.getWindow().getDecorView(), R.id.msg_title));
        // The detail shows create_time cut to its first 16 characters.
        assertEquals(first.get("create_time").toString().substring(0, 16), text(detail.getWindow().getDecorView(), R.id.msg_time));
        WebView content = detail.findViewById(R.id.msg_content);
        // The body is loaded into the WebView as HTML data, so the test looks for a paragraph tag
        // in the last loadDataWithBaseURL call.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<p>"));
        assertEquals(View.GONE, detail.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void myOrdersListTheUsersOrdersWithTheirStatus() throws Exception {
        // 86400000 ms is one day, so the day is tomorrow in yyyyMMdd form and the trip lies in the
        // future.
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L));
        // The order is made on the backend directly, not through a screen; the 1800 at the end of
        // stage_id shows in the row as 18:00.
        Object order = backend.call(host, "CoachCreateOrderService", "stage_id", "1001-" + day + "-1800",
                "ticket_ids", "P1001A", "ticket_nums", "1", "notice_mobiles", MOBILE);
        // A Map means success; otherwise the answer's text becomes the failure message.
        assertTrue(order.toString(), order instanceof Map);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> orders.listView.getAdapter() != null);
        assertEquals(1, adapter(orders.listView).getCount());
        View row = adapter(orders.listView).getView(0, null, orders.listView);
        assertTrue(text(row, R.id.startAndEnd).endsWith("-清远汽车站"));
        assertTrue(text(row, R.id.startDateVal).endsWith(" 18:00"));
        // A new order that has not been paid shows the status 待支付.
        assertEquals("待支付", text(row, R.id.status));
    }
}
