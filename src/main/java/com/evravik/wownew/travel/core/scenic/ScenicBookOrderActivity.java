/*
 * Builds the ticket-booking order form. onCreate binds the form's views and gives this activity to
 * ScenicOrderController. Results from launched activities go to the controller's handleResult.
 * Each onResume brings the share option, total price, ticket list and agreement checkbox in line
 * with the global AppFlags and the values stored in MyApp and UserApp, then registers this screen
 * in MyApp.activityMap. The flags and stored values are one-shot: each branch that uses one clears
 * it, so it acts once.
 */
package com.evravik.wownew.travel.core.scenic;

import com.evravik.wownew.travel.R;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * 景点门票预定
 */
public class ScenicBookOrderActivity extends BaseActivity {

	public ScrollView scrollView;
	/**
	 * Passes only resultCode and data to the controller; requestCode is ignored, so every result
	 * takes the same path through handleResult.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.handleResult(resultCode, data);
	}

	/**
	 * Wraps this activity in a ScrollToTopRunnable when the instance is constructed, before any
	 * view is bound.
	 */
	private Runnable refreshTask = new ScrollToTopRunnable(this);

	/*
	 * 界面顶端控件
	 */
	public ImageButton backButton, helpButton;

	public TextView priceText, dateText, totalPriceText;
	public Button submitButton;

	/*
	 * 门票名和门市价
	 */
	public LinearLayout ticketContainer;
	/*
	 * 门票列表
	 */
	public RelativeLayout ticketListLayout;

	public CheckBox shareCheckBox;
	public LinearLayout shareLayout;
	public TextView shareHintText;

	TextView contactLabel;
	EditText nameInput, phoneInput;
	CheckBox agreeCheckBox;

	TextView agreementText, dateLabel, adultLabel, childLabel, noteLabel;

	ImageView arrowLeft, arrowRight, sceneImageLeft, sceneImageRight;

	RelativeLayout bottomBar;

