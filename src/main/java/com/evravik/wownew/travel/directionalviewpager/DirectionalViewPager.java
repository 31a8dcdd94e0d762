/*
 * Lays out the adapter's pages end to end along one axis, each the size of the pager's inner area,
 * and moves between them by scrolling the pager itself. populate keeps a window of pages around
 * curItem in items; onMeasure and onLayout call it under inLayout so added pages skip a new layout
 * request. Touch handling turns finger moves into offsets clamped to the neighbouring pages, and a
 * release picks a page and starts the Scroller, whose steps computeScroll applies each frame.
 * completeScroll ends a settle and runs any populate held back by populatePending or by pages
 * flagged scrolling.
 */
package com.evravik.wownew.travel.directionalviewpager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.VerticalViewPagerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A pager that pages left/right or, with android:orientation="vertical" in its layout, up/down.
 * The adapter's pages are kept for the current item and its two neighbours; a drag moves the
 * pages and a release (or fling) settles on the nearest page.
 */
public class DirectionalViewPager extends ViewGroup {
    /**
     * Values of orientation; the layout attribute is read as an int and only 1 selects VERTICAL.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Namespace passed to getAttributeIntValue so the platform's own orientation attribute is read
     * from the layout.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Means no pointer is tracked; a move seen while it is set is not used to start a drag.
     */
    private static final int INVALID_POINTER = -1;
    /** A drag shorter than this (dips) is never a fling. */
    private static final int MIN_DISTANCE_FOR_FLING = 25;
    /**
     * Upper bound in milliseconds for a settle, applied after smoothScrollTo works out its
     * duration.
     */
    private static final int MAX_SETTLE_DURATION = 600;

    /**
     * Orders items by adapter position; populate and dataSetChanged sort with it so the list ends
     * each call in ascending position order.
     */
    private static final Comparator<ItemInfo> BY_POSITION = new Comparator<ItemInfo>() {
        @Override
        public int compare(ItemInfo a, ItemInfo b) {
            return a.position - b.position;
        }
    };

    /**
     * Ease-out curve (t-1)^5+1 for the Scroller: fast at first, then slowing to a stop; at half
     * the duration it gives 1 - 0.5^5 = 0.96875 of the distance.
     */
    private static final Interpolator QUINTIC = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * One entry per page the adapter has made: normally the current page and up to two neighbours,
     * more only while entries are flagged scrolling during a long jump.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private PagerAdapter adapter;
    /**
     * Page the pager is on or settling to; it changes when a settle starts, not when it ends.
     */
    private int curItem;
    /**
     * Page from a restored state, held until an adapter is set; -1 means nothing is pending, and
     * setAdapter sets it back to -1 after use.
     */
    private int restoredCurItem = -1;
    private Parcelable restoredAdapterState;
    private ClassLoader restoredClassLoader;
    private Scroller scroller;
    /**
     * Created once and reused for every later adapter; setAdapter detaches it from the old adapter
     * before attaching it to the new one.
     */
    private PagerDataSetObserver observer;
    private int orientation = HORIZONTAL;

    /**
     * Exact specs for the pages, saved in onMeasure so addView can measure pages added during
     * layout.
     */
    private int childWidthMeasureSpec;
    private int childHeightMeasureSpec;
    /**
     * True only while populate runs inside onMeasure or onLayout.
     */
    private boolean inLayout;
    /**
     * Set on finger up so the populate inside setCurrentItemInternal is skipped until the settle
     * ends; completeScroll clears it and runs the populate that was held back.
     */
    private boolean populatePending;
    /**
     * True while a settle started by smoothScrollTo runs; completeScroll, or a touch that catches
     * the page, clears it.
     */
    private boolean scrolling;

    /**
     * isBeingDragged means the gesture moves the pages; isUnableToDrag means it moved across the
     * paging axis first, so the rest of the gesture is left to the children.
     */
    private boolean isBeingDragged;
    private boolean isUnableToDrag;
    private int touchSlop;
    /**
     * Coordinate along the paging axis where the gesture began; on release it gives the total
     * travel for the fling test.
     */
    private float initialMotion;
    private float lastMotionX;
    private float lastMotionY;
    private int activePointerId = INVALID_POINTER;
    private VelocityTracker velocityTracker;
    private int minimumVelocity;
    private int maximumVelocity;
    private int flingDistance;

    public DirectionalViewPager(Context context) {
        super(context);
        init(context);
    }

