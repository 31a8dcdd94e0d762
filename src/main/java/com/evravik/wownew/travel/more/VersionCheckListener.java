/*
 * Runs the version check with progress from the More screen, passing its red hint and
 * MainActivity's version image. It reads activity.mainActivity, which MoreActivity sets only when
 * it has a parent.
 */
package com.evravik.wownew.travel.more;

import android.view.View;

import com.evravik.autotraffic.common.version.VersionUpdater;

final class VersionCheckListener implements View.OnClickListener {

	final MoreActivity activity;
	
	VersionCheckListener(final MoreActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onClick(final View view){
        VersionUpdater.checkForUpdateWithProgress(this.activity, this.activity.mainTabHint, this.activity.mainActivity.versionImageView);
    }

}
