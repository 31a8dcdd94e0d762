/*
 * Closes the help screen by finishing the activity HelpController was bound to, so bind must run
 * first.
 */
package com.evravik.wownew.travel.more;

import android.view.View;

final class HelpBackListener implements View.OnClickListener {
	final HelpController controller;

	HelpBackListener(HelpController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.activity.finish();
	}
}
