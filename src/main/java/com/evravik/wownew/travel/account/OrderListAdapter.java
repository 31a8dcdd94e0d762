/*
 * Supplies order-list rows for MyOrderActivity from a list of field maps. getView inflates
 * myorder_item only when no view is recycled and keeps its child views in a ViewHolder stored as
 * the view's tag. It then fills the row according to the activity's orderHelper: a statusFilter of
 * "2" or "1,3,4,8" renders an order with a coloured status button, and a non-empty ticketStatus
 * renders a ticket. Order rows get click listeners that call back into queryOrder, which sends a
 * "queryOrderInf" request through RequestHelper and hands the row's values to
 * OrderListDetailCallback.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.request.CleanupManager;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the order list. Each item is a Map of string fields. Which fields are read and how a
 * row is filled depends on the activity's statusFilter or ticketStatus.
 */
public final class OrderListAdapter extends BaseAdapter {
	
	/**
	 * The click listeners read orderHelper through this field when they run, so it must stay set
	 * while the list is shown.
	 */
	MyOrderActivity activity;
	
	/**
	 * The list reference is kept as given and read on every getCount and getView call. Changes to
	 * it only appear after notifyDataSetChanged.
	 */
	public OrderListAdapter(MyOrderActivity activity, List items) {
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.activity = activity;
	}


