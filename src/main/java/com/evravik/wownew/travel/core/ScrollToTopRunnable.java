/*
 * When run, scrolls the given CreateOrderActivity's scrollView back to offset 0,0.
 */
package com.evravik.wownew.travel.core;

/**
 * 页面滚动到顶部任务
 * 
 */
final class ScrollToTopRunnable implements Runnable {

	final CreateOrderActivity activity;

	ScrollToTopRunnable(CreateOrderActivity createOrderActivity) {
		activity = createOrderActivity;
	}

	@Override
	public final void run() {
		activity.scrollView.scrollTo(0, 0);
	}
}
