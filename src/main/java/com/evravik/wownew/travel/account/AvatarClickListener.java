/*
 * Opens a two-item choice dialog on the picker's activity when the avatar area is clicked (take a
 * photo, or pick a local image), and hands the chosen index to AvatarSourceChoiceListener.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.core.dialog.ChoiceDialog;

/**
 * 点击更换头像时的响应事件
 */
final class AvatarClickListener implements View.OnClickListener
{
	final AvatarPicker picker;

	AvatarClickListener(AvatarPicker paramHeadPortraitPictureModifyer)
	{
		picker = paramHeadPortraitPictureModifyer;
	}

	@Override
	public final void onClick(View v)
	{
		String[] items = { "拍照", "选择本地图片" };
		ChoiceDialog.showChoiceDialog(picker.infoActivity, null, items, new AvatarSourceChoiceListener(this));
	}
}
