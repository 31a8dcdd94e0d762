/*
 * Finishes a favorite deletion. On success it removes the row at the captured position from the
 * adapter's list, shows the empty header when nothing is left, refreshes the list and shows a
 * toast; on failure it only shows a toast.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.view.View;

import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

final class DeleteFavoriteCallback extends SimpleCallback {
	DeleteFavoriteCallback(FavoriteAdapter adapter, Context context, int position) {
		super(context);
		owner = adapter;
		this.position = position;
	}

	@Override
	public final void onSuccess(Object data) {
		// Removal is by index, so the position must still match the deleted line when the reply
		// arrives.
		owner.favorites.remove(position);
		if(owner.favorites.size()!= 0){
			owner.activity.tvTopHeader.setVisibility(View.GONE);
		}else{
			owner.activity.tvTopHeader.setVisibility(View.VISIBLE);
		}
		owner.notifyDataSetChanged();
		UserApp.showShortToast(getContext(), "删除收藏成功！");
	}

	@Override
	public final void onFailure(String code, String desc) {
		UserApp.showShortToast(getContext(), "删除收藏失败！");
	}
	
	private final FavoriteAdapter owner;
	private final int position;
}
