/*
 * Renders a list of transaction records, one map per row, into a reused row layout: a date cut
 * from trans_time, the first line of memo, and pay_money divided by 100 with a sign and color
 * chosen by the type code.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.wownew.travel.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 点券资金记录列表适配器
 */
public final class BalanceAdapter extends BaseAdapter{
	
	MyBalanceActivity activity;
	private List<Map<String,Object>> items;

	public BalanceAdapter(MyBalanceActivity activity,
			List<Map<String,Object>> items) {
		super();
		this.activity = activity;
		// The list is kept by reference, not copied, so getCount and getView always read its
		// current contents and the owner must call notifyDataSetChanged after changing it.
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; a recycled view arrives with
		// the previous row's texts and colors.
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.my_balance_list_item, null);
		}
		TextView date_time = (TextView)convertView.findViewById(R.id.date_time);
		TextView body = (TextView)convertView.findViewById(R.id.body);
		TextView body_2 = (TextView)convertView.findViewById(R.id.body_2);
		TextView pay_money = (TextView)convertView.findViewById(R.id.pay_money);

		Map<String,Object> balanceItem = (Map<String,Object>)items.get(position);

		if(balanceItem.get("trans_time")!=null){
			// Only the first 10 characters are shown, so a 19-character timestamp keeps characters
			// 0 to 9; a shorter value sets no text.
			if(balanceItem.get("trans_time").toString().length()>=10){
				date_time.setText(balanceItem.get("trans_time").toString().substring(0 , 10));
			}
		}else{
			date_time.setText("");
		}
		if(balanceItem.get("memo")!=null){
			// Only the text before the first newline is shown, and body_2 is hidden in every
			// branch.
			if(balanceItem.get("memo").toString().contains("\n")){
				String[] body1 = balanceItem.get("memo").toString().split("\n");
				String body_1 = body1[0];
				body_2.setVisibility(View.GONE);
				body.setText(body_1);
			}else{
				body_2.setVisibility(View.GONE);
				body.setText(balanceItem.get("memo").toString());
			}
		}else{
			body.setText(null);
			body_2.setVisibility(View.GONE);
			body_2.setText(null);
		}
		if(balanceItem.get("pay_money")!=null){
			if(balanceItem.get("type")!=null){
				if(balanceItem.get("type").toString().equals("2") || balanceItem.get("type").toString().equals("3") ||balanceItem.get("type").toString().equals("5")){
					// pay_money must be a String holding a decimal number, or the cast or the
					// BigDecimal constructor throws; "1234" divided by 100.0 gives 12.34, shown as
					// +12.34.
					BigDecimal sumTotal = new BigDecimal(((String)balanceItem.get("pay_money")));
					BigDecimal finalTotal = sumTotal.divide(new BigDecimal("100.0"));
					float sumResult = finalTotal.floatValue();
					pay_money.setText("+" +sumResult);
					pay_money.setTextColor(Color.parseColor("#519619"));
				}else if(balanceItem.get("type").toString().equals("1") || balanceItem.get("type").toString().equals("4")){
					BigDecimal sumTotal = new BigDecimal((String)balanceItem.get("pay_money"));
					BigDecimal finalTotal = sumTotal.divide(new BigDecimal("100.0"));
					float sumResult = finalTotal.floatValue();
					pay_money.setText("-" +sumResult);
					pay_money.setTextColor(Color.parseColor("#e06945"));
					
				}
			}
		}else{
			pay_money.setText("");
		}
		return convertView;
	}

}
