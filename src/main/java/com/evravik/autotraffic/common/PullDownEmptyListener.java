/*
 * PullDownListener whose refresh and load-more callbacks do nothing, for a PullDownView without a
 * real listener.
 */
package com.evravik.autotraffic.common;

final class PullDownEmptyListener implements PullDownListener {
	final PullDownView pullDownView;

	PullDownEmptyListener(PullDownView pdv) {
		pullDownView = pdv;
	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onLoadMore() {

	}
}
