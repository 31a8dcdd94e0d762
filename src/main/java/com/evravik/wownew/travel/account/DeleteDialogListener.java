/*
 * Receives the choice from the delete dialog built by DeleteLongClickListener and forwards the
 * captured line id and row position to the adapter's deleteFavorite.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

final class DeleteDialogListener implements DialogInterface.OnClickListener {
	DeleteDialogListener(DeleteLongClickListener listener, String id,
			int position) {
		owner = listener;
		lineId = id;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		// Index 0 is the only item in the dialog, the delete entry.
		if (index == 0) {
			owner.owner.deleteFavorite(lineId, position);
		}
	}
	
	private final DeleteLongClickListener owner;
	private final String lineId;
	private final int position;
}