	/**
	 * 查询订单详情
	 * @param orderNo				订单号
	 * @param numType			购票数量
	 * @param products		车次或者线路名称
	 * @param orderTime		订单创建时间
	 * @param confirmStatus	是否二次确认
	 * @param useTicketNum	已使用票张数
	 * @param payMoney			价格
	 * @param lineId				线路id
	 * @param refundTicketNum  退票张数
	 */
	protected final void queryOrder(String orderNo, String numType, String products, 
			String orderTime, String confirmStatus, String useTicketNum, String payMoney, String lineId, String refundTicketNum) {
		String url = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String sign = UserApp.getInstance().sign; 
		String ticket = UserApp.getInstance().ticket;
		// Each request carries the session token, sign and ticket held by UserApp when the click
		// happens.
		RequestConfig config = new RequestConfig(url, "queryOrderInf", token, sign, ticket);
		// 60 * 24 * 1000 * 60 = 86,400,000 ms, a maximum age of one day.
		config.setMaxAgeMillis(60 * 24 * 1000 * 60);
		config.putExtra("orderNo", orderNo);	
		MyOrderActivity activity_ = this.activity;
		// OrderListDetailCallback takes refundTicketNum before payMoney and lineId, which is not
		// the order this method receives them in.
		RequestHelper.execute(config, new OrderListDetailCallback(this,activity_ , orderNo, numType, products, orderTime, confirmStatus, useTicketNum, refundTicketNum, payMoney, lineId));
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
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {				
			// With a null parent the row root's own layout parameters are not applied.
			convertView = inflater.inflate(R.layout.myorder_item, null);
			holder = new ViewHolder(this);
			holder.titleText = (TextView)convertView.findViewById(R.id.lineName);
			holder.ticketCountText = (TextView)convertView.findViewById(R.id.lineCount);
			holder.priceText = (TextView)convertView.findViewById(R.id.orderPrice);
			holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.item);
			holder.statusButton = (Button)convertView.findViewById(R.id.orderStatus);
			holder.rowLayout = (RelativeLayout)convertView.findViewById(R.id.row);
			holder.iconView = (ImageView)convertView.findViewById(R.id.lineIcon);
			holder.arrowView = (ImageView)convertView.findViewById(R.id.editImg);
			holder.shareView = (ImageView)convertView.findViewById(R.id.editImg);
			holder.detailLayout = (LinearLayout)convertView.findViewById(R.id.detail);
			holder.timeText = (TextView)convertView.findViewById(R.id.timeText);
			holder.orderNoText = (TextView)convertView.findViewById(R.id.orderNoText);
			holder.ticketNoText = (TextView)convertView.findViewById(R.id.ticketNoText);
			holder.hiddenText = (TextView)convertView.findViewById(R.id.hiddenText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(items.size() != 0){
			Map order = (Map)items.get(position);
			String lineType = (String) order.get("line_type");	//线路类型
			order.get("line_no");
			String orderTime = (String)order.get("create_time");
			// A null or empty statusFilter skips order rendering entirely; only the ticket branch
			// below can then fill the row.
			if (activity.orderHelper.statusFilter != null && !activity.orderHelper.statusFilter.equals("")) {
				if(activity.orderHelper.statusFilter.equals("2") || activity.orderHelper.statusFilter.equals("1,3,4,8")){
					String lineId = (String) order.get("line_id");
					String products = (String) order.get("line_name");
					// ticket_num, useticketnum and refundticketnum must be numeric strings, or
					// parseInt throws NumberFormatException and the row fails to draw.
					int countInt = Integer.parseInt((String) order.get("ticket_num")); //购票数量
					order.get("order_no");
					String priceStr = (String) order.get("pay_money");
					String time = (String) order.get("start_time"); 			//开车时间
					String ticketInf = (String) order.get("ticket_inf");
					int useTicketNum = Integer.parseInt((String) order.get("useticketnum")); //已使用票张数
					String orderStatus = (String) order.get("order_status");
					int refundTicketNum = Integer.parseInt((String) order.get("refundticketnum")); //退票张数
					String count = "";
					// Multi-entry example: "A:2,B:1" becomes "A2张/B1张/", and the substring below
					// drops the trailing slash, giving "A2张/B1张". line_type must be non-null
					// because equals is called on it.
					if(ticketInf.contains(",")){
						String[] ticketInfNum = ticketInf.split(",");
						for(int i = 0 ; i < ticketInfNum.length ; i++){
							count += ticketInfNum[i].replaceAll(":", "")+"张/";
						}
						if(count != null) count = count.substring(0, count.length()-1);	
						
						if(lineType.equals("7")){		//类型7时格式为 名称@数量
							if(count.contains("@")){
								String[] countNum = count.split("@");
								// Only the text between the first and second "@" is shown.
								holder.ticketCountText.setText(countNum[1]);
							}else{
								holder.ticketCountText.setText(count);
							}
						}else {
							holder.ticketCountText.setText(count);
						}
					}else{
						// Single-entry example: "A:2" becomes "A2", shown as "A2张". For type 7,
						// "Park@2" is shown as "2张".
						count = ticketInf.replaceAll(":", "");
						if(lineType.equals("7")){		//类型7时格式为 名称@数量
							if(count.contains("@")){
								String[] countNum = count.split("@");
								holder.ticketCountText.setText(countNum[1]+"张");
							}else{
								holder.ticketCountText.setText(count+"张");
							}
						}else {
							holder.ticketCountText.setText(count+"张");
						}
					}
						
					// Type-7 example: with count "Park@2" and line_name "Tour", the title becomes
					// "Tour-Park".
					if(lineType.equals("7")){		//类型7时标题为 线路名-名称
						if(count.contains("@")){
							String[] lineName = count.split("@");
							holder.titleText.setText(products+"-"+lineName[0]);
						}else{
							holder.titleText.setText(products);
						}
					}else {
						holder.titleText.setText(products);
					}
					
					holder.priceText.setText(priceStr+"元" );
					// Under filter "2" only order_status "2" (待付款) and "9" (已取消) set the button.
					if(activity.orderHelper.statusFilter.equals("2")){
						if("2".equals(orderStatus)){ //待付款
							holder.statusButton.setBackgroundColor(Color.parseColor("#6aa919"));
							holder.statusButton.setText("待付款");
						}else if("9".equals(orderStatus)){ //取消
							holder.statusButton.setBackgroundColor(Color.parseColor("#e06945"));
							holder.statusButton.setText("已取消");
						}
					}else if(activity.orderHelper.statusFilter.equals("1,3,4,8")){
						// The condition groups as A || (B && C): confirm_status "0" always shows
						// 处理中, while "2" shows it only when order_status is not "4".
						if(order.get("confirm_status") != null){
							if(order.get("confirm_status").toString().equals("0") || 
									(order.get("confirm_status").toString().equals("2")) && !"4".equals(orderStatus)){ 
								holder.statusButton.setBackgroundColor(Color.parseColor("#e06945"));
								holder.statusButton.setText("处理中");
							}else if("3".equals(orderStatus) || "4".equals(orderStatus)){ //退款单
								holder.statusButton.setBackgroundColor(Color.parseColor("#aaaaaa"));
								holder.statusButton.setText("退款单");	
							}else{
								// Checks run in this order: all tickets used, then any refunded,
								// then the date. So an order with 2 tickets, 2 used and 1 refunded
								// shows 已使用.
								if(useTicketNum == countInt){ //已使用
									holder.statusButton.setBackgroundColor(Color.parseColor("#aaaaaa"));
									holder.statusButton.setText("已使用");
								}else if(refundTicketNum > 0){ //处理中
									holder.statusButton.setBackgroundColor(Color.parseColor("#e06945"));
									holder.statusButton.setText("处理中");
								}else{
									java.util.Date orderDay = null;
									java.util.Date nowDay = null;
									// For line types 7 and 2 both sides are reduced to the
									// yyyy-MM-dd pattern, so only the day is compared. Other types
									// parse start_time plus ":00" as yyyy-MM-dd HH:mm:ss against
									// the full server time.
									if (lineType.equals("7") || lineType.equals("2")) {
										orderDay = DateUtils.parseDate((String) time + ":00", "yyyy-MM-dd");
										nowDay = DateUtils.parseDate(DateUtils.formatDate(CleanupManager.serverDate, "yyyy-MM-dd"), "yyyy-MM-dd");
									} else {
										orderDay = DateUtils.parseDate((String) time + ":00", "yyyy-MM-dd HH:mm:ss");
										nowDay = CleanupManager.serverDate;
									}
									// after is strict, so a start moment equal to nowDay still
									// shows 未使用.
									if(nowDay.after(orderDay)){
										holder.statusButton.setBackgroundColor(Color.parseColor("#aaaaaa"));
										holder.statusButton.setText("已过期");
									}else{
										holder.statusButton.setBackgroundColor(Color.parseColor("#6aa919"));
										holder.statusButton.setText("未使用");
									}
								}
							}
						}else{
							// Without confirm_status the 处理中 override is skipped and the refund,
							// used, refunded and date checks apply as above.
							if("3".equals(orderStatus) || "4".equals(orderStatus)){ //退款单
								holder.statusButton.setBackgroundColor(Color.parseColor("#aaaaaa"));
								holder.statusButton.setText("退款单");	
							}else{
								if(useTicketNum == countInt){ //已使用
									holder.statusButton.setBackgroundColor(Color.parseColor("#aaaaaa"));
									holder.statusButton.setText("已使用");
								}else if(refundTicketNum > 0){ //处理中
									holder.statusButton.setBackgroundColor(Color.parseColor("#e06945"));
									holder.statusButton.setText("处理中");
								}else{
									java.util.Date orderDay = null;
									java.util.Date nowDay = null;
									if (lineType.equals("7") || lineType.equals("2")){
										orderDay = DateUtils.parseDate((String) time + ":00","yyyy-MM-dd");
										nowDay = DateUtils.parseDate(DateUtils.formatDate(CleanupManager.serverDate, "yyyy-MM-dd"), "yyyy-MM-dd");
									} else {
										orderDay = DateUtils.parseDate((String) time + ":00", "yyyy-MM-dd HH:mm:ss");
										nowDay = CleanupManager.serverDate;
									}
									if (nowDay.after(orderDay)) {
										holder.statusButton.setBackgroundColor(Color.parseColor("#aaaaaa"));
										holder.statusButton.setText("已过期");
									} else {
										holder.statusButton.setBackgroundColor(Color.parseColor("#6aa919"));
										holder.statusButton.setText("未使用");
									}
								}
							}
						}
					}
					 
			
					// Fresh listeners are created on every bind, replacing those of the row this
					// view showed before.
					convertView.setOnClickListener(new OrderItemClickListener(this,order,holder,orderTime,useTicketNum,
							priceStr, lineId, refundTicketNum));
					holder.detailLayout.setOnClickListener(new OrderButtonClickListener(this,order,holder,orderTime,useTicketNum,
							priceStr, lineId, refundTicketNum));
				}
			}
			
			/*车票*/
			if(activity.orderHelper.ticketStatus != null && !activity.orderHelper.ticketStatus.equals("")){
				// Ticket rows read a different set of keys from the same map. If both statusFilter
				// and ticketStatus are set, this block runs after the order block and overwrites
				// the title, price and row click listener.
				String startStationName = (String) order.get("startstationname");
				String orderNo = (String) order.get("order_no"); 					
				String ticketPrice = (String) order.get("ticket_price");			
				String startTime = (String) order.get("start_time"); 				
				String ticketStatus = (String) order.get("ticket_status");
				String ticketId = (String) order.get("ticket_id");
				String ticketNo = (String) order.get("ticket_no");
				
				holder.titleText.setText(startStationName);
				holder.timeText.setText(startTime);
				holder.orderNoText.setText(orderNo);
				holder.ticketNoText.setText(ticketNo);
				// Nothing in this adapter sets these two views back to VISIBLE.
				holder.ticketCountText.setVisibility(View.GONE);
				holder.hiddenText.setVisibility(View.GONE);
				holder.priceText.setText(ticketPrice+"元");

				convertView.setOnClickListener(new TicketDetailClickListener(this,order,ticketNo,ticketId,ticketPrice,startTime,ticketStatus));
			}
		}
		return convertView;
	}
    
    
    private LayoutInflater inflater;/** 填充 item 布局文件*/
	private List items;/** 数据 */
	protected String queryAction = "queryOrderInf";
}
