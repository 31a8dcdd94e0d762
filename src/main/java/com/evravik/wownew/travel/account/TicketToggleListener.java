/*
 * Back button handler: in select mode it restores the share button background and redraws the list
 * in normal mode without leaving the screen; otherwise it finishes the activity.
 */
package com.evravik.wownew.travel.account;

import android.view.View;
import com.evravik.wownew.travel.R;

/**
 * 点击返回按钮时的响应
 */
final class TicketToggleListener implements View.OnClickListener
{
	final TicketController controller;

	TicketToggleListener(TicketController paramTicketController)
	{
		controller = paramTicketController;
	}

	@Override
	public final void onClick(View view)
	{
		if (controller.selectMode == true)
		{
			controller.activity.filterButton.setBackgroundResource(R.drawable.btn_bg_ac_share);
			controller.selectMode = false;
			controller.showTickets(controller.ticketList, false);
		}
		else
			controller.activity.finish();
	}
}
