/*
 * Binds the views of a line detail screen and hands the activity to a LineDetailController, which
 * fills those views and handles their clicks. The view fields are protected, which in Java also
 * grants package access, so the controller in this package reads and writes them directly. init
 * runs only after every field is bound, and onResume asks the controller to refresh when it sees a
 * need.
 */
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
    protected ImageButton contactButton;// 电话咨询按钮
    protected RelativeLayout routeLayout;// 路线
    protected LinearLayout ruleLayout;// 包含的规则
    private LineDetailController presenter = new LineDetailController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diy_line_detail);

        // Turns off the swipeToFinish flag inherited from BaseActivity for this screen.
        swipeToFinish = false;

        backButton = (ImageButton)findViewById(R.id.btn_left);
        actionButton = (Button)findViewById(R.id.btn_book);
        shareButton = (ImageButton)findViewById(R.id.share);
        // Several fields are bound to ids whose names differ from the field, such as callButton to
        // btn_pingjia and contactButton to btn_advice; the controller goes by the field, so layout
        // edits must keep these ids.
        callButton = (ImageButton)findViewById(R.id.btn_pingjia);
        contactButton = (ImageButton)findViewById(R.id.btn_advice);
        titleText = (TextView)findViewById(R.id.subject);
        descWebView = (WebView)findViewById(R.id.share_reason);
        priceText = (TextView)findViewById(R.id.price_text);
        // dateText is bound to the omoney view, and further down dateValueText is bound to
        // linenumber; the controller uses the field names, not the ids.
        dateText = (TextView)findViewById(R.id.omoney);
        imageGallery = (Gallery)findViewById(R.id.gallery_flow);
        photoLayout = (LinearLayout)findViewById(R.id.layout_dot);
        priceLayout = (LinearLayout)findViewById(R.id.all_share_reason_layout);
        nameLayout = (RelativeLayout)findViewById(R.id.detail_header);
        callLayout = (RelativeLayout)findViewById(R.id.marketPriceLayout);
        bottomLayout = (LinearLayout)findViewById(R.id.line_cost_top_layout);
        detailLayout = (LinearLayout)findViewById(R.id.line_book_top_layout);
        logoImage = (ImageView)findViewById(R.id.line_image);
        photoImage = (ImageView)findViewById(R.id.share_image);
        shareImage = (ImageView)findViewById(R.id.collection);
        dateLayout = (LinearLayout)findViewById(R.id.wavesLayout);
        dateValueText = (TextView)findViewById(R.id.linenumber);
        dayLayout = (LinearLayout)findViewById(R.id.line_weixin_share_layout);
        routeLayout = (RelativeLayout)findViewById(R.id.weixin_share_layout);
        routeText = (TextView)findViewById(R.id.weixin_share_text);
        ruleLayout = (LinearLayout)findViewById(R.id.refund_explain_layout);
        ruleWebView = (WebView)findViewById(R.id.cost_text);
        ruleText = (TextView)findViewById(R.id.refund_explain_txt);
        noticeWebView = (WebView)findViewById(R.id.book_notice_text);

        // Calling init before the lookups above would hand the controller null view fields.
        presenter.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.refreshIfNeeded();
    }
}
