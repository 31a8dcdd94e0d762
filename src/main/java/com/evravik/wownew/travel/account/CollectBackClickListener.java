/*
 * Holds the favorites controller and finishes its activity on click, which returns to the previous
 * screen in the back stack.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

/**
 * Back button of the favorites screen; it closes the activity.
 */
final class CollectBackClickListener implements View.OnClickListener {
	CollectBackClickListener(CollectController controller) {
		owner = controller;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.finish();
	}
	
	private final CollectController owner;
}
