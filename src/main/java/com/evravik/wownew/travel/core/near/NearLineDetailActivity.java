package com.evravik.wownew.travel.core.near;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;

public class NearLineDetailActivity extends BaseActivity {

	protected ImageButton backButton, favoriteButton, shareButton;
	protected Button submitButton;
	
	protected RelativeLayout headerLayout;
	
	protected TextView titleText;
	protected WebView descWebView;
	protected TextView priceText;
	protected TextView priceLabel;
	protected LinearLayout galleryLayout;
	protected Gallery photoGallery;
	protected ImageView leftArrow, rightArrow;
	protected TextView bookText;
	protected ImageView playIcon;
	protected LinearLayout infoLayout;
	protected RelativeLayout dayLayout;
	protected RelativeLayout seqLayout;
	protected RelativeLayout timeLayout;
	protected TextView dayText;
	protected TextView dateText;
	protected RelativeLayout mapLayout;
	protected LinearLayout orderLayout;
	protected LinearLayout ticketLayout;
	protected LinearLayout noteLayout;
	protected TextView countText;
	
	protected RelativeLayout bottomLayout;
	protected RelativeLayout themeLayout;
	
	protected ImageView closeIcon;
	private LineDetailPresenter helper = new LineDetailPresenter();
	  
	protected TextView ratingText;
	
	protected ImageView shareIcon;
	protected ImageView photoImage;
	protected TextView reviewText;
	protected LinearLayout reviewLayout;
	protected LinearLayout commentLayout;
	protected WebView commentWebView;
	protected LinearLayout footerLayout;
	protected TextView footerText;
	  
	 @Override
	protected void onCreate(Bundle bundle)
	{
	    super.onCreate(bundle);
	    setContentView(2130903079);
	    swipeToFinish = false;
	    backButton = (ImageButton)findViewById(2131296258);
	    submitButton = (Button)findViewById(2131296402);
	    shareButton = (ImageButton)findViewById(2131296400);
	    favoriteButton = (ImageButton)findViewById(2131296401);
	    titleText = (TextView)findViewById(2131296373);
	    descWebView = (WebView)findViewById(2131296389);
	    priceText = (TextView)findViewById(2131296376);
	    dayText = (TextView)findViewById(2131296484);
	    dateText = (TextView)findViewById(2131296489);
	    bookText = (TextView)findViewById(2131296496);
	    priceLabel = (TextView)findViewById(2131296497);
	    countText = (TextView)findViewById(2131296495);
	    ratingText = (TextView)findViewById(2131296379);
	    photoGallery = (Gallery)findViewById(2131296368);
	    galleryLayout = (LinearLayout)findViewById(2131296369);
	    infoLayout = (LinearLayout)findViewById(2131296385);
	    themeLayout = (RelativeLayout)findViewById(2131296478);
	    dayLayout = (RelativeLayout)findViewById(2131296386);
	    seqLayout = (RelativeLayout)findViewById(2131296485);
	    timeLayout = (RelativeLayout)findViewById(2131296490);
	    mapLayout = (RelativeLayout)findViewById(2131296378);
	    orderLayout = (LinearLayout)findViewById(2131296477);
	    ticketLayout = (LinearLayout)findViewById(2131296394);
	    noteLayout = (LinearLayout)findViewById(2131296390);
	    leftArrow = (ImageView)findViewById(2131296482);
	    rightArrow = (ImageView)findViewById(2131296384);
	    playIcon = (ImageView)findViewById(2131296487);
	    closeIcon = (ImageView)findViewById(2131296493);
	    photoImage = (ImageView)findViewById(2131296367);
	    shareIcon = (ImageView)findViewById(2131296366);
	    reviewLayout = (LinearLayout)findViewById(2131296380);
	    reviewText = (TextView)findViewById(2131296370);
	    commentLayout = (LinearLayout)findViewById(2131296652);
	    commentWebView = (WebView)findViewById(2131296655);
	    footerLayout = (LinearLayout)findViewById(2131296381);
	    headerLayout = (RelativeLayout)findViewById(2131296360);
	    footerText = (TextView)findViewById(2131296383);
	    bottomLayout = (RelativeLayout)findViewById(2131296657);
	    helper.attachActivity(this);
	}


	 @Override
	protected void onResume()
	 {
	    super.onResume();
	    helper.refreshIfNeeded();
	}
}
