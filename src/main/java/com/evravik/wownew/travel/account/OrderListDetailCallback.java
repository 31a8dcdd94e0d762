/*
 * Handles the order-detail response for one row of the order list. On success it reads the ticket
 * list and order info from the response body and merges them with the row values captured at
 * construction into a Bundle. It then opens MyUseTicketDetailActivity with that Bundle. On failure
 * it shows a toast and finishes the activity. The adapter supplies the activity used for every
 * toast, launch and finish. The row values sit in final fields, so each instance serves one
 * request for one row.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** 
 * 订单详情查看
 * */
final class OrderListDetailCallback extends SimpleCallback {
	/**
	 * Supplies the activity used for every toast, launch and finish in this callback.
	 */
	final OrderListAdapter adapter;
	private final String orderNo;
	private final String numType;
	private final String products;
	private final String createTime;
	private final String confirmStatus;
	private final String useTicketNum;
	private final String refundTicketNum;
	private final String orderPrice;
	private final String lineId;
	
	/**
	 * The row values captured in the list are passed unchanged into the detail screen's bundle.
	 */
	OrderListDetailCallback(OrderListAdapter adapter, Context context, String orderNo, String numType, 
			String products, String createTime, String confirmStatus, String useTicketNum, String refundTicketNum,
			String orderPrice,String lineId) {
		super(context);
		this.adapter = adapter;
		this.orderNo = orderNo;
		this.numType = numType;
		this.products = products;
		this.createTime = createTime;
		this.confirmStatus = confirmStatus;
		this.useTicketNum = useTicketNum;
		this.refundTicketNum = refundTicketNum;
		this.orderPrice = orderPrice;
		this.lineId = lineId;
	}

