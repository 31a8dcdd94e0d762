/*
 * Receives the pulled config map and, if it has a new_service_addr entry, passes that value to
 * UserApp.setServerAddr with everything up to and including the first "//" removed.
 */
package com.evravik.wownew.travel.main;

import com.evravik.autotraffic.common.PullDownCallback;
import com.evravik.core.user.UserApp;

import java.util.Map;

final class WelcomeConfigCallback implements PullDownCallback {

	final WelcomeActivity activity;

	WelcomeConfigCallback(final WelcomeActivity parent) {
		super();
		this.activity = parent;
	}

	@Override
	public final void onError(final String message) {

	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onSuccess(final Map map) {
		if (map == null)
			return;

		final String s1 = (String) map.get("new_service_addr");
		if (s1 == null)
			return;

		// Example: "ab//cd" becomes "cd"; a value without "//" is used unchanged.
		final int sep = s1.indexOf("//");
		String address = sep < 0 ? s1 : s1.substring(sep + 2);
		UserApp.setServerAddr(address);
	}
}
