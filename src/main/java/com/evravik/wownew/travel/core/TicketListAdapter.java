/*
 * Adapter for the departure times of the CalendarAdapter owner's chosen date. Each item is a map
 * with start_time, time_type, limit_time, ticket_num, sell_num and id. getView turns each item
 * into a cell that shows the time and greys out and disables sold-out or stopped departures. It
 * also attaches a TicketItemClickListener that reports the pick back to the owner.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.core.request.CleanupManager;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 班次适配器
 *
 */
final class TicketListAdapter extends BaseAdapter {

	final CalendarAdapter owner;

	Context context;
	List items;
	List cachedList = null;
	private LinearLayout itemLayout;
	
	public TicketListAdapter(CalendarAdapter owner1, Context context1, List list) {
		super();
		owner = owner1;
		this.context = context1;
		this.items = list;
	}
	
	@Override
	public final int getCount() {
		int i = items.size();
		return i;
	}

	@Override
	public final Object getItem(int i) {
		Object obj = items.get(i);
		return obj;
	}

	@Override
	public final long getItemId(int i) {
		long l = i;
		return l;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
		    view = LayoutInflater.from(context).inflate(R.layout.item_calendar_time, null);
		}
		// itemLayout is a field but is replaced on every getView call, so it only refers to the
		// row bound last.
		itemLayout = (LinearLayout)view.findViewById(R.id.item_layout);
		ImageView imgView = (ImageView)view.findViewById(R.id.imageView);
		TextView txtView = (TextView)view.findViewById(R.id.timeTextView);
        View bgView = view.findViewById(R.id.sold1);
		View splitHeader = view.findViewById(R.id.split_header);
		View splitFooter = view.findViewById(R.id.split_footer);
		// Positions are handled in groups of three: items 0 to 2 show the header separator, and
		// only items where i % 3 == 0 (0, 3, 6 and so on) show the footer.
		if (i>2){
			splitHeader.setVisibility(View.GONE);
		}else{
			splitHeader.setVisibility(View.VISIBLE);
		}

		if (i%3 ==1){
			splitFooter.setVisibility(View.GONE);
		}else if (i%3 ==2){
			splitFooter.setVisibility(View.GONE);
		}else{
			splitFooter.setVisibility(View.VISIBLE);
		}

		LinearLayout ticket_tip = (LinearLayout)view.findViewById(R.id.ticket_tip);
		LinearLayout lin = ticket_tip;
		String startTime = ((Map)items.get(i)).get("start_time").toString();
		String timeType = ((Map)items.get(i)).get("time_type").toString();
        Object obj = ((Map)items.get(i)).get("limit_time"); // 限制时间
        String limitTime = (String)obj;
		// time_type "0" hides the ticket tip and "1" shows it; any other value leaves a recycled
		// view's visibility as it was.
		if (timeType.equals("0")){
			lin.setVisibility(View.GONE);
        }else if (timeType.equals("1")){
        	lin.setVisibility(View.VISIBLE);
		}
		// A time with seconds such as "08:30:00" becomes "08:30", so it parses with the HH:mm
		// pattern below.
		if(startTime.length()==8){
			startTime =startTime.substring(0, startTime.length() - 3);
		}

        Date startDate = com.evravik.core.utils.DateUtils.parseDate((new StringBuilder()).append(owner.startDate).append(" ").append(startTime).toString(), "yyyy-MM-dd HH:mm");
		String ticketNum = ((Map)items.get(i)).get("ticket_num").toString();
		String sellNum = ((Map)items.get(i)).get("sell_num").toString();//已卖出的票
		Date limitDate = null;
		Integer TicketNum1 = Integer.valueOf(ticketNum);
		Integer SellNum1 = Integer.valueOf(sellNum);
		Integer delnumber1= Integer.valueOf("0");
		// Remaining seats are ticket_num minus sell_num; 40 and 40 give 0, which counts as sold
		// out.
		Integer TicketNum = TicketNum1 - SellNum1;

		if (TicketNum <= delnumber1) {
			/** 已售完*/
			bgView.setVisibility(View.VISIBLE);
			txtView.setTextColor(Color.parseColor("#ACACAC"));
			// A disabled row layout does not fire its click listener, so sold-out rows cannot be
			// picked.
			itemLayout.setEnabled(false);
		}else{
			// Without limit_time, only the departure-time check decides whether sales have
			// stopped.
			if (null != limitTime) {
				limitDate = com.evravik.core.utils.DateUtils.parseDate(limitTime,
						"yyyy-MM-dd HH:mm:ss");
			}

			// Sales stop when departure is before CleanupManager.serverDate or the current time is
			// past limit_time. Rows with time_type "1" still stay selectable.
			if (startDate.before(CleanupManager.serverDate)
                    || ((limitDate != null) && new java.util.Date()
                    .after(limitDate))) {
                /* 已停止售票 */

                if (timeType.equals("0")){
                    bgView.setVisibility(View.VISIBLE);
                    txtView.setTextColor(Color.parseColor("#ACACAC"));
                    itemLayout.setEnabled(false);
                }else if (timeType.equals("1")){
                    bgView.setVisibility(View.GONE);
                    txtView.setTextColor(Color.parseColor("#030303"));
                    itemLayout.setEnabled(true);
                }

            } else {
                /** 正常 */
                bgView.setVisibility(View.GONE);
                txtView.setTextColor(Color.parseColor("#030303"));
                itemLayout.setEnabled(true);
            }

		}
	
		CalendarAdapter gridview = owner;
		Object obj2 = ((Map)items.get(i)).get("id").toString();
		// owner.stationId is overwritten for each row drawn, so afterwards it holds the id of the
		// last row bound, not of the clicked one.
		gridview.stationId=(String) obj2;
			// The id goes into a hidden text view so that the click listener can read it back.
			TextView tidView = (TextView)view.findViewById(R.id.textViewId);
            TextView tView1 = tidView;
			String stationId =  gridview.stationId;
			tView1.setText(stationId);
		txtView.setText(startTime);
        items.get(i);
		TextView tView2 = tidView;

        tView2.setVisibility(View.GONE);
		// A new listener is attached on each bind, capturing this row's views, timeType and
		// limitTime.
		itemLayout.setOnClickListener(new TicketItemClickListener(this, txtView, imgView,tidView,timeType,limitTime));
		return view;
	}
	
}
