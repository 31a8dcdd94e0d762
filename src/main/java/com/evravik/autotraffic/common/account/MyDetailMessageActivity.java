/*
 * Shows one message: the title and time as plain text, and the content as HTML in a WebView. All
 * three come from the "title", "time" and "content" intent extras. When the content is missing or
 * empty, the empty-state layout is shown instead of loading the WebView.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;

public class MyDetailMessageActivity extends BaseActivity
{
  private ImageButton backButton;
  private TextView titleText;
  private TextView timeText;
  private WebView contentView;
  private RelativeLayout emptyLayout;
  private String title;
  private String time;
  private String content;
  Html.ImageGetter imageGetter = new HtmlImageGetter(this);

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(LayoutIds2.message_detail);
    this.backButton = ((ImageButton)findViewById(ViewIds.back_button));
    this.titleText = ((TextView)findViewById(ViewIds.title_text));
    this.timeText = ((TextView)findViewById(ViewIds.time_text));
    this.contentView = ((WebView)findViewById(ViewIds.content_web_view));
    this.emptyLayout = ((RelativeLayout)findViewById(ViewIds.empty_layout));

    this.title = getIntent().getStringExtra("title");
    this.time = getIntent().getStringExtra("time");
    this.content = getIntent().getStringExtra("content");
    this.backButton.setOnClickListener(new DetailBackClickListener(this));
    this.titleText.setText(this.title);
    this.timeText.setText(this.time);

    // 0 is View.VISIBLE. The HTML is loaded with a null base URL and UTF-8 encoding, so relative
    // references have no site to resolve against.
    if ((this.content == null) || (this.content.equals("")))
      this.emptyLayout.setVisibility(0);
    else
      this.contentView.loadDataWithBaseURL(null, this.content, "text/html", "utf-8", null);
  }
}
