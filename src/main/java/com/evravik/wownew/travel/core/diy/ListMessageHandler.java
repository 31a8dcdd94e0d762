/*
 * Applies list results to the travel list screen on the looper of the thread that built the
 * controller. Message 2 carries a page added by load-more, and message 3 carries a full list that
 * replaces the adapter. Both then set the pull view's visibility and load-more state from the
 * controller's counters, comparing the list size with pageCount times pageSize. Any other message
 * code is ignored.
 */
package com.evravik.wownew.travel.core.diy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class ListMessageHandler extends Handler {

	final TravelListController controller;
	
	ListMessageHandler(TravelListController travelListController) {
		controller = travelListController;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
        default:
        	break;
        case 2:
            if (msg.obj != null) {
                List listAdd = (List) msg.obj;
                if (!listAdd.isEmpty()) {
                    if (listAdd.size() > 0) {
                        controller.activity.emptyView.setVisibility(View.GONE);
                        // pageNumber 1 marks a load-more; scrolling to pageCount × pageSize −
                        // pageSize puts the first new line on top, so with pageCount 3 and
                        // pageSize 10 the list jumps to position 20.
                        if (controller.pageNumber == 1) {
                            controller.activity.listView.setSelection(controller.pageCount * controller.pageSize - controller.pageSize);
                        }
                        controller.activity.listView.setVisibility(View.VISIBLE);
                    } else {
                        controller.activity.listView.setVisibility(View.GONE);
                        controller.activity.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (controller.diyList.size() > 0) {
            	controller.activity.pullDownView.setVisibility(View.VISIBLE);
            } else {
            	controller.activity.pullDownView.setVisibility(View.GONE);
            }
            // A full last page means more lines may exist: with pageCount 2 and pageSize 10, 20
            // lines with loadFinished false pass false, while 15 lines pass true.
            if (controller.diyList.size() >= controller.pageCount * controller.pageSize && !controller.loadFinished) {
            	controller.activity.pullDownView.notifyLoadMoreComplete(false);
            	break;
            } else {
            	controller.activity.pullDownView.notifyLoadMoreComplete(true);
            	break;
            }

        case 3:
            if (msg.obj != null) {
            	// The received list is kept in pendingList and handed to a new adapter, and the
            	// visibility check below reads it.
            	controller.pendingList = (List) msg.obj;
                if (controller.pendingList != null) {
                    if (controller.pendingList.size() > 0) {
                        controller.activity.emptyView.setVisibility(View.GONE);
                        controller.lineAdapter = new LineListAdapter(controller, controller.activity, controller.pendingList);
                        controller.activity.listView.setAdapter(controller.lineAdapter);
                        controller.lineAdapter.notifyDataSetChanged();
                        controller.activity.listView.setVisibility(View.VISIBLE);
                    } else {
                    	controller.activity.listView.setVisibility(View.GONE);
                    	controller.activity.emptyView.setVisibility(View.VISIBLE);
                    }
                }
      
            }
            if (controller.pendingList.size() > 0) {
            	controller.activity.pullDownView.setVisibility(View.VISIBLE);
            } else {
            	controller.activity.pullDownView.setVisibility(View.GONE);
            }
            // The footer shows only when diyList holds at least pageCount × pageSize lines, for
            // example 10 when one page was requested.
            if (controller.diyList.size() >= controller.pageCount * controller.pageSize) {
            	controller.activity.pullDownView.setFooterHidden(false);
            	break;
            } else {
            	controller.activity.pullDownView.setFooterHidden(true);
            	break;
            }
		}
	}
	
}
