/*
 * Handles the reply to a balance query by showing the total balance in the activity title and
 * refilling the controller's shared balances list. It then posts that list to the controller's
 * handler under the message code given at construction. Finally it updates the paging state and
 * the footer and calls showBalances. A failure with code L1 logs the user out and opens the login
 * screen.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

final class BalanceQueryCallback extends SimpleCallback {
	BalanceQueryCallback(BalanceListController controller, Context context, int msg) {
		super(context, false);
		owner = controller;
		what = msg;
		append = false;
	}

	@Override
	public final void onSuccess(Object data) {
		Map<String,Object> results = (Map<String,Object>)((ApiResponse)data).getBody();
		Map<String,Object> balanceMap = (Map<String,Object>)results.get("balanceMap");
		// sum_balance is required, because a missing balanceMap or key throws; the string is
		// stored on the controller and then divided by 100, so "50000" shows as ￥ 500.0.
		owner.balanceSum = balanceMap.get("sum_balance").toString();
		
		BigDecimal sumTotal = new BigDecimal(owner.balanceSum);
		BigDecimal finalTotal = sumTotal.divide(new BigDecimal("100.0"));
		float sumResult = finalTotal.floatValue();
		owner.activity.titleText.setText("￥ "+sumResult);
		
		List<Map<String,Object>> transList = null;
		if(null != results.get("transList")){
			transList = (List<Map<String,Object>>) results.get("transList");
		}
		if(transList != null && transList.size()!=0){
			owner.balances.clear();
			for(int i=0;i<transList.size();i++){
				Map<String,Object> transMap = (Map<String,Object>)transList.get(i);
				if(null != transMap){
					owner.balances.add(transMap);
				}
			}
			Message msg = owner.handler.obtainMessage(what);
			msg.obj=owner.balances;
			msg.sendToTarget();
			// With refreshType 1, if the last record's trans_time equals the lastBalance request
			// parameter, the page counter steps back one and hasMore is set; every other case
			// clears hasMore.
			if( (1 == owner.refreshType ) && (owner.params.get("lastBalance") != null ) && (owner.params.get("lastBalance").equals(((Map<String,Object>)owner.balances.get(owner.balances.size()-1)).get("trans_time").toString()))){
				owner.page-=1;
				owner.hasMore = true;
			}else{
				owner.hasMore = false;
			}
			// Fewer records than pageSize × page, for example 15 against 10 × 2, also ends the
			// load-more indicator; both branches hide footerLayout and show footerText.
			if(owner.balances.size()<(owner.pageSize*owner.page)){
				owner.activity.footerLayout.setVisibility(View.GONE);
				owner.activity.footerText.setVisibility(View.VISIBLE);
				owner.activity.pullDownView.notifyLoadMoreComplete();
				owner.showBalances(owner.balances);
			}else{
				owner.activity.footerText.setVisibility(View.VISIBLE);
				owner.activity.footerLayout.setVisibility(View.GONE);
				owner.showBalances(owner.balances);
			}
		}else{
			UserApp.toastShort("暂无查询结果!");
		}
	}
	
	@Override
	public final void onFailure(String error, String desc) {
		if("L1".equals(error)){
			UserApp.getInstance().setLoggedIn(false);
			UserApp.openActivity(owner.activity, LoginActivity.class);
		}else{
			UserApp. showShortToast(owner.activity, "余额查询失败！");
		}
	}

	private final BalanceListController owner;

	private final int what;

	private final boolean append;

	
}
