/*
 * Fills the account screen of the owning loader's activity from an account-summary response:
 * balance, order, ticket and favourite counts, a comment badge and a message count. The message
 * count's colour, and a new-mark view in the parent MainActivity, depend on unread messages and
 * pending comments. Values arrive as strings in the response body map, and only the comment and
 * message counts are parsed as ints. A failed request changes nothing, so the screen keeps
 * whatever it showed before.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MainActivity;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 账户资金
 * 
 */
final class AccountInfoLoader extends BaseRequest {
    /**
     * Supplies the activity whose views are looked up and updated on success.
     */
    final AccountDataLoader owner;

	AccountInfoLoader(AccountDataLoader activity2, Context activity) {
		super(activity, false);
		
		this.owner = activity2;
	}

	@Override
	public final void onFailure(String status, String message) {
	}

	@Override
	public final void onSuccess(Object result) {
		ApiResponse response = (ApiResponse) result;
		Map map = (Map) response.getBody();
		
		String payorderCount = (String)map.get("payordercount");//已付款
		String waitPayCount = (String)map.get("waitpayordercount");//等付款
		String balance = (String)map.get("balance");//余额
		String commentCount = (String)map.get("waitcommentcount");//待点评
		String collectionCount = (String)map.get("favoriteCount");//收藏
		String ticketCount = (String)map.get("waituseticket");//待乘车
		
		// The badge is touched only when the key is present, so a missing waitcommentcount leaves
		// its visibility as it was.
		if (commentCount != null) {
			if (Integer.parseInt(commentCount) > 0) {
                ((ImageView) owner.activity.findViewById(R.id.iv_account_dianping)).setVisibility(View.VISIBLE);
			} else {
                ((ImageView) owner.activity.findViewById(R.id.iv_account_dianping)).setVisibility(View.GONE);
			}
		}
		
		// The balance arrives in cents: "12345" becomes 123.45 and shows as "余额:￥123.45", and "5"
		// shows as 0.05 because the pattern keeps one integer digit. A null balance makes
		// Float.valueOf throw NullPointerException.
		Float numberInCent = Float.valueOf(balance) / 100;
		DecimalFormat f = new DecimalFormat("##0.00");
		
        ((TextView) owner.activity.findViewById(R.id.tv_account_money)).setText("余额:￥" + f.format(numberInCent));
        ((TextView) owner.activity.findViewById(R.id.tv_account_dzf)).setText(waitPayCount);
        ((TextView) owner.activity.findViewById(R.id.tv_account_order_yfk)).setText(payorderCount);
        ((TextView) owner.activity.findViewById(R.id.tv_account_drc)).setText(ticketCount);
        ((TextView) owner.activity.findViewById(R.id.tv_account_ticket_shoucang)).setText(collectionCount);
		
		if (map.get("msgCount") != null) {
            ((TextView) owner.activity.findViewById(R.id.tv_account_msg)).setText((String) map.get("msgCount"));

            int msgCount = Integer.parseInt((String)map.get("msgCount"));
            int waitCommentCount = commentCount != null ? Integer.parseInt(commentCount) : 0;
   
            Object isNewMark = UserApp.getInstance().getAppObject("myMsgIsNewMark");
    		// Unread messages not yet marked as seen (the myMsgIsNewMark app object is absent or
    		// false) turn the count orange. Otherwise pending comments show the new mark.
    		// Otherwise the mark is hidden. For example, msgCount 0 with waitCommentCount 2 gives
    		// grey text and a visible mark.
    		if (msgCount > 0 && (isNewMark == null || !(Boolean) isNewMark)) {
                ((TextView) owner.activity.findViewById(R.id.tv_account_msg)).setTextColor(Color.parseColor("#e06945"));
    		} else if(waitCommentCount > 0) { //需要显示点评标识
    			if(msgCount == 0){
                    ((TextView) owner.activity.findViewById(R.id.tv_account_msg)).setTextColor(Color.parseColor("#666666"));
    			}

    			// A parent exists only when the activity is hosted inside another. The cast
    			// assumes that host is MainActivity.
    			if(owner.activity.getParent()!=null) {
    				MainActivity mainActivity = (MainActivity)owner.activity.getParent();
    				if(!mainActivity.findViewById(R.id.new_mark).isShown()) {
    					mainActivity.findViewById(R.id.new_mark).setVisibility(View.VISIBLE);
    				}
    			}
    		} else {
                ((TextView) owner.activity.findViewById(R.id.tv_account_msg)).setTextColor(Color.parseColor("#666666"));
    			
    			if(owner.activity.getParent()!=null) {
    				MainActivity mainActivity = (MainActivity)owner.activity.getParent();
    				if(mainActivity.findViewById(R.id.new_mark).isShown()) {
    					mainActivity.findViewById(R.id.new_mark).setVisibility(View.GONE);
    				}
    			}
    		}  
		}
	}
}
