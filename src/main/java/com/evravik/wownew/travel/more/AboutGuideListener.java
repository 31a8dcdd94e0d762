/*
 * Opens GuideActivity from the About screen with a Bundle whose fromAboutUs entry is the string
 * "true", not a boolean, so the receiving side must read it as a string.
 */
package com.evravik.wownew.travel.more;

import android.os.Bundle;
import android.view.View;

import com.evravik.wownew.travel.main.GuideActivity;
import com.evravik.wownew.travel.main.MyApp;

final class AboutGuideListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutGuideListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		Bundle data = new Bundle();
		data.putString("fromAboutUs", "true");
		MyApp.launchActivity(this.activity, GuideActivity.class, false, data);
	}
}
