/*
 * Holds the state of one order payment screen and fills its views. init reads the order from the
 * launching intent, works out what is still owed after the user's balance and then calls
 * bindViews. bindViews sets the texts and the pay method visibility, then installs the click
 * listeners, so init must run before any listener fires. Those listeners write the chosen method
 * back into payWay. confirmExit and handleKeyEvent decide whether leaving needs a confirmation
 * dialog.
 */
package com.evravik.wownew.travel.common.pay;

import android.view.KeyEvent;
import android.view.View;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;

import java.math.BigDecimal;

public final class OrderPayPresenter {
	
	private String lineName,
	lineType,
	startTime,
	ticketNames;
	
	private Float ticketMoney;
	
	protected String queryMethod = "queryOrderInf";
			
	public OrderPayActivity activity = null;
			
	private String ticketNums,
	payWays;
	
	/**
	 * payWay starts as "1" and becomes "5" when only the second method is offered or the user
	 * picks it.
	 */
	public String mti,
	orderNo,
	lockedTime,
	ticketInfo,
	lockTime,
	payWay = "1";
	
	protected boolean paying = false;
	
	/**
	 * userBalance is the intent value divided by 100. payableAmount is the order total minus that
	 * balance, never below zero.
	 */
	public float userBalance = 0.0F,
	payableAmount = 0.0F;
	
	/**
	 * Set on a back key down, so that only a matching key up runs the exit check.
	 */
	protected boolean backPressed = false;
	
