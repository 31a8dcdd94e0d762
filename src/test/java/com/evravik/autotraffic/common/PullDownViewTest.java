/*
 * Tests PullDownView's header and footer by sending touches straight to its ListView and calling
 * its notify methods, counting listener calls. A pull past the threshold refreshes once and holds
 * the header open until notifyRefreshComplete. An upward drag or a footer click loads more until
 * notifyLoadMoreComplete(true) marks the end.
 */
package com.evravik.autotraffic.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evravik.core.TestLoop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pull-down list's refresh and load-more states, driven by touches on its list.
 */
@RunWith(RobolectricTestRunner.class)
public class PullDownViewTest {

    private PullDownView view;
    private ListView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullDownView(activity);
        activity.setContentView(view);
        view.setOnPullDownListener(new PullDownListener() {
            public void onRefresh() {
                refreshes++;
            }

            public void onLoadMore() {
                loads++;
            }
        });
        list = view.getListView();
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
        // With an empty adapter, the only children the list can have are its header or footer
        // views, so this waits for the first layout.
        TestLoop.waitFor(() -> list.getChildCount() > 0);
    }

    private void touch(int action, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and x is fixed at 10; only y varies.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /** Pulls the list down by dy and lets go. */
    private void pull(int dy) {
        // Each pull starts with a new down at y 0, so dy is the whole drag distance.
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, dy);
        touch(MotionEvent.ACTION_UP, dy);
    }

    private int header() {
        // The header is the view's first child, and its layout height is how far it is open.
        return view.getChildAt(0).getLayoutParams().height;
    }

    @Test
    public void aLongPullRefreshesOnceAndTheEndOfTheRefreshClosesTheHeader() throws Exception {
        pull(300);
        TestLoop.waitFor(() -> refreshes == 1 && header() == PullDownView.HEADER_HEIGHT);
        assertEquals("加载中...", view.hintView.getText().toString());
        pull(300);
        // Gives the second pull's posted work time to run, so the checks below see its result
        // rather than a state it has not reached yet.
        Thread.sleep(100);
        TestLoop.waitFor(() -> true);
        // A pull during a refresh does not start another refresh and leaves the header open.
        assertEquals(1, refreshes);
        assertEquals(PullDownView.HEADER_HEIGHT, header());

        // Passing true also hides the footer text, as asserted below.
        view.notifyRefreshComplete(true);
        TestLoop.waitFor(() -> header() == 0);
        assertEquals("下拉可以刷新", view.hintView.getText().toString());
        assertEquals(View.GONE, view.footerText.getVisibility());
        pull(300);
        // Once the refresh has ended, a long pull refreshes again.
        TestLoop.waitFor(() -> refreshes == 2);
    }

    @Test
    public void aShortPullOrADisabledHeaderDoesNotRefresh() throws Exception {
        pull(100);
        // The header follows half the drag: a 100 px pull opens it by 50.
        assertEquals(50, header());
        // Released below the threshold, the header closes back to 0 without a refresh.
        TestLoop.waitFor(() -> header() == 0);
        view.setHeaderEnabled(false);
        pull(300);
        assertEquals(0, header());
        assertEquals(0, refreshes);
    }

    @Test
    public void theFooterLoadsMoreUntilThereIsNoMore() throws Exception {
        View footer = (View) view.footerText.getParent();
        // Clicking the footer row, which is the parent of the footer text, starts a load.
        footer.performClick();
        assertEquals(1, loads);
        assertEquals("正在加载中...", view.footerText.getText().toString());
        view.notifyLoadMoreComplete(false);
        // false means more can follow: the progress hides and the footer text returns.
        TestLoop.waitFor(() -> view.footerProgress.getVisibility() == View.GONE);
        assertEquals("查看更多", view.footerText.getText().toString());

        touch(MotionEvent.ACTION_DOWN, 300);
        // With automatic loading on, an upward drag of 100 px, from y 300 to 200, starts the next
        // load without a click.
        touch(MotionEvent.ACTION_MOVE, 200);
        assertEquals(2, loads);
        assertTrue(view.loading);
        // Further moves while loading is true do not start another load.
        touch(MotionEvent.ACTION_MOVE, 100);
        assertEquals(2, loads);
        // true marks that no more data exists: the footer text hides, and after that neither a
        // click nor a drag loads.
        view.notifyLoadMoreComplete(true);
        TestLoop.waitFor(() -> !view.loading);
        assertEquals(View.GONE, view.footerText.getVisibility());
        footer.performClick();
        touch(MotionEvent.ACTION_MOVE, 0);
        assertEquals(2, loads);

        // Showing the footer again clears noMore. With automatic loading off, even a drag does not
        // load.
        view.setFooterHidden(false);
        view.setAutoLoadMore(false);
        touch(MotionEvent.ACTION_MOVE, -100);
        assertEquals(2, loads);
        assertFalse(view.noMore);
    }
}
