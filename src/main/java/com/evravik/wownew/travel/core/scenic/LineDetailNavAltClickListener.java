/*
 * Click handler that opens LineDetailActivityShowActivity from the builder's activity with a null
 * Bundle, so the new screen gets no extras. It behaves the same as LineDetailNavClickListener.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailActivityShowActivity;
import com.evravik.wownew.travel.main.MyApp;

/**
 * 线路详细信息导航点击监听器
 */
final class LineDetailNavAltClickListener implements View.OnClickListener {
	/**
	 * Only its activity field is read, as the launch context.
	 */
	final ScenicTicketListBuilder outer;
	
	LineDetailNavAltClickListener(ScenicTicketListBuilder scenicticketlistbuilder) {
		super();
		outer = scenicticketlistbuilder;
	}

	@Override
	public final void onClick(View view) {
		MyApp.launchActivity(outer.activity, LineDetailActivityShowActivity.class, false, null);
	}

}
