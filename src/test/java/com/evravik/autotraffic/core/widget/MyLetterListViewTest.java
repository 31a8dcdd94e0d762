/*
 * Lays the letter index out at 30 by 270 pixels in a bare activity and sends it a raw touch
 * sequence: a press, two moves down to the bottom, a release and a new press near the top. The
 * listener must hear, in order, each letter the finger reaches, with no letter reported twice in a
 * row.
 */
package com.evravik.autotraffic.core.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evravik.core.TestLoop;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The letter index tells each letter a finger reaches, once.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLetterListViewTest {

    @Test
    public void aTouchAndASlideTellTheLettersReached() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyLetterListView index = new MyLetterListView(activity);
        activity.setContentView(index, new ViewGroup.LayoutParams(30, 270));
        // Waits for layout, because the touch heights below assume the index is exactly 270 pixels
        // tall.
        TestLoop.waitFor(() -> index.getHeight() == 270);
        List<String> letters = new ArrayList<>();
        // The listener appends every reported letter, so the list records both order and any
        // repeat.
        index.setOnLetterChangedListener(letters::add);
        long now = SystemClock.uptimeMillis();
        // All events share one timestamp and an x of 10; only the action and the y coordinate
        // change.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 15, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 265, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 268, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 268, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0));
        assertEquals(List.of("A", "Z", "#"), letters);
    }
}
