/*
 * Footer click handler for a PullDownView that does nothing while loading. If the footer shows the
 * no-more text it is hidden. Otherwise it shows progress and the loading text and calls the
 * listener's onLoadMore.
 */
package com.evravik.autotraffic.common;

import android.view.View;

final class PullDownClickListener implements View.OnClickListener {
	final PullDownView pullDownView;

	PullDownClickListener(PullDownView pdv) {
		pullDownView = pdv;
	}

	@Override
	public final void onClick(View v) {
		if (!pullDownView.loading) {
			if (pullDownView.footerText.getText().equals("没有更多")) {
				pullDownView.footerText.setVisibility(View.GONE);
			} else {
				pullDownView.footerProgress.setVisibility(View.VISIBLE);
				pullDownView.footerText.setText("正在加载中...");
				pullDownView.listener.onLoadMore();
			}
		}

	}
}
