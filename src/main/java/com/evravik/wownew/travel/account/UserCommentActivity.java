/*
 * Ticket rating screen. onCreate inflates the comment layout and caches the img_no_load
 * placeholder in AsyncImageLoader's shared cache. It binds the title, two images, three rating
 * bars with labels, the text input, hint, submit button and scroll view, then lets
 * UserCommentController set them up. The back key goes to that controller's confirmExit instead of
 * closing the screen directly.
 */
package com.evravik.wownew.travel.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.R;

/**
 * 车票评价
 */
public class UserCommentActivity extends BaseActivity {

	protected ImageView backImage;
	
	protected TextView titleView;
	
	protected LinearLayout contentLayout;
	
	protected ScrollView scrollView;
	
	protected ImageView imageFirst;
	
	protected ImageView imageSecond;

	protected TextView serviceLabel;
	
	protected RatingBar serviceRatingBar;

	protected TextView environmentLabel;

	protected RatingBar environmentRatingBar;
	
	protected TextView driverLabel;
	
	protected RatingBar driverRatingBar;

	protected EditText commentInput;

	protected TextView hintView;
	
	protected Button submitButton;

	/**
	 * Created with the activity, so it posts to the Looper of the thread that constructed it,
	 * which is normally the main thread.
	 */
	protected Handler handler = new Handler();
	
	private UserCommentController commentHelper = new UserCommentController();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Every id below is looked up in activity_my_use_ticket_user_comment, including ids named
		// like views on other screens, such as txt_count for the title and imageView_qrcode for
		// the first image. A missing id leaves its field null.
		this.setContentView(R.layout.activity_my_use_ticket_user_comment);
		
		Drawable imgDrawable = this.getResources().getDrawable(R.drawable.img_no_load);
		
		AsyncImageLoader.imageCache.put("img_no_load", NetworkUtils.drawableToBitmap(imgDrawable));

		this.titleView = (TextView) this.findViewById(R.id.txt_count);
		
		this.backImage = (ImageView) this.findViewById(R.id.btn_back);
		
		this.imageFirst = (ImageView) this.findViewById(R.id.imageView_qrcode);
		
		this.imageSecond = (ImageView) this.findViewById(R.id.img_second);
		
		this.serviceRatingBar = (RatingBar) this.findViewById(R.id.ratingBar_service_guide);
		
		this.serviceLabel = (TextView) this.findViewById(R.id.txt_service_guide_label);
		
		this.environmentRatingBar = (RatingBar) this.findViewById(R.id.ratingBar_environment);
		
		this.environmentLabel = (TextView) this.findViewById(R.id.txt_environment_label);
		
		this.driverRatingBar = (RatingBar) this.findViewById(R.id.ratingBar_driver);
		
		this.driverLabel = (TextView) this.findViewById(R.id.txt_driver_label);
		
		this.hintView = (TextView) this.findViewById(R.id.txt_date);
		
		this.submitButton = (Button) this.findViewById(R.id.btn_submit);
		
		this.commentInput = (EditText) this.findViewById(R.id.editText_comment);
		
		this.contentLayout = (LinearLayout) this.findViewById(R.id.qr_code_linearLayout);

		// The scroll view is the last lookup, and initView follows only once every view field is
		// bound.
		this.scrollView = (ScrollView) this.findViewById(R.id.ticket_detail_scrollView);

		// Activity初始化
		commentHelper.initView(this);
		
	}
	
	/**
	 * confirmExit runs on back and the key is consumed, so default back handling does not run.
	 * Other keys are passed to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// 关闭页面
			commentHelper.confirmExit();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