	/**
	 * Every view is filled from fields set in init, so this must run after them.
	 */
	private void bindViews() {
		
		this.activity.totalText.setText(new StringBuilder(String.valueOf(this.userBalance))
		.append("元").toString());
		
		this.activity.ticketCountText.setText(String.valueOf(this.payableAmount));
		
		// A start time over 16 characters is cut to 10 for line types "7" and "2", and to 16 for
		// other types. A time of 10 to 16 characters is cut to 10 only for those two types, and
		// any other value is shown whole.
		if (this.startTime.length() > 16) {
			
			if (this.lineType != null && (this.lineType.equals("7")
					|| this.lineType.equals("2")))
				
				this.activity.priceText
				.setText(this.startTime.substring(0, 10));
			
			else
				
				this.activity.priceText
				.setText(this.startTime.substring(0, 16));
			
		} else if (this.startTime.length() >= 10
				&& this.lineType != null
				&& (this.lineType.equals("7") || this.lineType.equals("2"))) {
			
			this.activity.priceText
			.setText(this.startTime.substring(0, 10));
			
		} else {
			
			this.activity.priceText.setText(this.startTime);
			
		}
		
		this.activity.timeText.setText(new StringBuilder(String.valueOf(this.ticketMoney))
		.append("元").toString());
		
		// When a payment is resumed, the ticket and line texts come ready made from the intent,
		// and lineName is the fallback when line_inf is absent.
		if (this.activity.getIntent().getStringExtra("goOnPay") != null
				&& this.activity.getIntent().getStringExtra("goOnPay").equals("true")) {
			
			this.ticketInfo = this.activity.getIntent()
					.getStringExtra("ticket_inf");
			
			this.activity.dateText.setText(this.ticketInfo);
			
			if (this.activity.getIntent().getStringExtra("line_inf") != null)
				
				this.activity.nameText.setText(this.activity.getIntent()
						.getStringExtra("line_inf"));
			
			else
				
				this.activity.nameText.setText(this.lineName);
			
		} else if (this.ticketNames.contains(",")
				&& this.ticketNums.contains(",")) {
			
			// Names and counts pair by index, so ticket_nums needs at least as many entries as
			// ticket_names. Example: names "A,B" and counts "2,1" build "nullA2张/B1张/", which
			// becomes "A2张/B1张".
			String[] names = this.ticketNames.split(",");
			
			String[] nums = this.ticketNums.split(",");
			
			String ticketText = null;
			
			int count = names.length;
			
			for (int k = 0; k < count; k++) {
				
				String name = names[k];
				
				String text;
				
				text = new StringBuilder(String.valueOf(ticketText))
						.append(name).toString();
				
				String num = nums[k];
				
				text = new StringBuilder(String.valueOf(text))
						.append(num).append("张/").toString();
				
				ticketText = text;
				
			}
			
			this.activity.nameText.setText(this.lineName);
			
			// drop the leading "null" and the trailing "/"
		    ticketText = ticketText.substring(
							4,
							ticketText.length() - 1);
			
			this.activity.dateText.setText(ticketText);
			
		} else {
			
			// Only line type "7" still has an "@" here, because init turns it into a space for
			// other types. Example: "X@Y" with count "3" shows the line name plus "-X", and "Y3张".
			if (this.lineType.equals("7")) {
				
				if (this.ticketNames.contains("@")) {
					
					String tempTicketStr = this.ticketNames;
					
					String[] ticketStrs = tempTicketStr.split("@");
					
					String ticketName = ticketStrs[0];
					
					String ticketDateStr = ticketStrs[1];
					
					this.activity.nameText.setText(new StringBuilder(String.valueOf(this.lineName))
					.append("-").append(ticketName).toString());
					
					this.activity.dateText.setText(new StringBuilder(String.valueOf(ticketDateStr))
					.append(this.ticketNums).append("张").toString());
					
				} else {
					
					this.activity.nameText.setText(this.lineName);
					
					this.activity.dateText.setText(new StringBuilder(String.valueOf(this.ticketNames))
					.append(this.ticketNums).append("张").toString());
					
				}
				
			} else {
				
				this.activity.nameText.setText(this.lineName);
				
				this.activity.dateText.setText(new StringBuilder(String.valueOf(this.ticketNames))
				.append(this.ticketNums).append("张").toString());
				
			}
			
		}
		
		this.activity.seatText
				.setText("1.订单确定支付后信息不可修改，系统将保留订单"
						+ this.lockTime + "分钟，请及时支付；");
		
		// An empty list disables paying. "1" shows only alipay and "5" shows only wechat, which
		// then is the pay way. For a comma list only the first two entries count. Any other value
		// leaves the visibility as laid out.
		if (this.payWays == null || this.payWays.equals("")) {
			
			this.activity.payButton.setEnabled(false);
			
		} else if (this.payWays.equals("1")) {
			
			this.activity.alipayRadio.setVisibility(View.VISIBLE);
			
			this.activity.alipayLayout.setVisibility(View.VISIBLE);
			
			this.activity.wechatRadio.setVisibility(View.GONE);
			
			this.activity.wechatLayout.setVisibility(View.GONE);
			
		} else if (this.payWays.equals("5")) {
			
			this.activity.alipayRadio.setVisibility(View.GONE);
			
			this.activity.alipayLayout.setVisibility(View.GONE);
			
			this.activity.wechatRadio.setVisibility(View.VISIBLE);
			
			this.activity.wechatLayout.setVisibility(View.VISIBLE);
			
			this.payWay = "5";
			
		} else if (this.payWays.contains(",")) {
			
			// Example: "1,5" and "5,1" show both methods and leave payWay at "1". "1,3" shows only
			// alipay. "3,5" shows only wechat and sets payWay to "5". The list needs at least two
			// entries.
			String[] payWayStr = this.payWays.split(",");
			
			if (payWayStr[0].equals("1") && payWayStr[1].equals("5")) {
				
				this.activity.alipayRadio.setVisibility(View.VISIBLE);
				
				this.activity.wechatRadio.setVisibility(View.VISIBLE);
				
				this.activity.alipayLayout.setVisibility(View.VISIBLE);
				
				this.activity.wechatLayout.setVisibility(View.VISIBLE);
				
			} else if (payWayStr[0].equals("5") && payWayStr[1].equals("1")) {
				
				this.activity.alipayRadio.setVisibility(View.VISIBLE);
				
				this.activity.wechatRadio.setVisibility(View.VISIBLE);
				
				this.activity.alipayLayout.setVisibility(View.VISIBLE);
				
				this.activity.wechatLayout.setVisibility(View.VISIBLE);
				
			} else if (payWayStr[0].equals("1") && !payWayStr[1].equals("5")
					|| payWayStr[1].equals("1") && !payWayStr[0].equals("5")) {
				
				this.activity.alipayRadio.setVisibility(View.VISIBLE);
				
				this.activity.wechatRadio.setVisibility(View.GONE);
				
				this.activity.alipayLayout.setVisibility(View.VISIBLE);
				
				this.activity.wechatLayout.setVisibility(View.GONE);
				
			} else if (!payWayStr[0].equals("1") && payWayStr[1].equals("5")
					|| !payWayStr[1].equals("1") && payWayStr[0].equals("5")) {
				
				this.activity.alipayRadio.setVisibility(View.GONE);
				
				this.activity.wechatRadio.setVisibility(View.VISIBLE);
				
				this.activity.alipayLayout.setVisibility(View.GONE);
				
				this.activity.wechatLayout.setVisibility(View.VISIBLE);
				
				this.payWay = "5";
				
			}
			
		}
		
		this.activity.payWayGroup
				.setOnCheckedChangeListener(new PayWayChangeListener(this));
		
		this.activity.alipayLayout
				.setOnClickListener(new SelectBalancePayListener(this));
		
		this.activity.wechatLayout
				.setOnClickListener(new SelectOtherPayListener(this));
		
		this.activity.backButton.setOnClickListener(new ExitClickListener(this));
		
		this.activity.payButton
				.setOnClickListener(new OrderPayButtonListener(this));
		
	}
		
