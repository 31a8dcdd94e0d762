/*
 * Handles the plus button of one ticket row on the order form. It adds a ticket to that row while
 * the combined count across all rows is below placeNum, greys every row's plus button once the
 * last seat is taken, and recomputes the row subtotal and the order total. Its arrays are shared
 * by reference with the other rows' listeners and are set up by CreateOrderPresenter.initView.
 */
package com.evravik.wownew.travel.core;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.common.AppFlags;

import java.text.DecimalFormat;

final class TicketCountClickListener implements View.OnClickListener {
	
	final CreateOrderPresenter presenter;
	
	/**
	 * Per-row counts shared with every row and with order submission; this listener changes only
	 * the entry at index.
	 */
	private final int[] ticketCounts;
	private final Button checkButton;
	private final View[] rowViews;
	private final Button decButton;
	private final int index;
	private final TextView countText;
	private final String[] prices;
	private final String unitPrice;
	private final String[] subtotals;
	
	TicketCountClickListener(CreateOrderPresenter presenter, int[] ticketCounts, Button img22, View[] v1, Button img33, int k, TextView img44, String[] favourable_price2, String favourable_price, String[] subtotal) {
		this.presenter = presenter;
		this.ticketCounts = ticketCounts;
		this.checkButton = img22;
		this.rowViews = v1;
		this.decButton = img33;
		this.index = k;
		this.countText = img44;
		this.prices = favourable_price2;
		this.unitPrice = favourable_price;
		this.subtotals = subtotal;
	}
	
	@Override
	public final void onClick(View v) {
		 // Clicks do nothing on a line-detail or station launch or while flagFour is set.
		 if(presenter.activity.getIntent().getStringExtra("fromLineDetail") == null && presenter.activity.getIntent().getStringExtra("fromSta") == null && !AppFlags.flagFour){
    		
    		// Tickets already chosen across all rows; stays 0 when placeNum isn't positive.
    		int j = 0;
    		
    		//计算票总数
    		if (Integer.valueOf(presenter.placeNum) > 0) {
                for (int data : ticketCounts) {
                    j = j + data;
                }
            }
    		// This click takes the last seat, so every plus button turns grey before the count
    		// rises: placeNum 3 with counts 1 and 1 greys them, then adds the third ticket.
    		if(j == Integer.valueOf(presenter.placeNum) - 1){
      			checkButton.setBackgroundResource(R.drawable.hotel_submit_btn_disable);
      			for(int k1 = 0;k1 < presenter.priceList.size();k1++){
      	        	  rowViews[k1].findViewById(R.id.add_img).setBackgroundResource(R.drawable.hotel_submit_btn_disable);
      	        }
      		}else{
      				//有余票时，灰色按钮改为有色
      				checkButton.setBackgroundResource(R.drawable.ticket_add);
      			}
      		//判断此时，是否余票是0
      		
      		if(j != Integer.valueOf(presenter.placeNum)){
      			//赋值背景
      			decButton.setBackgroundResource(R.drawable.ticket_del);
      			//修改全部的减号
      			for(int k1 = 0;k1 < presenter.priceList.size();k1++){
      	        	  rowViews[k1].findViewById(R.id.del_img).setBackgroundResource(R.drawable.ticket_del);
      	        }
      			//数量加1
      			ticketCounts[index]++;
                //告诉用户现在购买了多少张票
      			countText.setText(String.valueOf(ticketCounts[index]));
	            
	          //计算价格
    	       DecimalFormat   df   =new   DecimalFormat("##0.0");	
	        	for(int m = 0;m<prices.length;m++){
	                
	            	presenter.totalPrice = Float.valueOf(unitPrice);
	            	// Every pass sets the same value, this row's unit price times its count; for
	            	// example "45" times 2 gives "90.0".
	            	subtotals[index] = String.valueOf(presenter.totalPrice * Float.valueOf(ticketCounts[index]).floatValue());
	            		
	            }
	        	// 算总价
      	        float total = 0;
      	        
      	        // Rows never touched have null subtotals and add 0; subtotals "90.0" and "58.0"
      	        // give a total of 148.0.
      	        for (int k = 0; k < subtotals.length; k++) {
      	        	if(subtotals[k] != null){
      	        		total += Float.valueOf(subtotals[k]);
      	        	}else{
      	        		total += Float.valueOf("0");
      	        	}
      	        	
		           }
			    
			    presenter.totalPrice = total;
			    
      	        // 设置总价
      	        presenter.activity.totalText.setText(df.format(presenter.totalPrice));
      			
      		}else{
      			//到达可售票量后，加号灰色
      			checkButton.setBackgroundResource(R.drawable.hotel_submit_btn_disable);
      			// Reached when j already equals placeNum, so no ticket is added.
      			for(int k1 = 0;k1 < presenter.priceList.size();k1++){
      	        	  rowViews[k1].findViewById(R.id.add_img).setBackgroundResource(R.drawable.hotel_submit_btn_disable);
      	        }
      		}
    	}
	}

}
