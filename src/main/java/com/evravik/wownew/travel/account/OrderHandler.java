/*
 * Receives order-list messages on the UI thread from OrderPresenter, OrderListCallback and
 * OrderQueryCallback. A message with what 1 carries the list to show. That list becomes the
 * presenter's orders, a fresh OrderListAdapter is built on it, and the list, the pull-down view
 * and the empty layout are switched to match. The no-argument Handler constructor binds it to the
 * looper of the thread that constructs the presenter.
 */
package com.evravik.wownew.travel.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class OrderHandler extends Handler {

    final OrderPresenter presenter;

    OrderHandler(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                final Object obj = msg.obj;
                break;
            }
            case 1: {
                if (msg.obj != null) {
                    this.presenter.orders = (List) msg.obj;
                    // An empty list hides the list and shows the empty layout before finishRefresh runs.
                    if (this.presenter.orders != null) {

                        if (presenter.orders.size() > 0) {
                            this.presenter.activity.pullDownView.setVisibility(View.VISIBLE);
                        } else {
                            this.presenter.activity.pullDownView.setVisibility(View.GONE);
                        }
                        if (presenter.orders.size() > 0) {
                            this.presenter.activity.emptyLayout.setVisibility(View.GONE);
                            this.presenter.activity.listView.setVisibility(View.VISIBLE);
                            // A new adapter is made for every message instead of updating the old
                            // one, so the adapter always wraps the list just delivered.
                            this.presenter.adapter = new OrderListAdapter(this.presenter.activity, this.presenter.orders);
                            this.presenter.activity.listView.setAdapter(this.presenter.adapter);
                            this.presenter.adapter.notifyDataSetChanged();
                        } else {
                            this.presenter.activity.listView.setVisibility(View.GONE);
                            this.presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // This runs even when msg.obj is null, so each what-1 message releases the
                // pull-down refresh indicator.
                this.presenter.activity.pullDownView.notifyRefreshComplete();
                break;
            }
        }
    }
}
