/*
 * Opens the line detail display screen for a result when clicked, passing no extras, from the
 * activity held by the line detail controller.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailActivityShowActivity;
import com.evravik.wownew.travel.main.MyApp;

final class DetailClickListener implements View.OnClickListener {

	final LineDetailController presenter;
	
	DetailClickListener(LineDetailController lineDetailController) {
		presenter = lineDetailController;
	}
	
	@Override
	public final void onClick(View v) {
		MyApp.launchActivityForResult(presenter.activity, LineDetailActivityShowActivity.class, null);
	}

}
