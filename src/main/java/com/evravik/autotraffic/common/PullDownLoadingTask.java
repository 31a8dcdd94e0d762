/*
 * Timer task that lowers scrollOffset by 10 per tick and sends message 4 each time. At 95 it
 * starts one refresh with message 2 and stops; it also stops once the view is cancelled.
 */
package com.evravik.autotraffic.common;

import java.util.TimerTask;

final class PullDownLoadingTask extends TimerTask {
	final PullDownView pullDownView;

	PullDownLoadingTask(PullDownView pdv) {
		pullDownView = pdv;
	}

	@Override
	public final void run() {
		if (pullDownView.cancelled)
			cancel();
		else {
			pullDownView.scrollOffset = pullDownView.scrollOffset - 10;
			if (pullDownView.scrollOffset > 95)
				pullDownView.handler.sendEmptyMessage(4);
			else {
				// Example: 110 becomes 100 (message 4). Then 90 is clamped to 95, followed by
				// message 4, message 2 if not already refreshing, and cancel.
				pullDownView.scrollOffset = 95;
				pullDownView.handler.sendEmptyMessage(4);
				if (!pullDownView.refreshing) {
					pullDownView.refreshing = true;
					pullDownView.handler.sendEmptyMessage(2);
				}
				cancel();
			}
		}
	}
}
