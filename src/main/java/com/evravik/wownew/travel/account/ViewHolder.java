/*
 * Holds the child views of one myorder_item row, so getView looks them up only when inflating and
 * reuses them through the view's tag. The adapter reference is stored here but not read.
 */
package com.evravik.wownew.travel.account;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 使用ViewHolder */ 
public final class ViewHolder {
	TextView titleText;
	TextView ticketCountText;
	
	TextView timeText;
	TextView orderNoText;
	TextView priceText;
	Button statusButton;
    TextView ticketNoText;
    
	RelativeLayout itemLayout;
	ImageView iconView;
	ImageView arrowView;
	ImageView shareView;
	TextView hiddenText;
	RelativeLayout rowLayout;
	LinearLayout detailLayout;
	
	final OrderListAdapter adapter;
	public ViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
