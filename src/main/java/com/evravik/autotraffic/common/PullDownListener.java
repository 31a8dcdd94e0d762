/*
 * Receiver for pull-to-refresh requests and load-more requests.
 */
package com.evravik.autotraffic.common;

public interface PullDownListener {
	void onRefresh();

	void onLoadMore();
}
