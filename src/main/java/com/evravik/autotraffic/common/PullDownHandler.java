/*
 * Applies PullDownView state changes on the handler's thread, chosen by message code. Code 1
 * collapses the header and resets its hint, 2 shows the spinner and starts a refresh, and 3 ends a
 * refresh. Code 4 sets the header height from scrollOffset, 5 ends a load-more, and 6 ends both.
 * The timer tasks only change scrollOffset and send codes, so view changes happen here and not on
 * the timer thread.
 */
package com.evravik.autotraffic.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;

final class PullDownHandler extends Handler {
	final PullDownView pullDownView;

	PullDownHandler(PullDownView pdv) {
		pullDownView = pdv;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Writes the header's layout params directly rather than through setHeaderHeight, and
			// stamps the update time from the current clock.
			pullDownView.headerParams.height = 0;
			pullDownView.progressView.setVisibility(View.GONE);
			pullDownView.hintView.setText("下拉可以刷新");
			pullDownView.updateTimeView.setTextSize(12.0f);
			pullDownView.updateTimeView.setVisibility(View.VISIBLE);
			pullDownView.updateTimeView.setText("更新于："
					+ PullDownView.dateFormat.format(new Date(System
							.currentTimeMillis())));
			pullDownView.arrowView.setVisibility(View.VISIBLE);
			break;
		case 2:
			pullDownView.arrowView.clearAnimation();
			pullDownView.arrowView.setVisibility(View.INVISIBLE);
			pullDownView.progressView.setVisibility(View.VISIBLE);
			pullDownView.hintView.setText("加载中...");
			pullDownView.updateTimeView.setVisibility(View.GONE);
			// The listener is called after the header shows the spinner. The loading task sends
			// code 2 only while refreshing is false, and refreshing stays true until code 3 or 6
			// clears it.
			pullDownView.listener.onRefresh();
			break;
		case 3:
			pullDownView.refreshing = false;
			PullDownView.finishRefresh(pullDownView);
			pullDownView.arrowView.setVisibility(View.VISIBLE);
			pullDownView.progressView.setVisibility(View.GONE);
			pullDownView.hintView.setText("下拉可以刷新");
			pullDownView.updateTimeView.setTextSize(12.0f);
			pullDownView.updateTimeView.setVisibility(View.VISIBLE);
			pullDownView.updateTimeView.setText("更新于："
					+ PullDownView.dateFormat.format(new Date(System
							.currentTimeMillis())));
			pullDownView.arrowView.setVisibility(View.VISIBLE);
			PullDownView.setHeaderHeight(pullDownView, 0);

			break;
		case 4:

			// Sent on each timer tick. For example, a scrollOffset of 110 sets the header height
			// to 110.
			PullDownView.setHeaderHeight(pullDownView, pullDownView.scrollOffset);
			break;
		case 5:
			PullDownView.finishLoadMore(pullDownView);
			// With noMore set, the footer text becomes the no-more text and is hidden; otherwise
			// it offers to show more. The spinner is hidden in both cases.
			if (pullDownView.noMore) {
				pullDownView.footerText.setText("没有更多");
				pullDownView.footerText.setVisibility(View.GONE);
			} else {
				pullDownView.footerText.setText("查看更多");
			}
			pullDownView.footerProgress.setVisibility(View.GONE);
			break;
		case 6:
			pullDownView.refreshing = false;
			PullDownView.finishRefresh(pullDownView);
			pullDownView.arrowView.setVisibility(View.VISIBLE);
			pullDownView.progressView.setVisibility(View.GONE);
			pullDownView.hintView.setText("下拉可以刷新");
			pullDownView.updateTimeView.setTextSize(12.0f);
			pullDownView.updateTimeView.setVisibility(View.VISIBLE);
			pullDownView.updateTimeView.setText("更新于："
					+ PullDownView.dateFormat.format(new Date(System
							.currentTimeMillis())));
			pullDownView.arrowView.setVisibility(View.VISIBLE);
			PullDownView.finishLoadMore(pullDownView);
			if (pullDownView.noMore) {
				pullDownView.footerText.setText("没有更多");
				pullDownView.footerText.setVisibility(View.GONE);
			} else {
				pullDownView.footerText.setText("查看更多");
				// Unlike code 5, this branch also makes the footer text visible again.
				pullDownView.footerText.setVisibility(View.VISIBLE);
			}
			PullDownView.setHeaderHeight(pullDownView, 0);
			PullDownView.finishRefreshAndLoad(pullDownView);
		}
	}
}
