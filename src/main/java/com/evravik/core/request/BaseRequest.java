/*
 * Abstract request base whose constructors only forward the context, the UI-callback flag or the
 * title to ApiCallback; subclasses supply the request behaviour.
 */
package com.evravik.core.request;

import android.content.Context;

public abstract class BaseRequest extends ApiCallback {

	public BaseRequest(final Context context) {
		super(context);
	}

	public BaseRequest(final Context context, final boolean isUiCallback) {
		super(context, isUiCallback);
	}

	public BaseRequest(final Context context, final String title) {
		super(context, title);
	}

	// The byte argument is ignored; the parent always receives 0.
	public BaseRequest(final Context context, final String title,
			final byte marker) {
		super(context, title, (byte) 0);
	}

}
