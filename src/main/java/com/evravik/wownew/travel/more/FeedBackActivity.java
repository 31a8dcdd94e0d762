/*
 * Reuses the shared feedback screen and moves focus to its content editor the first time the
 * window gains focus; focusPending stops later focus gains from pulling focus back there.
 */
package com.evravik.wownew.travel.more;

import android.os.Bundle;

public class FeedBackActivity extends com.evravik.autotraffic.common.set.FeedBackActivity {
	private boolean focusPending = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && this.focusPending) {
		    this.contentEdit.requestFocus();
		    this.focusPending = false;
		}
	}
	
}
