/*
 * Closes the follow-us screen; AttentionUsActivity attaches this listener to its logo image.
 */
package com.evravik.wownew.travel.more;

import android.view.View;

final class AttentionFinishListener implements View.OnClickListener {
	final AttentionUsActivity activity;

	AttentionFinishListener(final AttentionUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.finish();
	}
}
