package com.evravik.wownew.travel.core.diy;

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
import com.evravik.wownew.travel.R;

/**
 * @category 线路详情
 * 
 *
 */
public class DiyLineDetailActivity extends BaseActivity {

    /**
     * Views are protected so LineDetailController, in the same package, can fill them in.
     */
    protected ImageButton backButton;// 回退按钮
    protected ImageButton callButton;// 呼叫按钮
    protected Gallery imageGallery; // 图片画廊
    protected LinearLayout priceLayout, detailLayout, photoLayout, dateLayout, bottomLayout,
            dayLayout;
    protected RelativeLayout nameLayout, callLayout;
    protected TextView titleText, priceText, dateText, dateValueText, ruleText, routeText;
    protected WebView descWebView, ruleWebView, noticeWebView;
    protected ImageView logoImage, photoImage, shareImage;
    protected Button actionButton;
    protected ImageButton shareButton;// 分享按钮
    protected RelativeLayout routeLayout;// 路线
    protected LinearLayout ruleLayout;// 包含的规则
    /**
     * The click listeners in this package read line data such as companyTel, lineNo and lineStatus
     * from this controller.
     */
    private LineDetailController presenter = new LineDetailController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diy_line_detail);

        // Turns off the BaseActivity swipe-to-finish behaviour for this screen.
        swipeToFinish = false;

        backButton = (ImageButton)findViewById(R.id.back_btn);
        actionButton = (Button)findViewById(R.id.action_btn);
        shareButton = (ImageButton)findViewById(R.id.topright_share_btn);
        callButton = (ImageButton)findViewById(R.id.topright_call_btn);
        titleText = (TextView)findViewById(R.id.desc_title_text);
        descWebView = (WebView)findViewById(R.id.desc_webview);
        priceText = (TextView)findViewById(R.id.detail_price_text);
        dateText = (TextView)findViewById(R.id.detail_date_text);
        imageGallery = (Gallery)findViewById(R.id.photo_gallery);
        photoLayout = (LinearLayout)findViewById(R.id.photo_layout);
        priceLayout = (LinearLayout)findViewById(R.id.price_layout);
        nameLayout = (RelativeLayout)findViewById(R.id.lineinfo_layout);
        callLayout = (RelativeLayout)findViewById(R.id.call_layout);
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
        detailLayout = (LinearLayout)findViewById(R.id.detail_layout);
        logoImage = (ImageView)findViewById(R.id.lineinfo_logo);
        photoImage = (ImageView)findViewById(R.id.photo_star_image);
        shareImage = (ImageView)findViewById(R.id.kong_star_image);
        dateLayout = (LinearLayout)findViewById(R.id.date_linear_layout);
        dateValueText = (TextView)findViewById(R.id.detail_date_value);
        dayLayout = (LinearLayout)findViewById(R.id.day_layout);
        routeLayout = (RelativeLayout)findViewById(R.id.route_layout);
        routeText = (TextView)findViewById(R.id.detail_route_text);
        ruleLayout = (LinearLayout)findViewById(R.id.rule_layout);
        ruleWebView = (WebView)findViewById(R.id.desc_webview_rule_detail);
        ruleText = (TextView)findViewById(R.id.desc_title_text_rule_detail);
        noticeWebView = (WebView)findViewById(R.id.desc_webview_notice);

        // Runs only after every view lookup above, since the controller receives the whole
        // activity.
        presenter.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate. The controller
        // decides whether to reload.
        presenter.refreshIfNeeded();
    }
}
