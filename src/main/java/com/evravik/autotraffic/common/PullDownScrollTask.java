/*
 * Timer task that lowers scrollOffset by 10 per tick, sending message 4 each time, until it clamps
 * at 0 and cancels itself. It also stops when the view is cancelled.
 */
package com.evravik.autotraffic.common;

import java.util.TimerTask;

final class PullDownScrollTask extends TimerTask {
	final PullDownView pullDownView;

	PullDownScrollTask(PullDownView pdv) {
		pullDownView = pdv;
	}

	@Override
	public final void run() {
		if (pullDownView.cancelled)
			cancel();
		else {
			pullDownView.scrollOffset = pullDownView.scrollOffset - 10;
			if (pullDownView.scrollOffset > 0)
				pullDownView.handler.sendEmptyMessage(4);
			else {
				pullDownView.scrollOffset = 0;
				pullDownView.handler.sendEmptyMessage(4);
				cancel();
			}
		}
	}
}
