/*
 * Applies the visibility and footer changes that ScenicPresenter.showResults queues after rows
 * arrive. Message 2 is sent in append mode and scrolls to the start of the newest page. Message 3
 * is sent in replace mode and stores the rows as the presenter's currentList. Both then show the
 * pull-down view only when rows exist, and decide whether the load-more footer is shown.
 */
package com.evravik.wownew.travel.core.scenic;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Built with Handler's no-argument constructor, so it is tied to the Looper of the thread that
 * creates the presenter.
 */
final class ScenicMessageHandler extends Handler {
    final ScenicPresenter presenter;

    ScenicMessageHandler(ScenicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                if (message.obj != null) {
                    List results = (List) message.obj;
                    if (!results.isEmpty()) {
                        if (results.size() > 0) {
                            this.presenter.activity.topBar.setVisibility(8);
                            if (this.presenter.loadMode == 1) {
                                // Selects the index of the first row of the latest page; pageIndex
                                // 3 with pageSize 10 selects row 20.
                                this.presenter.activity.mainListView.setSelection((this.presenter.pageIndex * this.presenter.pageSize) - this.presenter.pageSize);
                            }
                            this.presenter.activity.mainListView.setVisibility(0);
                        } else {
                            this.presenter.activity.mainListView.setVisibility(8);
                            this.presenter.activity.topBar.setVisibility(0);
                        }
                    }
                }
                if (this.presenter.scenicList.size() > 0) {
                    this.presenter.activity.pullDownView.setVisibility(0);
                } else {
                    this.presenter.activity.pullDownView.setVisibility(8);
                }
                // The footer stays visible only if at least pageIndex * pageSize rows came back
                // and no end was detected; 20 rows on page 2 keep it, while 15 hide it.
                if (this.presenter.scenicList.size() >= this.presenter.pageIndex * this.presenter.pageSize && !this.presenter.reachedEnd) {
                    this.presenter.activity.pullDownView.setFooterHidden(false);
                    return;
                } else {
                    this.presenter.activity.pullDownView.setFooterHidden(true);
                    return;
                }
            case 3:
                if (message.obj != null) {
                    // currentList now refers to the list passed in the message; the adapter built
                    // below isn't attached here, since showResults attaches its own.
                    this.presenter.currentList = (List) message.obj;
                    if (!this.presenter.currentList.isEmpty()) {
                        if (this.presenter.currentList.size() > 0) {
                            this.presenter.activity.topBar.setVisibility(8);
                            this.presenter.lineAdapter = new ScenicLineAdapter(this.presenter, this.presenter.activity, this.presenter.currentList);
                            this.presenter.activity.mainListView.setVisibility(0);
                        } else {
                            this.presenter.activity.mainListView.setVisibility(8);
                            this.presenter.activity.topBar.setVisibility(0);
                        }
                    }
                }
                if (this.presenter.currentList.size() > 0) {
                    this.presenter.activity.pullDownView.setVisibility(0);
                } else {
                    this.presenter.activity.pullDownView.setVisibility(8);
                }
                // Unlike message 2, this check ignores reachedEnd and counts scenicList rather
                // than currentList.
                if (this.presenter.scenicList.size() >= this.presenter.pageIndex * this.presenter.pageSize) {
                    this.presenter.activity.pullDownView.setFooterHidden(false);
                    return;
                } else {
                    this.presenter.activity.pullDownView.setFooterHidden(true);
                    return;
                }
            default:
                return;
        }
    }
}
