/*
 * Runnable that scrolls the order activity's scroll view back to its top-left position (0, 0) when
 * run.
 */
package com.evravik.wownew.travel.core.scenic;

final class ScrollToTopRunnable implements Runnable {
    private final ScenicBookOrderActivity activity;

    ScrollToTopRunnable(ScenicBookOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.scrollView.scrollTo(0, 0);
    }
}
