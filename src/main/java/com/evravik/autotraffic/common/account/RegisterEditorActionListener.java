/*
 * Keyboard action handler for registration: it releases the activity's resources, then submits the
 * form. Returning false leaves the editor's default handling of the action in place.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

final class RegisterEditorActionListener implements TextView.OnEditorActionListener {

	final RegisterActivity activity;

	RegisterEditorActionListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyevent) {
		activity.releaseResources();
		RegisterActivity.submitForm(activity);
		return false;
	}
}
