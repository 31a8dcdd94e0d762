/*
 * Starts a fresh HelpLoader request each time the help row on the More screen is tapped.
 */
package com.evravik.wownew.travel.more;

import android.view.View;

final class HelpLoadListener implements View.OnClickListener {

	final MoreActivity activity;
	
	HelpLoadListener(final MoreActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onClick(final View view){
        new HelpLoader(this.activity).loadHelpList();
    }
}