	/**
	 * onResume reaches every view through presenter.activity rather than through this activity's
	 * own fields.
	 */
	public ScenicOrderController presenter = new ScenicOrderController();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scenic_book_order);

		// 顶端控件
		backButton = (ImageButton) findViewById(R.id.btn_order_back);
		helpButton = (ImageButton) findViewById(R.id.btn_title_back);

		dateText = (TextView) findViewById(R.id.scenic_order_date);
		// 门市价
		priceText = (TextView) findViewById(R.id.scenic_order_price);
		totalPriceText = (TextView) findViewById(R.id.scenic_totle_price);

		submitButton = (Button) findViewById(R.id.scenic_order_submit);


		ticketContainer = (LinearLayout) findViewById(R.id.scenic_order_rooms);
		ticketListLayout = (RelativeLayout) findViewById(R.id.scenic_order_roomslayout);

		shareCheckBox = (CheckBox) findViewById(R.id.hotel_share_checkbox);
		shareLayout = (LinearLayout) findViewById(R.id.hotel_share_layout);
		shareHintText = (TextView) findViewById(R.id.hotel_share_hint);


		contactLabel = (TextView) findViewById(R.id.scenic_order_contact_right);
		nameInput = (EditText) findViewById(R.id.guest_input);
		phoneInput = (EditText) findViewById(R.id.scenic_order_contact_number);
		agreeCheckBox = (CheckBox) findViewById(R.id.scenic_order_agreement_checkbox);
		agreementText = (TextView) findViewById(R.id.scenic_order_agreement_click);
		dateLabel = (TextView) findViewById(R.id.scenic_book_main_hero_date_value);
		adultLabel = (TextView) findViewById(R.id.scenic_book_main_hero_adult_value);
		childLabel = (TextView) findViewById(R.id.scenic_book_main_hero_child_value);
		noteLabel = (TextView) findViewById(R.id.scenic_book_main_hero_scene_note);
		arrowLeft = (ImageView) findViewById(R.id.scenic_book_main_hero_left_arrow);
		arrowRight = (ImageView) findViewById(R.id.scenic_book_main_hero_right_arrow);
		sceneImageLeft = (ImageView) findViewById(
				R.id.scenic_book_main_hero_scene_value);
		sceneImageRight = (ImageView) findViewById(
				R.id.scenic_book_main_hero_scene_image);
		bottomBar = (RelativeLayout) findViewById(
				R.id.scenic_book_main_bookhero);

		// Runs after all findViewById calls, so the controller sees the views already bound.
		presenter.bindActivity(this);
	}

	@Override
	protected void onResume() {
		// This local copy hides the field of the same name for the rest of the method.
		ScenicOrderController presenter = this.presenter;
		// Runs before the reset check (flagFour). Clearing flagFour here keeps an already shared
		// order from having its ticket list reset on this pass.
		if (AppFlags.flagOne) {
			// 已分享：分享选项不可再操作
			AppFlags.flagFour = false;
			presenter.activity.shareCheckBox.setEnabled(false);
			presenter.activity.shareCheckBox.setButtonDrawable(R.drawable.btn_checkbox02_unclick);
			presenter.activity.shareLayout.setEnabled(false);
			// "##0.0" always keeps one decimal place and at least one integer digit, e.g. a
			// unitPrice of 25 shows as "25.0" and 7.86 as "7.9". Both branches show the unit price
			// as the total.
			DecimalFormat format = new DecimalFormat("##0.0");
			presenter.activity.totalPriceText.setText(format.format(presenter.unitPrice));
		} else {
			DecimalFormat format = new DecimalFormat("##0.0");
			presenter.activity.totalPriceText.setText(format.format(presenter.unitPrice));
			// One-shot: it unchecks the share box and then clears itself, so it acts only on the
			// first resume after it is set.
			if (AppFlags.flagThree) {
				presenter.activity.shareCheckBox.setChecked(false);
				AppFlags.flagThree = false;
			}
		}
		// Acts only when the stored value is the literal string "false". It undoes what the
		// flagOne branch above did, turning the share controls back on and clearing flagOne, then
		// stores null so it does not run again.
		if (MyApp.getInstance().getAppParam("isOrderWxShare", "") != null
				&& MyApp.getInstance().getAppParam("isOrderWxShare", "").equals("false")) {
			AppFlags.flagOne = false;
			presenter.activity.shareCheckBox.setChecked(false);
			presenter.activity.shareCheckBox.setEnabled(true);
			presenter.activity.shareLayout.setEnabled(true);
			presenter.activity.shareCheckBox.setButtonDrawable(R.drawable.btn_weixin_check);
			DecimalFormat format = new DecimalFormat("##0.0");
			presenter.activity.totalPriceText.setText(format.format(presenter.unitPrice));
			MyApp.getInstance().putAppParam("isOrderWxShare", null);
		}
		// Rebuilds the list as a single default adult entry with price "0.0" and an empty
		// ticket_id. The count and share state are reset, initView() redraws from the new list,
		// and the chosen stage is dropped.
		if (AppFlags.flagFour) {
			// 重置门票列表为一张默认成人票
			if (presenter.activity.ticketContainer != null) {
				presenter.activity.ticketContainer.removeAllViews();
			}
			presenter.priceList.clear();
			Map map = new HashMap<>();
			map.put("ticket_name", "成人");
			map.put("favourable_price", "0.0");
			map.put("ticket_id", "");
			presenter.priceList.add(map);
			// The count is kept as the string "0", not a number.
			presenter.ticketNum = "0";
			AppFlags.flagOne = false;
			presenter.activity.shareCheckBox.setChecked(false);
			presenter.activity.shareCheckBox.setEnabled(true);
			presenter.activity.shareLayout.setEnabled(true);
			presenter.activity.shareCheckBox.setButtonDrawable(R.drawable.btn_weixin_check);
			presenter.initView();
			// Cleared only after initView() has redrawn the list, so the redraw still sees the
			// earlier stage.
			presenter.stageId = null;
		}
		// The user's agreement is held in UserApp as "1". It is used once: cleared to null, then
		// the checkbox is ticked.
		String s = UserApp.getInstance().getAppInfo("is_agree_book_agreement");
		if (s != null && "1".equals(s)) {
			UserApp.getInstance().putAppInfo("is_agree_book_agreement", (Object) null);
			presenter.activity.agreeCheckBox.setChecked(true);
		}
		// Each resume stores this instance under the key "CreateOrderActivity", replacing any
		// earlier entry for that key.
		MyApp.getInstance().activityMap.put("CreateOrderActivity", this);
		// Called after all state has been brought in line, not at the start.
		super.onResume();
	}
}
