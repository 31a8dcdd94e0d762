package com.evravik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests of several screens do alike: start the screen that another one asked for, read its
 * views, touch them.
 */
public final class TestScreens {

    /** Starts the screen that the given one started last, checks its type and lets its first loads answer. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        TestLoop.settle();
        return screen;
    }

    /**
     * Binds row 0, then reuses its view for row 1 with that line's picture address taken away: the
     * view drops row 0's picture. The address is put back after.
     */
    public static void assertReusedRowDropsPicture(BaseAdapter adapter, ViewGroup parent, int pictureId, Map second) {
        View reused = adapter.getView(0, null, parent);
        ImageView picture = reused.findViewById(pictureId);
        assertNotNull(picture.getDrawable());
        Object url = second.remove("img_url");
        adapter.getView(1, reused, parent);
        assertNull(picture.getDrawable());
        second.put("img_url", url);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The HTML that the page was last given. */
    public static String html(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static void touch(View view, int action, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}