    /**
     * Any other attribute value, and a missing attribute, keep HORIZONTAL.
     */
    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        if (attrs != null) {
            orientation = attrs.getAttributeIntValue(ANDROID_NS, "orientation", HORIZONTAL) == VERTICAL
                    ? VERTICAL : HORIZONTAL;
        }
    }

    private void init(Context context) {
        setWillNotDraw(false);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // The Scroller follows QUINTIC, so settles ease out instead of moving at a constant speed.
        scroller = new Scroller(context, QUINTIC);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // 25 dips times the screen density: at density 2.0 a release must have travelled more than
        // 50 px to count as a fling.
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The observer is detached from the old adapter before its pages are destroyed inside one
     * startUpdate/finishUpdate pair, and the pager returns to page 0 at offset 0. Passing null
     * leaves it empty.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            VerticalViewPagerCompat.setDataSetObserver(this.adapter, null);
            this.adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.item);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            curItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new PagerDataSetObserver(this);
            }
            VerticalViewPagerCompat.setDataSetObserver(adapter, observer);
            // Cleared so the populate below, or the one inside setCurrentItemInternal, is not
            // skipped because of an unfinished release.
            populatePending = false;
            // A state restored before any adapter was set is applied to the first adapter only,
            // then dropped.
            if (restoredCurItem >= 0) {
                adapter.restoreState(restoredAdapterState, restoredClassLoader);
                setCurrentItemInternal(restoredCurItem, false, true, 0);
                restoredCurItem = -1;
                restoredAdapterState = null;
                restoredClassLoader = null;
            } else {
                populate();
            }
        }
    }

    /**
     * Animates only once the pager has a size; before the first layout getPageSize is 0 and the
     * pager jumps instead.
     */
    public void setCurrentItem(int item) {
        populatePending = false;
        setCurrentItemInternal(item, getPageSize() > 0, false, 0);
    }

    /**
     * always forces the move even to the same page; velocity, in px/s along the axis, only shapes
     * the settle time.
     */
    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // A same-page call still goes through while no pages exist, so that first call makes them.
        if (!always && curItem == item && items.size() != 0) {
            return;
        }
        // Out-of-range items are clamped: with 5 pages, 7 becomes 4 and -2 becomes 0.
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        // Pages passed over on a jump of more than one stay until the scroll has finished.
        if (item > curItem + 1 || item < curItem - 1) {
            for (ItemInfo ii : items) {
                ii.scrolling = true;
            }
        }
        curItem = item;
        populate();
        // A page's scroll offset is its index times the page size: width 720 and item 2 give 1440.
        int dest = getPageSize() * item;
        if (smoothScroll) {
            smoothScrollTo(dest, velocity);
        } else {
            // A running settle is ended first, so the pages it flagged are dealt with before the
            // jump.
            completeScroll();
            scrollToOffset(dest);
        }
    }

    /** Called by PagerDataSetObserver when the adapter's data changes. */
    void dataSetChanged() {
        if (adapter == null) {
            return;
        }
        // Pages must be made when fewer than three are held and the adapter has more than that,
        // for example one page held and the count grown to two.
        boolean needPopulate = items.size() < 3 && items.size() < adapter.getCount();
        int newCurItem = -1;
        adapter.startUpdate(this);
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.item);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                // Removed pages are destroyed; i-- keeps the loop on the entry that moved into
                // slot i.
                items.remove(i);
                i--;
                adapter.destroyItem(this, ii.position, ii.item);
                needPopulate = true;
                if (curItem == ii.position) {
                    // When the current page is removed the pager keeps its index, clamped to the
                    // new count: curItem 4 with 3 pages left gives 2. With no pages left it gives
                    // 0, and setCurrentItemInternal then returns at once.
                    newCurItem = Math.max(0, Math.min(curItem, adapter.getCount() - 1));
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == curItem) {
                    // When the current page moved, the pager follows it to its new index.
                    newCurItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        adapter.finishUpdate(this);
        // Positions may have changed, so items is sorted again before populate relies on the
        // order.
        Collections.sort(items, BY_POSITION);
        if (newCurItem >= 0) {
            // always is true because newCurItem can equal the old index while the pages around it
            // changed.
            setCurrentItemInternal(newCurItem, false, true, 0);
            needPopulate = true;
        }
        if (needPopulate) {
            populate();
            requestLayout();
        }
    }

    /**
     * Keeps pages for the current item and its neighbours: pages out of that range are destroyed
     * (unless a scroll still passes over them) and missing ones are made.
     */
    private void populate() {
        // Nothing is made before the view has a window; onAttachedToWindow calls populate again
        // once it has one.
        if (adapter == null || populatePending || getWindowToken() == null) {
            return;
        }
        adapter.startUpdate(this);
        int count = adapter.getCount();
        // Window of kept pages: curItem 2 of 5 keeps 1..3, curItem 0 keeps 0..1 and curItem 4
        // keeps 3..4. With a count of 0, endPos is -1 and nothing is made.
        int startPos = Math.max(0, curItem - 1);
        int endPos = Math.min(count - 1, curItem + 1);
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            // Pages flagged scrolling stay outside the window until completeScroll clears the
            // flags.
            if ((ii.position < startPos || ii.position > endPos) && !ii.scrolling) {
                items.remove(i);
                i--;
                adapter.destroyItem(this, ii.position, ii.item);
            }
        }
        for (int pos = startPos; pos <= endPos; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                // A page view added to this container here during measure or layout goes through
                // the inLayout branch of addView.
                ii.item = adapter.instantiateItem(this, pos);
                items.add(ii);
            }
        }
        Collections.sort(items, BY_POSITION);
        ItemInfo current = infoForPosition(curItem);
        // setPrimaryItem gets null when the current page has no entry.
        adapter.setPrimaryItem(this, curItem, current != null ? current.item : null);
        adapter.finishUpdate(this);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Matches a child view to its page through the adapter's isViewFromObject; onLayout skips
     * children with no match.
     */
    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.item)) {
                return ii;
            }
        }
        return null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Pages made while measuring are added without asking for another layout pass.
        if (inLayout) {
            addViewInLayout(child, index, params);
            // Pages added by the populate in onLayout arrive after the measure pass, so they are
            // measured here with the saved specs.
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            // Pages held back because there was no window token are made now.
            populate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes the size its parent offers and never measures from its children; every
        // page gets exactly the inner size, padding removed.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        // inLayout is set only around populate, so the pages it adds skip requestLayout; the loop
        // below then measures every visible child.
        inLayout = true;
        populate();
        inLayout = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The page size changed: stand on the current page at the new size.
        completeScroll();
        // getPageSize already returns the new size here: curItem 3 at a new width of 800 lands at
        // 2400.
        scrollToOffset(curItem * getPageSize());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        populate();
        inLayout = false;
        int pageSize = getPageSize();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii;
            if (child.getVisibility() != GONE && (ii = infoForChild(child)) != null) {
                // Each page sits at its index times the page size along the axis and at the
                // padding on the other axis: page 2 at width 720 starts at paddingLeft + 1440.
                int offset = pageSize * ii.position;
                int left = getPaddingLeft() + (orientation == HORIZONTAL ? offset : 0);
                int top = getPaddingTop() + (orientation == VERTICAL ? offset : 0);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each pass moves to the Scroller's next point and invalidates to
        // get another frame. Once the Scroller is done, completeScroll runs instead.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (getScrollX() != x || getScrollY() != y) {
                scrollTo(x, y);
            }
            invalidate();
            return;
        }
        completeScroll();
    }

    /**
     * Page size along the axis, padding included; 0 before the first layout.
     */
    private int getPageSize() {
        return orientation == HORIZONTAL ? getWidth() : getHeight();
    }

    private int getScrollOffset() {
        return orientation == HORIZONTAL ? getScrollX() : getScrollY();
    }

    private void scrollToOffset(int offset) {
        if (orientation == HORIZONTAL) {
            scrollTo(offset, 0);
        } else {
            scrollTo(0, offset);
        }
    }

    private float primary(float x, float y) {
        return orientation == HORIZONTAL ? x : y;
    }

    private void smoothScrollTo(int dest, int velocity) {
        // With no pages there is nothing to animate, and the offset is left as it is.
        if (getChildCount() == 0) {
            return;
        }
        int start = getScrollOffset();
        int delta = dest - start;
        // A zero distance still calls completeScroll, so a release that lands exactly on a page
        // clears populatePending and makes its pages.
        if (delta == 0) {
            completeScroll();
            return;
        }
        scrolling = true;
        int pageSize = getPageSize();
        velocity = Math.abs(velocity);
        int duration;
        // With a velocity the time is four times the travel time at that speed: 360 px at 2000
        // px/s gives 4 × 180 = 720 ms, cut to 600. Without one it is 100 ms per page travelled
        // plus 100, so one full page takes 200 ms; Math.max keeps a zero page size from dividing
        // by zero.
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs((float) delta / velocity));
        } else {
            duration = (int) (((float) Math.abs(delta) / Math.max(1, pageSize) + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);
        if (orientation == HORIZONTAL) {
            scroller.startScroll(start, getScrollY(), delta, 0, duration);
        } else {
            scroller.startScroll(getScrollX(), start, 0, delta, duration);
        }
        invalidate();
    }

    private void completeScroll() {
        boolean needPopulate = scrolling;
        if (needPopulate) {
            // abortAnimation moves the Scroller to its final point, so a settle cut short still
            // lands on its target page.
            scroller.abortAnimation();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (getScrollX() != x || getScrollY() != y) {
                scrollTo(x, y);
            }
        }
        populatePending = false;
        scrolling = false;
        // Pages kept for a long jump are released here; the populate that follows drops those now
        // outside the window.
        for (ItemInfo ii : items) {
            if (ii.scrolling) {
                needPopulate = true;
                ii.scrolling = false;
            }
        }
        if (needPopulate) {
            populate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from the children once a drag has started; up or
        // cancel resets the drag state and hands the next gesture back.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            isUnableToDrag = false;
            activePointerId = INVALID_POINTER;
            recycleVelocityTracker();
            return false;
        }
        // After the first event, the decision already made is reused without further checks.
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // A move with no tracked pointer, or whose pointer is not in this event, is
                // ignored.
                if (activePointerId == INVALID_POINTER) {
                    break;
                }
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                startDragIfMoved(ev.getX(index), ev.getY(index));
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                initialMotion = primary(lastMotionX, lastMotionY);
                activePointerId = ev.getPointerId(0);
                isUnableToDrag = false;
                if (scrolling && !scroller.isFinished()) {
                    // A touch during the settle catches the page where it is.
                    scroller.abortAnimation();
                    scrolling = false;
                    populatePending = false;
                    // Pages held back by the release that started the settle are made now.
                    populate();
                    isBeingDragged = true;
                } else {
                    // With no settle running, completeScroll clears leftover state and the
                    // children keep the gesture until a move decides.
                    completeScroll();
                    isBeingDragged = false;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        // Moves seen before the drag starts are fed to the tracker too, so they count toward the
        // release velocity.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        return isBeingDragged;
    }

    /** A move past the touch slop along the paging axis starts a drag; one across it gives up. */
    private void startDragIfMoved(float x, float y) {
        // Distances are measured from the last recorded point, which is the down point until a
        // drag starts. With a slop of 16 in horizontal mode, moving 20 across and 5 down starts a
        // drag, while 5 across and 20 down gives up.
        float primaryDiff = Math.abs(primary(x, y) - primary(lastMotionX, lastMotionY));
        float secondaryDiff = orientation == HORIZONTAL ? Math.abs(y - lastMotionY) : Math.abs(x - lastMotionX);
        if (primaryDiff > touchSlop && primaryDiff > secondaryDiff) {
            isBeingDragged = true;
            // The current point becomes the reference, so the pages do not jump by the slop
            // distance.
            lastMotionX = x;
            lastMotionY = y;
            if (getParent() != null) {
                // Keeps parents from taking the gesture once this pager is dragging.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (secondaryDiff > touchSlop) {
            isUnableToDrag = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down on a screen edge is not handled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }
        // With no adapter or no pages the event is not consumed.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                completeScroll();
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                initialMotion = primary(lastMotionX, lastMotionY);
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = ev.getX(index);
                float y = ev.getY(index);
                if (!isBeingDragged) {
                    startDragIfMoved(x, y);
                }
                if (isBeingDragged) {
                    // Moving the finger toward smaller coordinates gives a positive delta and
                    // scrolls forward.
                    float delta = primary(lastMotionX, lastMotionY) - primary(x, y);
                    lastMotionX = x;
                    lastMotionY = y;
                    int pageSize = getPageSize();
                    float scroll = getScrollOffset() + delta;
                    // The drag can't pass the neighbours of curItem: curItem 2 with 5 pages of 720
                    // keeps the offset in 720..2160. On the last page highest is its own offset,
                    // so it can't be dragged further.
                    float lowest = Math.max(0, (curItem - 1) * pageSize);
                    float highest = Math.min(curItem + 1, adapter.getCount() - 1) * pageSize;
                    if (scroll < lowest) {
                        scroll = lowest;
                    } else if (scroll > highest) {
                        scroll = highest;
                    }
                    // The part below a whole pixel is kept for the next move.
                    if (orientation == HORIZONTAL) {
                        lastMotionX += scroll - (int) scroll;
                    } else {
                        lastMotionY += scroll - (int) scroll;
                    }
                    scrollToOffset((int) scroll);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    // Velocity in px/s capped at maximumVelocity; positive means the finger moved
                    // toward larger coordinates.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) (orientation == HORIZONTAL
                            ? velocityTracker.getXVelocity(activePointerId)
                            : velocityTracker.getYVelocity(activePointerId));
                    // Holds back the populate inside setCurrentItemInternal until the settle ends,
                    // so pages passed over are not rebuilt during the animation.
                    populatePending = true;
                    int pageSize = Math.max(1, getPageSize());
                    int scroll = getScrollOffset();
                    // currentPage is the page whose start is at or before the offset, and
                    // pageOffset how far past it: offset 1600 with pages of 720 gives page 2 and
                    // 160/720 ≈ 0.22.
                    int currentPage = scroll / pageSize;
                    float pageOffset = (float) (scroll % pageSize) / pageSize;
                    int index = ev.findPointerIndex(activePointerId);
                    // If the active pointer is not in the event, the travel counts as 0 and no
                    // fling is possible.
                    float totalDelta = index < 0 ? 0 : primary(ev.getX(index), ev.getY(index)) - initialMotion;
                    int nextPage;
                    // A fling needs more than flingDistance of travel and more than
                    // minimumVelocity. A positive velocity stays on currentPage, the page partly
                    // shown at the left or top, otherwise the next page is chosen. Without a fling
                    // the nearest page wins: 2 + 0.22 + 0.5 truncates to 2, while an offset of
                    // 1900 (0.64) gives 3; setCurrentItemInternal clamps out-of-range results.
                    if (Math.abs(totalDelta) > flingDistance && Math.abs(velocity) > minimumVelocity) {
                        nextPage = velocity > 0 ? currentPage : currentPage + 1;
                    } else {
                        nextPage = (int) (currentPage + pageOffset + 0.5f);
                    }
                    setCurrentItemInternal(nextPage, true, true, velocity);
                    activePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancelled drag settles back onto curItem.
                    setCurrentItemInternal(curItem, true, true, 0);
                    activePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger takes over the drag from where it touched, so the offset does not
                // jump.
                int index = ev.getActionIndex();
                lastMotionX = ev.getX(index);
                lastMotionY = ev.getY(index);
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onSecondaryPointerUp(ev);
                // After any hand-over, the reference point is taken from the pointer that is
                // active now.
                int index = ev.findPointerIndex(activePointerId);
                if (index >= 0) {
                    lastMotionX = ev.getX(index);
                    lastMotionY = ev.getY(index);
                }
                break;
            }
            default:
                break;
        }
        // Every event that gets past the early checks is consumed.
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == activePointerId) {
            // The pointer that was dragging went up: another one takes over.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionX = ev.getX(newPointerIndex);
            lastMotionY = ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                // Samples from the lifted finger are cleared so they do not skew the release
                // velocity.
                velocityTracker.clear();
            }
        }
    }

    private void endDrag() {
        isBeingDragged = false;
        isUnableToDrag = false;
        recycleVelocityTracker();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves the page index and whatever the adapter's saveState returns; with no adapter only
        // the index is kept.
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = curItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            // always is true so the restored page is applied even when it equals curItem.
            setCurrentItemInternal(ss.position, false, true, 0);
        } else {
            // Kept until setAdapter.
            restoredCurItem = ss.position;
            restoredAdapterState = ss.adapterState;
            restoredClassLoader = ss.loader;
        }
    }

    /** The current page and the adapter's own state, kept across a configuration change. */
    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;
        /**
         * Not written to the parcel; it is the class loader used when reading, passed on to the
         * adapter's restoreState.
         */
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // A null loader falls back to this class's loader. Fields are read in the order
            // writeToParcel writes them: the int first, then the parcelable.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        /**
         * Parcelable requires this static CREATOR field; ParcelableCompat.newCreator builds it
         * from a SavedStateCreator.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
                .newCreator(new SavedStateCreator());
    }
}
