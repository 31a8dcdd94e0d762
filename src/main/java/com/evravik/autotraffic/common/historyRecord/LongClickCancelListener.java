/*
 * Sets QueryHistoryHelper.isLongClick back to false when the dialog this listener is attached to
 * is cancelled.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.DialogInterface;

/**
 * Clears the long-press flag when a history delete dialog is closed with the back key or by a tap
 * outside it, so history clicks work again.
 */
public final class LongClickCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public final void onCancel(DialogInterface dialog) {
		QueryHistoryHelper.isLongClick = false;
	}
}
