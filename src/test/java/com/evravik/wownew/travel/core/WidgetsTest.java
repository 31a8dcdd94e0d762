/*
 * Checks, under Robolectric with a local test backend, how ImageGalleryAdapter on the line detail
 * screen fetches photos under the isShowImg app setting, and how the guide's DirectionalViewPager
 * follows drags. The photo test changes the setting between calls to getView, so each check
 * depends on the setting's value at the moment a view is built. drag() feeds a synthetic
 * horizontal gesture, advances the main looper one second and calls computeScroll, so getScrollX()
 * reflects where the pager ended up.
 */
package com.evravik.wownew.travel.core;

import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DiskCache;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.directionalviewpager.DirectionalViewPager;
import com.evravik.wownew.travel.main.GuideActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The image gallery adapter (the line detail's photos) and the guide's directional pager.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void photosWaitForATapWhenPicturesAreOffAndLoadByThemselvesOtherwise() throws Exception {
        // Pictures off (the More page's setting) and no WIFI.
        MyApp.requireInstance().putAppParam("isShowImg", "false");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened while pictures are off, so no photo is fetched before the test asks for one.
        LineDetailActivity detail = LineDetailTest.open(host, "C1002").get();
        ImageGalleryAdapter gallery = (ImageGalleryAdapter) detail.photoGallery.getAdapter();
        String first = gallery.getUrl(0);
        // Photo URLs carry the photo id and a width query parameter.
        assertTrue(first, first.contains("id=C1002-a&width="));

        // In each gallery item, child 0 is the image and child 1 the progress bar.
        View image = ((ViewGroup) gallery.getView(0, null, detail.photoGallery)).getChildAt(0);
        // With pictures off, the image waits for a click. A tap loads it into the in-memory cache
        // keyed by its URL and writes it to the traveler disk cache under the same URL.
        assertTrue(image.hasOnClickListeners());
        image.performClick();
        waitFor(() -> AsyncImageLoader.imageCache.get(first) != null);
        assertTrue(DiskCache.exists(MyApp.requireInstance().travelerCache.getCacheDir(), first));

        // With the setting on, building item 1 starts its fetch with no tap.
        MyApp.requireInstance().putAppParam("isShowImg", "true");
        String second = gallery.getUrl(1);
        gallery.getView(1, null, detail.photoGallery);
        waitFor(() -> AsyncImageLoader.imageCache.get(second) != null);

        // A photo that can't be fetched stops its progress bar and keeps the placeholder.
        MyApp.requireInstance().putAppParam("isShowImg", "false");
        // C1001 is opened with pictures off and the backend is stopped only after that; turning
        // the setting on just before getView(0) makes the gallery's first fetch hit an unreachable
        // server.
        LineDetailActivity other = LineDetailTest.open(host, "C1001").get();
        ImageGalleryAdapter otherGallery = (ImageGalleryAdapter) other.photoGallery.getAdapter();
        backend.stop();
        MyApp.requireInstance().putAppParam("isShowImg", "true");
        View bar = ((ViewGroup) otherGallery.getView(0, null, other.photoGallery)).getChildAt(1);
        // The bar shows while the fetch runs and is set to GONE when the fetch fails.
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitFor(() -> bar.getVisibility() == View.GONE);
    }

    private static void drag(View view, int fromX, int toX) {
        long t = SystemClock.uptimeMillis();
        // Four equal moves. Dragging 250 to 50 gives step -50: moves to 200, 150, 100 and 50 at 15
        // ms intervals, then the up event at 75 ms. Integer division can leave the last move
        // short, but the up event always lands on toX.
        int step = (toX - fromX) / 4;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 15 * i, MotionEvent.ACTION_MOVE, fromX + step * i, 300, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 75, MotionEvent.ACTION_UP, toX, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.computeScroll();
    }

    @Test
    public void theGuidePagerFollowsADragToTheNextOrPreviousPage() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        DirectionalViewPager pager = guide.findViewById(R.id.guideViewPager);
        // A non-zero width shows that setup() laid the pager out; scroll positions are measured in
        // multiples of it.
        int width = pager.getWidth();
        assertTrue(width > 0);
        // The pager opens on page index 1, one width from the left.
        assertEquals(width, pager.getScrollX());

        // A leftward drag of 200 px moves one page forward, to two widths.
        drag(pager, 250, 50);
        assertEquals(2 * width, pager.getScrollX());
        // The last page stays put on a further drag.
        drag(pager, 250, 50);
        assertEquals(2 * width, pager.getScrollX());
        // A rightward drag moves back one page, to one width.
        drag(pager, 50, 250);
        assertEquals(width, pager.getScrollX());
    }
}