	@Override
	public final void onSuccess(Object result) {
		// The result is cast straight to ApiResponse and its body to a raw Map, so a body of
		// another type throws ClassCastException here.
		ApiResponse response = (ApiResponse) result;
		Map res = (Map) response.getBody();
		// Without ticketList the order is treated as absent. orderInf must then be present, and a
		// missing line_type counts as a failed query.
		if(res.get("ticketList") != null){
			List ticketList = (List) res.get("ticketList");
			Map orderInf = (Map)res.get("orderInf");
			String startStationName = (String) orderInf.get("start_station"); //出发地 
			String time = (String) orderInf.get("start_time");	//开车时间
			String priceStr = (String) orderInf.get("pay_money");	//价格
			String countStr = (String) orderInf.get("ticket_num"); //购票数量
			String lineName = (String) orderInf.get("line_name");	//路线
			if(orderInf.get("line_type") != null){
				String lineType = (String) orderInf.get("line_type"); 
				String lineNo = (String)orderInf.get("line_no");
				
				String ticketPrice = ""; 		//车票单价  
				String mobile = "";			//电话   
				String username = ""; 		//联系人姓名
				String ticketNo=""; 			//车票编号
				
				// Each of these values is cast to String, so a numeric value from the server would
				// throw ClassCastException; only global_index is converted with toString instead.
				String quitStatus = (String)orderInf.get("quit_status");					//当前订单状态
				String orderTimes = (String) orderInf.get("refund_time");				//退票时间
				String refundMoney = (String) orderInf.get("refund_money");
				String shareContent = (String) orderInf.get("share_content");			//分享时的默认内容
				String lockedTime =  (String) orderInf.get("locked_time");
				String lockTime = (String) orderInf.get("lock_time");
				String lowPrice = (String) orderInf.get("low_price");
				
				String lineImg = (String) res.get("lineImage_url");						//图片
				String lineImgId = (String) res.get("lineImage_id");
				// Thumbnail URL example: lineImg "u" and id "5" give "u?id=5&width=128". A missing
				// value appears as "null" in the text.
				String lineImgUrl = lineImg+"?id="+lineImgId+"&width=128";
				String orderStatus = (String) orderInf.get("order_status");				//订单状态
				String comment_type = (String) orderInf.get("comment_type");			//评论类型
				String global_index = "" ;
				// global_index defaults to "0" when absent. Otherwise its value, of any type, is
				// passed in string form.
				if(orderInf.get("global_index") == null){
					global_index = "0";			
				}else{
					global_index = orderInf.get("global_index").toString();
				}
				
				
				// Only the first ticket fills price, mobile, name and number. A null first entry
				// leaves the empty defaults in place.
				for (int i = 0; i < ticketList.size(); i++) {
					Map tickets = (Map) ticketList.get(i);
					if (tickets != null && i ==0) {
						ticketPrice = (String) tickets.get("ticket_price");
						mobile = (String) tickets.get("passenger_mobile");
						username = (String) tickets.get("passenger_name");
						// A missing ticket_no puts null, not "", into the bundle.
						if(tickets.get("ticket_no") != null){
							ticketNo = (String) tickets.get("ticket_no");
						}else{
							ticketNo = null;
						}
					}
				}
				
				
				
				// The launched screen finds each value only under these exact key strings, which
				// mix styles (order_no, lineName, useticketnum), so copy them exactly when
				// changing either side.
				Bundle b = new Bundle();
				b.putString("lineName",lineName);
				b.putString("order_no", orderNo);
				b.putString("start_time",time);						//开车时间
				b.putString("startstationname", startStationName);				//出行地
				b.putString("username",username);		//姓名
				b.putString("mobile",mobile);			//电话
				b.putString("ticketNum", countStr); 			//购买票数
				b.putString("pay_money",priceStr); 		//订单价格
				b.putString("ticket_price",ticketPrice);	//车票的单价
				b.putString("low_price", lowPrice); 	//车票的最低价格
				b.putString("lineType",lineType);					//路线类型
				b.putString("lineNo",lineNo);				//路线代码
				b.putString("ticketNo",ticketNo);		//车票编号
				b.putString("orderStatus",orderStatus);
				b.putString("quitStatus",quitStatus);				//当前订单状态
				b.putString("refundTime",orderTimes);					//退票时间
				b.putString("refundMoney",refundMoney);
				b.putString("shareContent",shareContent);				//分享时的默认内容
				// The next eight values come from the constructor, that is from the list row, not
				// from the response.
				b.putString("numType",numType);
				b.putString("products", products); 					//路线name
				b.putString("createTime", createTime); 				//订单创建时间
				b.putString("confirmStatus", confirmStatus); 				//是否二次确认 
				b.putString("useticketnum", useTicketNum); 				//已使用票张数
				b.putString("refundticketnum", refundTicketNum); 			//退票张数
				b.putString("orderPrice", orderPrice); 						//价格
				b.putString("lineId", lineId); 								//线路id 
				b.putString("comment_type" ,comment_type);
				b.putString("global_index", global_index);
				b.putString("lockedTime", lockedTime);
				b.putString("lockTime", lockTime);
				// ticketList must be Serializable for this cast.
				b.putSerializable("ticketList", (Serializable) ticketList);	
				b.putString("lineImgUrl",lineImgUrl);

				// Unlike onFailure, this path does not finish the adapter's activity itself.
				MyApp.launchActivity(adapter.activity, MyUseTicketDetailActivity.class, false, b);
			}else {
				// Reached when ticketList exists but line_type is missing. It uses
				// MyApp.toastShort, which takes no activity, unlike the other toasts here.
				MyApp.toastShort("订单详情查询失败！");
			}
		}else {
			// No ticketList: only a toast is shown, and the list activity stays open.
			UserApp.showShortToast(adapter.activity, "暂无订单信息");
		}
	}

	@Override
	public final void onFailure(String errorCode, String errorMessage) {
		// An empty error code shows the busy message, and any other code shows the query failure.
		if (DateUtils.isSystemBusy(errorCode)) {
			UserApp.showShortToast(adapter.activity, "系统繁忙，请稍候再试");
		}else{
			UserApp.showShortToast(adapter.activity, "订单详情查询失败！");
		}
		// The activity is closed on every failure, whichever message was shown.
		adapter.activity.finish(); //关闭当前页面
	}
}
