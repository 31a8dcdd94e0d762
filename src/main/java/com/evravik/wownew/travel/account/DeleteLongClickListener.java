package com.evravik.wownew.travel.account;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

/**
 * A long press opens a confirm dialog with the single item "删除".
 */
final class DeleteLongClickListener implements View.OnLongClickListener {
	DeleteLongClickListener(FavoriteAdapter adapter, String id, int position) {
		owner = adapter;
		lineId = id;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		String[] item = { "删除" };
		AlertDialog.Builder dialog = UserApp.createDialogBuilder(owner.activity);
		dialog.setTitle("确定要删除该线路吗？");
		dialog.setItems(item, new DeleteDialogListener(this, lineId, position));
		dialog.show();
		// Returning true marks the long press as consumed, so the framework does not deliver
		// a click on release.
		return true;
	}
	
	/**
	 * Package-private because DeleteDialogListener reaches the adapter through it.
	 */
	final FavoriteAdapter owner;
	private final String lineId;
	private final int position;

}
