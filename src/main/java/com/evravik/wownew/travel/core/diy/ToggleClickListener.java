/*
 * Asks the line detail controller to query comments for its current line id when clicked.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	final LineDetailController presenter;
	
	ToggleClickListener(LineDetailController lineDetailController) {
		presenter = lineDetailController;
	}
	
	@Override
	public final void onClick(View v) {
		presenter.queryComments(presenter.lineId);
	}

}
