/*
 * Puts a 300-pixel-wide HorizontalListView with eight 100-pixel rows into an activity, then drives
 * it with raw touch events. It checks that three rows show, that a tap reports the adapter
 * position, and that a sideways drag brings later rows to the front.
 */
package com.evravik.autotraffic.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evravik.core.TestLoop;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The horizontal list shows the rows that fit, scrolls sideways and reports a tapped row's position.
 */
@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    private final List<Integer> clicked = new ArrayList<>();
    private HorizontalListView list;

    /**
     * Builds an event at the view's screen position, x pixels across and 10 down, timed `time` ms
     * after a fresh down time. The list receives the event, not the row.
     */
    private void touch(int action, long time, View at, int x) {
        int[] where = new int[2];
        at.getLocationOnScreen(where);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, where[0] + x, where[1] + 10, 0));
    }

    private void tap(View row) {
        touch(MotionEvent.ACTION_DOWN, 0, row, 10);
        touch(MotionEvent.ACTION_UP, 50, row, 10);
        // Runs the main looper a second ahead, so a click that the list posted or delayed is
        // delivered before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void scrollingShowsLaterRowsAndATapGivesTheRowsPosition() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new HorizontalListView(activity, null);
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 100));
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                List.of("0", "1", "2", "3", "4", "5", "6", "7")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Fixed 100-pixel rows in a 300-pixel list mean that exactly rows 0, 1 and 2 fit.
                row.setWidth(100);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        TestLoop.waitFor(() -> list.getChildCount() == 3);

        tap(list.getChildAt(1));
        assertEquals(List.of(1), clicked);

        View first = list.getChildAt(0);
        // Starts 260 px into the first row, which lands in row 2, and drags left to 10 px. That is
        // a shift of 250 px: rows 0 and 1 leave the list and row 2 becomes child 0.
        touch(MotionEvent.ACTION_DOWN, 0, first, 260);
        touch(MotionEvent.ACTION_MOVE, 50, first, 10);
        // A second move at the same point much later, so the finger is still before it lifts.
        touch(MotionEvent.ACTION_MOVE, 2000, first, 10);
        touch(MotionEvent.ACTION_UP, 2000, first, 10);
        TestLoop.waitFor(() -> "2".equals(((TextView) list.getChildAt(0)).getText().toString()));
        tap(list.getChildAt(0));
        // Child 0 now reports position 2: the listener gets the adapter position, not the child
        // index.
        assertEquals(List.of(1, 2), clicked);
    }
}
