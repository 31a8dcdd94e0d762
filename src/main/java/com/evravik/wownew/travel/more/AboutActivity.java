/*
 * Reuses the shared About screen and binds its back row to close it and its guide row to reopen
 * the guide pages.
 */
package com.evravik.wownew.travel.more;

import android.os.Bundle;

import com.evravik.wownew.travel.R;

public class AboutActivity extends com.evravik.autotraffic.common.set.AboutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		findViewById(R.id.head_back).setOnClickListener(new AboutFinishListener(this));
		findViewById(R.id.guide_show_layout).setOnClickListener(new AboutGuideListener(this));
	}

}
