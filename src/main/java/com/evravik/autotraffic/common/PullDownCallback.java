/*
 * Callback contract for a pull-to-refresh load: refresh start, success with a result map, or
 * failure with a message.
 */
package com.evravik.autotraffic.common;

import java.util.Map;

public interface PullDownCallback {
	void onRefresh();

	void onSuccess(Map data);

	void onError(String msg);
}
