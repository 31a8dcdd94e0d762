package com.evravik.autotraffic.common.set;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evravik.autotraffic.common.StringIds;

final class MoreWebsiteListener implements View.OnClickListener {
	final MoreController controller;

	MoreWebsiteListener(MoreController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		String url = "http://" + this.controller.activity.getResources().getString(StringIds.website);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent("android.intent.action.VIEW",uri);
		this.controller.activity.startActivity(intent);
	}
}
