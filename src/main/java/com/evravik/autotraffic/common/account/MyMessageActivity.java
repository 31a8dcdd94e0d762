/*
 * Lists the user's messages in a pull-down list. The list comes either from a serialized "msgList"
 * intent extra, when "isNoPush" is present, or from a "member_messageList" request for the stored
 * mobile and current city. MessageListCallback and MessageListHandler receive this activity to
 * push results back through loadAdapter and updateListVisibility. A pull-down refresh reruns
 * loadMessages. onResume reloads while needsRefresh is set. loadMessageDetail fetches one message
 * by id with "member_messageInfo", picking the offline or online helper like the other screens.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.DrawableRes;
import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.PullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity
  implements AdapterView.OnItemClickListener, PullDownListener
{
  MessageListAdapter adapter;
  public PullDownView pullDownView;
  ListView listView;
  private ImageButton backButton;
  RelativeLayout noticeLayout;
  private RelativeLayout clickLayout;
  String mobile;
  public int page = 1;
  List messages = new ArrayList();
  /**
   * Set by markNeedsRefresh; while true, each onResume reloads the list. It starts false, so the
   * first resume after onCreate does not send a second request.
   */
  boolean needsRefresh = false;
  Handler handler = new MessageListHandler(this);

  // hides the list when there are no messages
  void updateListVisibility(List paramList) {
    if (paramList.size() > 0) {
      this.pullDownView.setVisibility(0);
    } else {
      this.pullDownView.setVisibility(8);
    }
  }

  /**
   * A new adapter is built on every call, so the list shows exactly paramList and nothing from
   * earlier loads.
   */
  void loadAdapter(List paramList) {
    this.adapter = new MessageListAdapter(this, this, paramList);
    this.listView.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
  }

  void markNeedsRefresh() {
    this.needsRefresh = true;
  }

  @Override
  public final void onRefresh() {
    loadMessages(this.mobile);
  }

  /**
   * Always goes through RequestHelper2.execute3, with no offline branch, and sends fixed
   * "result_type" and "newV" values plus the current city id.
   */
  public final void loadMessages(String paramString) {
    MessageListCallback localMessageListCallback = new MessageListCallback(this, this);

    UserApp.getInstance();
    String str1 = UserApp.getServerUrl();
    String str2 = UserApp.getInstance().token;
    String str3 = UserApp.getInstance().sign;
    String str4 = UserApp.getInstance().ticket;
    RequestConfig localRequestConfig = new RequestConfig(str1, "member_messageList", str2, str3, str4);
    localRequestConfig.putExtra("mobile", paramString);
    localRequestConfig.putExtra("result_type", "0");
    localRequestConfig.putExtra("newV", "1");
    localRequestConfig.putExtra("area_id", UserApp.getInstance().getCurCityId());

    RequestHelper2.execute3(localRequestConfig, localMessageListCallback);
  }

  /**
   * Left empty; auto load-more is turned off in onCreate.
   */
  @Override
  public final void onLoadMore()
  {
  }

  public final void loadMessageDetail(String paramString)
  {
    UserApp.getInstance();
    String str1 = UserApp.getServerUrl();
    String str2 = UserApp.getInstance().token;
    String str3 = UserApp.getInstance().sign;
    String str4 = UserApp.getInstance().ticket;
    RequestConfig localRequestConfig = new RequestConfig(str1, "member_messageInfo", str2, str3, str4);
    localRequestConfig.putExtra("msg_id", paramString);
    // Offline uses RequestHelper with MessageDetailCallback; otherwise RequestHelper2.execute3
    // with MessageDetailTaskCallback.
    if (UserApp.getInstance().offline) {
      MessageDetailCallback localMessageDetailCallback = new MessageDetailCallback(this, this);
      RequestHelper.execute(localRequestConfig, localMessageDetailCallback);
    } else {
      RequestHelper2.execute3(localRequestConfig, new MessageDetailTaskCallback(this, this));
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(LayoutIds2.my_message);
    this.pullDownView = ((PullDownView)findViewById(ViewIds.message_pull_down_view));
    this.pullDownView.setAutoLoadMore(false);
    this.pullDownView.setOnPullDownListener(this);

    this.listView = this.pullDownView.getListView();
    this.listView.setDivider(getApplicationContext().getResources().getDrawable(DrawableRes.list_divider));
    this.listView.setCacheColorHint(0);
    this.listView.setFastScrollEnabled(true);
    this.listView.setFadingEdgeLength(1);
    this.listView.setFocusableInTouchMode(true);
    this.listView.setScrollingCacheEnabled(false);
    this.listView.setOnItemClickListener(this);

    this.noticeLayout = ((RelativeLayout)findViewById(ViewIds.empty_layout));
    this.clickLayout = ((RelativeLayout)findViewById(ViewIds.refresh_layout));
    this.backButton = ((ImageButton)findViewById(ViewIds.back_button));
    this.backButton.setOnClickListener(new MessageBackClickListener(this));
    // The retry click listener is attached only if the empty layout is enabled at creation time.
    if (this.noticeLayout.isEnabled()) {
      this.clickLayout.setOnClickListener(new MessageRefreshClickListener(this));
    }

    this.mobile = UserApp.getInstance().getMobile();
    // Any non-null "isNoPush" value selects the passed-in list, so no request is sent and the
    // load-more indicator is ended by hand.
    if (getIntent().getStringExtra("isNoPush") != null)
    {
      this.messages = ((List)getIntent().getSerializableExtra("msgList"));
      this.pullDownView.notifyLoadMoreComplete();
      loadAdapter(this.messages);
    }
    else {
      loadMessages(this.mobile);
    }
    // Written as a Boolean on every creation, whichever source supplies the list.
    UserApp.getInstance().putAppInfo("myMsgIsNewMark", Boolean.valueOf(true));
    // Without a network the load-more indicator is ended here so it does not keep spinning.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      this.pullDownView.notifyLoadMoreComplete();
    }
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    if (this.needsRefresh)
      loadMessages(this.mobile);
  }
}
