/*
 * Shows the user's orders in a pull-down list. loadOrders sends a "queryOrder" request with status
 * "1,2" through RequestHelper2.execute3, and OrderListCallback receives this activity to hand
 * results to showOrders. showOrders sets a fresh adapter and ends both the refresh and load-more
 * indicators. The "orderIsChange" app info flag ties screens together: onCreate resets it to
 * "false", and onResume reloads the list from empty buffers whenever it reads "true", then resets
 * it.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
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
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity
  implements AdapterView.OnItemClickListener, PullDownListener
{
  protected List orders;
  ListView listView;
  RelativeLayout emptyLayout;
  private RelativeLayout clickLayout;
  private ImageButton backButton;
  List orderBuffer;
  PullDownView pullDownView = null;

  /**
   * Both indicators are ended here, so each response path that calls this stops the pull-down
   * animation whether it came from a refresh or a first load.
   */
  void showOrders(List paramList) {
    OrderAdapter localOrderListAdapter = new OrderAdapter(this, this, paramList);
    this.listView.setAdapter(localOrderListAdapter);
    localOrderListAdapter.notifyDataSetChanged();
    this.pullDownView.notifyRefreshComplete();
    this.pullDownView.notifyLoadMoreComplete();
  }

  @Override
  public final void onRefresh() {
    loadOrders();
  }

  @Override
  public final void onLoadMore()
  {
  }

  /**
   * Builds the request from the server URL and the current token, sign and ticket; a pull-down
   * refresh lands here through onRefresh.
   */
  public final void loadOrders() {
    OrderListCallback localOrderListCallback = new OrderListCallback(this, this);

    UserApp.getInstance();
    String str1 = UserApp.getServerUrl();
    String str2 = UserApp.getInstance().token;
    String str3 = UserApp.getInstance().sign;
    String str4 = UserApp.getInstance().ticket;
    RequestConfig localRequestConfig = new RequestConfig(str1, "queryOrder", str2, str3, str4);
    localRequestConfig.putExtra("status", "1,2");
    RequestHelper2.execute3(localRequestConfig, localOrderListCallback);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(LayoutIds2.my_order);
    this.pullDownView = ((PullDownView)findViewById(ViewIds.order_pull_down_view));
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
    this.listView.setOnTouchListener(new OrderTouchListener(this));

    this.emptyLayout = ((RelativeLayout)findViewById(ViewIds.empty_layout));
    this.clickLayout = ((RelativeLayout)findViewById(ViewIds.order_refresh_layout));

    // The retry click listener is attached only if the empty layout is enabled at creation time.
    if (this.emptyLayout.isEnabled()) {
      this.clickLayout.setOnClickListener(new OrderToggleClickListener(this));
    }
    this.backButton = ((ImageButton)findViewById(ViewIds.back_button));
    this.backButton.setOnClickListener(new OrderBackClickListener(this));

    // Reset before the first load, so the onResume that follows onCreate does not send a second
    // request.
    UserApp.getInstance().putAppInfo("orderIsChange", "false");

    // Both lists are null on a fresh creation, so the null checks only matter if onCreate runs
    // again on the same instance.
    if (this.orderBuffer != null) {
      this.orderBuffer.clear();
    }
    if (this.orders != null) {
      this.orders.clear();
    }
    this.orderBuffer = new ArrayList();
    this.orders = new ArrayList();
    loadOrders();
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
    // Only the exact string "true" triggers a reload; a null or any other value leaves the current
    // list alone.
    if ((UserApp.getInstance().getAppInfo("orderIsChange") != null) && (UserApp.getInstance().getAppInfo("orderIsChange").equals("true")))
    {
      if (this.orderBuffer != null) {
        this.orderBuffer.clear();
      }
      if (this.orders != null) {
        this.orders.clear();
      }
      if (this.orderBuffer != null) {
        this.orderBuffer.clear();
      }

      // Fresh lists replace the cleared ones before the request is sent, then the flag is set back
      // to "false" so later resumes do not reload again until it changes.
      this.orderBuffer = new ArrayList();
      this.orders = new ArrayList();
      loadOrders();

      UserApp.getInstance().putAppInfo("orderIsChange", "false");
    }

    super.onResume();
  }
}