	/**
	 * A visible payingLayout means a payment is under way, so leaving needs confirmation, and
	 * otherwise the activity finishes at once. The positive button hands off to
	 * FinishDialogListener, and cancel just closes the dialog.
	 */
	final void confirmExit() {
		
		if (this.activity.payingLayout.isShown()) {
			
			UserApp.createDialogBuilder(this.activity)
					.setTitle("温馨提示")
					.setMessage("订单支付还未完成，确定退出吗？")
					.setPositiveButton("确定",
							new FinishDialogListener(this))
					.setNegativeButton("取消", null).show();
			
		} else {
			
			this.activity.finish();
			
		}
		
	}
	
	/**
	 * The intent must hold line_type, because it is compared without a null check, and
	 * ticket_moneys must hold a number that Float.parseFloat accepts.
	 */
	public final void init(OrderPayActivity context) {
		
		this.activity = context;
		
		this.lineName = this.activity.getIntent().getStringExtra("line_name");
		
		this.lineType = this.activity.getIntent().getStringExtra("line_type");
		
		this.startTime = this.activity.getIntent()
				.getStringExtra("start_time");
		
		this.ticketNames = this.activity.getIntent().getStringExtra(
				"ticket_names");
		
		// Other line types lose the "@" separator because only type "7" splits ticket names on it
		// in bindViews.
		if (!this.lineType.equals("7") && this.ticketNames != null
				&& this.ticketNames.indexOf("@") >= 0) {
			
			this.ticketNames = this.ticketNames.replace("@", " ");
			
		}
		
		this.ticketMoney = Float.parseFloat(this.activity.getIntent()
				.getStringExtra("ticket_moneys"));
		
		this.orderNo = this.activity.getIntent().getStringExtra("order_no");
		
		this.ticketNums = this.activity.getIntent().getStringExtra(
				"ticket_nums");
		
		this.payWays = this.activity.getIntent().getStringExtra("startDate");
		
		this.lockTime = this.activity.getIntent().getStringExtra("lock_time");
		
		this.lockedTime = this.activity.getIntent().getStringExtra("lockedTime");
		
		// payWays ends as the pay_ways extra, or "1,5" for both methods when that extra is absent.
		if (this.activity.getIntent().getStringExtra("pay_ways") != null)
			
			this.payWays = this.activity.getIntent()
					.getStringExtra("pay_ways");
		
		else
			
			this.payWays = "1,5";
		
		this.mti = this.activity.getIntent().getStringExtra("mti");
		
		// The balance arrives in hundredths, so "1250" becomes 12.5. Without the extra it stays 0.
		if (this.activity.getIntent().getStringExtra("user_balance") != null)
			
			this.userBalance = Float.parseFloat(this.activity.getIntent()
					.getStringExtra("user_balance")) / 100.0F;
		
		// Both floats go through their string form into BigDecimal for the subtraction. Example: a
		// total of 30.0 and a balance of 12.5 leave 17.5 payable, while a balance of 40.0 gives
		// -10, which is clamped to 0.
		BigDecimal moneyDecimal = new BigDecimal("" + this.ticketMoney);
		
		BigDecimal balanceDecimal = new BigDecimal(new StringBuilder(
				String.valueOf(this.userBalance)).toString());
		
		BigDecimal difference = moneyDecimal
				.subtract(balanceDecimal);
		
		this.payableAmount = difference.floatValue();
		
		if (!(this.payableAmount > 0.0F)) {
			
			this.payableAmount = 0.0F;
			
		}
		
		this.bindViews();
		
	}
	
	/**
	 * Queries the order by number using the session token, sign and ticket. OrderDetailCallback
	 * gets this presenter, the activity and the number, and the cache age of 86400000 ms is 24
	 * hours.
	 */
	protected final void queryOrderDetail(String orderNumber) {
			
		RequestConfig requestConfig = new RequestConfig(UserApp
				.getInstance().getServerUrl(), "queryOrderInf",
				UserApp.getInstance().token, UserApp.getInstance().sign,
				UserApp.getInstance().ticket);
		
		requestConfig.setMaxAgeMillis(86400000L);
		
		requestConfig.putExtra("orderNo", orderNumber);
		
		RequestHelper.execute(requestConfig, new OrderDetailCallback(this,
				this.activity, orderNumber));
		
	}
	
	/**
	 * Both back key events are consumed. The down only sets backPressed, and the up runs
	 * confirmExit only when that flag is set, so a key up on its own does nothing. Other keys
	 * return false.
	 */
	protected final boolean handleKeyEvent(KeyEvent event) {
		
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			
			this.backPressed = true;
			
			return true;
			
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			
			if (this.backPressed) {
				
				this.backPressed = false;
				
				this.confirmExit();
				
			}
			
			return true;
			
		} else {
			
			return false;
			
		}
		
	}
	
}
