/*
 * Handles the share-method dialog. Both choices first leave select mode: they restore the button
 * background, redraw the list, clear the six selected strings and replace ticketIds with an empty
 * array of the list's size, but they keep shareText so it can be sent. Index 0 opens an SMS
 * composer prefilled with shareText plus a suffix. Index 1 wraps the same text in SDK message
 * objects and passes the request to the app's wxApi. Any other index does nothing.
 */
package com.evravik.wownew.travel.account;

import android.content.Intent;

import com.evravik.core.dialog.OnChoiceListener;
import com.evravik.wownew.travel.main.MyApp;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.evravik.wownew.travel.R;

/**
 *
 * 选中票，点击分享按钮的响应，选择分享方式的响应类
 */
final class ShareChoiceListener implements OnChoiceListener
{
	final TicketShareListener shareClick;

	ShareChoiceListener(TicketShareListener ticketShareClick)
	{
		shareClick = ticketShareClick;
	}

	@Override
	public final void onChoiceSelected(int i)
	{
		Intent intent;
		switch (i)
		{
			case 0:
				shareClick.controller.activity.filterButton.setBackgroundResource(R.drawable.btn_bg_ac_share);
				shareClick.controller.selectMode = false;
				shareClick.controller.showTickets(shareClick.controller.ticketList, false);
				shareClick.controller.selectedIds = "";
				shareClick.controller.selectedTitles = "";
				shareClick.controller.selectedDates = "";
				shareClick.controller.selectedAreas = "";
				shareClick.controller.selectedPrices = "";
				shareClick.controller.selectedTypes = "";
				// A fresh array drops every checked id, so the next share starts with nothing
				// selected.
				shareClick.controller.ticketIds = new String[shareClick.controller.ticketList.size()];
				// ACTION_VIEW with the mms-sms type and the "sms_body" extra opens the messaging
				// composer with the text already filled in.
				intent = new Intent("android.intent.action.VIEW");
				intent.putExtra("sms_body", shareClick.controller.shareText + "【示例出行】");
				intent.setType("vnd.android-dir/mms-sms");
				shareClick.controller.activity.startActivity(intent);
				break;

			case 1:
				shareClick.controller.activity.filterButton.setBackgroundResource(R.drawable.btn_bg_ac_share);
				shareClick.controller.selectMode = false;
				shareClick.controller.showTickets(shareClick.controller.ticketList, false);
				shareClick.controller.selectedIds = "";
				shareClick.controller.selectedTitles = "";
				shareClick.controller.selectedDates = "";
				shareClick.controller.selectedAreas = "";
				shareClick.controller.selectedPrices = "";
				shareClick.controller.selectedTypes = "";
				shareClick.controller.ticketIds = new String[shareClick.controller.ticketList.size()];
				com.tencent.mm.sdk.openapi.e wxApi = MyApp.requireInstance().wxApi;
				// The same suffixed text goes into the text object and into the message
				// description.
				String text = shareClick.controller.shareText + "【示例出行】";
				WXTextObject textObject = new WXTextObject();
				textObject.text = text;
				WXMediaMessage message = new WXMediaMessage(textObject);
				message.mediaObject = textObject;
				message.description = text;
				com.tencent.mm.sdk.openapi.j request = new com.tencent.mm.sdk.openapi.j();
				// The request gets the current time in milliseconds as a string in a, the message
				// in b and 0 in c, and is then passed to wxApi.a.
				request.a = String.valueOf(System.currentTimeMillis());
				request.b = message;
				request.c = 0;
				wxApi.a(request);
				break;
		}
	}
}
