/*
 * Bridges a PagerAdapter's package-private observer registration to a public callback.
 * setDataSetObserver wraps the caller's observer in an android.database.DataSetObserver, registers
 * it on the adapter and records it per adapter, so the next call for that adapter can unregister
 * it.
 */
package android.support.v4.view;

import java.util.WeakHashMap;

/**
 * Lets a pager outside this package watch a PagerAdapter. The support library's PagerAdapter keeps
 * its observer list package-private (registerDataSetObserver/unregisterDataSetObserver), so this
 * class sits in the same package and hands the changes on as onDataSetChanged().
 */
public final class VerticalViewPagerCompat {

    /** Told each time the adapter's notifyDataSetChanged() runs. */
    public interface DataSetObserver {
        void onDataSetChanged();
    }

    /**
     * Weak keys let an adapter that nothing else holds be collected along with its entry.
     */
    private static final WeakHashMap<PagerAdapter, android.database.DataSetObserver> OBSERVERS =
            new WeakHashMap<PagerAdapter, android.database.DataSetObserver>();

    private VerticalViewPagerCompat() {
    }

    /**
     * Makes observer the adapter's one observer set through here; the one set before is
     * unregistered. A null observer only unregisters.
     */
    public static void setDataSetObserver(PagerAdapter adapter, final DataSetObserver observer) {
        // Removing first keeps at most one wrapper per adapter, even when the same observer is set
        // twice.
        android.database.DataSetObserver old = OBSERVERS.remove(adapter);
        if (old != null) {
            adapter.unregisterDataSetObserver(old);
        }
        if (observer != null) {
            android.database.DataSetObserver wrapper = new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    observer.onDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    // Invalidation is reported exactly like a change, so the observer cannot tell
                    // the two apart.
                    observer.onDataSetChanged();
                }
            };
            adapter.registerDataSetObserver(wrapper);
            OBSERVERS.put(adapter, wrapper);
        }
    }
}
