/*
 * Runs the order-creation form. onCreate looks up every view into fields and binds a
 * CreateOrderPresenter, which holds totalPrice, priceList, placeNum and stageId and reaches the
 * views back through its activity reference. onResume replays state left by other screens, read
 * from static AppFlags fields, the app parameter "isOrderWxShare" and the user setting
 * "is_agree_book_agreement". It resets the insurance controls, the ticket list and the shown total
 * before calling super.onResume. Activity results and the back key are passed on to the presenter.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class CreateOrderActivity extends BaseActivity {
	public RelativeLayout contactLayout;
	/** 车票 布局  */
	public LinearLayout ticketContainer;
	public ScrollView scrollView;
	/** 旅客信息 布局  */
	public RelativeLayout passengerLayout;
	/** 线路信息 布局  */
	public RelativeLayout lineInfoLayout;
	/** 保险 左布局  */
	public LinearLayout insuranceLayout;
	/** 保险 文本  */
	public TextView insuranceText;
	/** 保险 复选框  */
	public CheckBox insuranceCheckBox;
	/** 返回按钮  */
	public ImageButton backButton;
	/** 标题栏右侧按钮  */
	public ImageButton closeButton;
	/** 标题里面的文字，如描述详情  */
	public TextView headerText;
	/** 车票价格  */
	public TextView totalPriceText;
	/** 订单总价  */
	public TextView totalText;
	/** 下部 提交按钮  */
	public Button submitButton;
	TextView dateText, tripText, agreementText, insuranceNoticeText,
			ticketTypeText, ticketPriceText;
	protected TextView titleText;
	RelativeLayout ticketCountLayout, phoneLayout, nameLayout;
	ImageView ticketTypeIcon, ticketPriceIcon, ticketCountIcon, contactIcon;
	EditText nameEdit, phoneEdit;	
	CheckBox agreeCheckBox;
	/** 数据，引用活动以及请求 */
	public CreateOrderPresenter orderHelper = new CreateOrderPresenter();
	private Runnable refreshTask = new ScrollToTopRunnable(this);


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Every result goes to the presenter with only its result code and data; the request code
		// is not used to tell requests apart, and super is not called.
		orderHelper.onActivityResult(resultCode, result);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createorder_layout);
		
		backButton=(ImageButton)findViewById(R.id.app_back_btn);
		closeButton=(ImageButton)findViewById(R.id.app_last_btn);
		headerText=(TextView)findViewById(R.id.top_text);
		totalPriceText=(TextView)findViewById(R.id.price_text);
		totalText=(TextView)findViewById(R.id.total_text);
		submitButton=(Button)findViewById(R.id.create_order_btn);
		titleText=(TextView)findViewById(R.id.price_title);
		ticketContainer=(LinearLayout)findViewById(R.id.ticket_container_layout);
		
		contactLayout=(RelativeLayout)findViewById(R.id.select_contact_layout);
		passengerLayout=(RelativeLayout)findViewById(R.id.passager_container_layout);
		lineInfoLayout=(RelativeLayout)findViewById(R.id.line_info_layout);
		insuranceCheckBox=(CheckBox)findViewById(R.id.insuance_covered_cb);
		insuranceLayout=(LinearLayout)findViewById(R.id.getinsnote_layout);
		insuranceText=(TextView)findViewById(R.id.insuance_covered_msg_tv);
		insuranceNoticeText=(TextView)findViewById(R.id.order_notice);
		nameEdit=(EditText)findViewById(R.id.pass_name);
		phoneEdit=(EditText)findViewById(R.id.pass_phone);
		agreeCheckBox=(CheckBox)findViewById(R.id.get_note_cb);

		nameLayout=(RelativeLayout)findViewById(R.id.name_layout);

		phoneLayout=(RelativeLayout)findViewById(R.id.pass_phone_layout);
		agreementText=(TextView)findViewById(R.id.ticket_book_desc);
		dateText=(TextView)findViewById(R.id.order_date);
		tripText=(TextView)findViewById(R.id.order_trip);
		ticketTypeText=(TextView)findViewById(R.id.ticket_type);
		ticketPriceText=(TextView)findViewById(R.id.ticket_price);
		ticketTypeIcon=(ImageView)findViewById(R.id.ticket_type_icon);
	
		ticketPriceIcon=(ImageView)findViewById(R.id.ticket_price_icon);
		ticketCountIcon=(ImageView)findViewById(R.id.ticket_count_icon);
		contactIcon=(ImageView)findViewById(R.id.select_contact_icon);
		ticketCountLayout=(RelativeLayout)findViewById(R.id.ticket_count_layout);
		
		// Binding comes after every lookup; onResume reaches the views through
		// orderHelper.activity, so this must run before the first resume.
		this.orderHelper.bindActivity(this);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Line activities are finished first, then the key still goes to super, so the default
			// back handling runs as well.
			orderHelper.finishLineActivities();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		// flagOne locks the insurance option: the checkbox and its layout are disabled and drawn
		// with insse_box_n. Clearing flagFour here skips the ticket reset block further down on
		// this resume.
		if(AppFlags.flagOne){
			AppFlags.flagFour=false;
			orderHelper.activity.insuranceCheckBox.setEnabled(false);
			orderHelper.activity.insuranceCheckBox.setButtonDrawable(R.drawable.insse_box_n);
			orderHelper.activity.insuranceLayout.setEnabled(false);
				// "##0.0" keeps one decimal and no grouping, so a total of 7 shows as "7.0" and
				// 1234.56 as "1234.6".
				DecimalFormat dFormat=new DecimalFormat("##0.0");
				orderHelper.activity.totalText.setText(dFormat.format(orderHelper.totalPrice));
			
		}else{
			DecimalFormat dFormat=new DecimalFormat("##0.0");
			orderHelper.activity.totalText.setText(dFormat.format(orderHelper.totalPrice));
			// flagThree is one-shot: it unchecks insurance once and is cleared, so later resumes
			// leave the box alone.
			if(AppFlags.flagThree){
				orderHelper.activity.insuranceCheckBox.setChecked(false);
				AppFlags.flagThree=false;
			}
		}
		
	// The parameter is read with "" as default, and only the exact value "false" triggers the
	// reset below.
	if(MyApp.requireInstance().getAppParam("isOrderWxShare", "")!=null){
		if(MyApp.requireInstance().getAppParam("isOrderWxShare", "").equals("false")){
			AppFlags.flagOne=false;
			// This undoes the flagOne lock: insurance is unchecked, re-enabled and drawn with
			// app_check_state_n, and the total is shown again.
			orderHelper.activity.insuranceCheckBox.setChecked(false);
			orderHelper.activity.insuranceCheckBox.setEnabled(true);
			orderHelper.activity.insuranceLayout.setEnabled(true);
			orderHelper.activity.insuranceCheckBox.setButtonDrawable(R.drawable.app_check_state_n);
			DecimalFormat dFormat=new DecimalFormat("##0.0");
			orderHelper.activity.totalText.setText(dFormat.format(orderHelper.totalPrice));
			// Writing null consumes the parameter, so this reset runs once for each time the value
			// is set.
			MyApp.requireInstance().putAppParam("isOrderWxShare", null);
		}
	}
		
    // flagFour rebuilds the ticket section from scratch and is not cleared here, so the rebuild
    // repeats on each resume while the flag stays set.
    if(AppFlags.flagFour){   
    	
    	
    	if(orderHelper.activity.ticketContainer!=null){
    		orderHelper.activity.ticketContainer.removeAllViews();	
		}
	// priceList is replaced by a single adult entry with price "0.0" and an empty id, and placeNum
	// drops to "0", all before initView runs.
	orderHelper.priceList.clear();
	Map<String,Object> ticketItem=new HashMap();
	ticketItem.put("ticket_name","成人");
	ticketItem.put("favourable_price","0.0");	 
	ticketItem.put("ticket_id", "");
	orderHelper.priceList.add(ticketItem);
	orderHelper.placeNum="0";
	AppFlags.flagOne=false;
	orderHelper.activity.insuranceCheckBox.setChecked(false);
	orderHelper.activity.insuranceCheckBox.setEnabled(true);
	orderHelper.activity.insuranceLayout.setEnabled(true);
	orderHelper.activity.insuranceCheckBox.setButtonDrawable(R.drawable.app_check_state_n);
	orderHelper.initView();
	// stageId is cleared only after initView has run.
	orderHelper.stageId=null;
	
    }
    
    	// A "1" stored elsewhere ticks the agreement box once; the stored value is cleared so
    	// later resumes do not tick it again.
    	String isAgreeBookAgreementParam=UserApp.getInstance().getAppInfo("is_agree_book_agreement");
        if(isAgreeBookAgreementParam!=null & "1".equals(isAgreeBookAgreementParam)){
        	UserApp.getInstance().putAppInfo("is_agree_book_agreement", (Object) null);
        	orderHelper.activity.agreeCheckBox.setChecked(true);
        }	
	// Registered under a fixed key, replacing any earlier instance; super.onResume is called only
	// after all of the state above has been applied.
	MyApp.requireInstance().activityMap.put("CreateOrderActivity", this);
	super.onResume();
	}



}
