/*
 * Main-thread handler that NearController.showLines posts to once rows are ready. It switches
 * between the list and the retry layout and decides whether the load-more footer shows. What 2
 * comes in load-more mode and scrolls to the start of the new page. What 3 comes for a fresh load
 * and stores the posted list as the controller's lineResults.
 */
package com.evravik.wownew.travel.core.near;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class MessageHandler extends Handler {
    final NearController owner;

    MessageHandler(NearController controller) {
        owner = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            if (msg.obj != null) {
                List list = (List) msg.obj;
                if (!list.isEmpty()) {
                    if (list.size() > 0) {
                        owner.activity.pullLayout.setVisibility(View.GONE);
                        if (owner.pageMode == 1) {
                            // Scrolls to where the new page begins; for example, page 3 with size
                            // 10 selects position 20.
                            owner.activity.listView.setSelection(owner.pageNumber * owner.pageSize - owner.pageSize);
                        }
                        owner.activity.listView.setVisibility(View.VISIBLE);
                    } else {
                        owner.activity.listView.setVisibility(View.GONE);
                        owner.activity.pullLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (owner.lineList.size() > 0) {
                owner.activity.pullDownView.setVisibility(View.VISIBLE);
            } else {
                owner.activity.pullDownView.setVisibility(View.GONE);
            }
            // The footer is hidden when fewer than pageNumber * pageSize rows exist or when
            // LineListCallback flagged the end.
            if (owner.lineList.size() < owner.pageNumber * owner.pageSize || owner.endReached) {
                owner.activity.pullDownView.setFooterHidden(true);
            } else {
                owner.activity.pullDownView.setFooterHidden(false);
            }
            break;
        case 3:
            if (msg.obj != null) {
                // The posted list itself becomes lineResults; it is the same list object showLines
                // received.
                owner.lineResults = (List) msg.obj;
                if (!owner.lineResults.isEmpty()) {
                    if (owner.lineResults.size() > 0) {
                        owner.activity.pullLayout.setVisibility(View.GONE);
                        owner.lineAdapter = new NearLineAdapter(owner, owner.activity, owner.lineResults);
                        owner.activity.listView.setVisibility(View.VISIBLE);
                    } else {
                        owner.activity.listView.setVisibility(View.GONE);
                        owner.activity.pullLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (owner.lineResults.size() > 0) {
                owner.activity.pullDownView.setVisibility(View.VISIBLE);
            } else {
                owner.activity.pullDownView.setVisibility(View.GONE);
            }
            // Unlike what 2, this branch ignores endReached and compares only lineList's size
            // against the requested row count.
            if (owner.lineList.size() < owner.pageNumber * owner.pageSize) {
                owner.activity.pullDownView.setFooterHidden(true);
            } else {
                owner.activity.pullDownView.setFooterHidden(false);
            }
            break;
        }
    }
}
