/*
 * Applies list updates on the handler's thread. Only message 1 changes anything: it rebuilds the
 * adapter from the posted list and toggles the list and pull-down views.
 */
package com.evravik.wownew.travel.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;
import java.util.Map;

final class CollectHandler extends Handler {
	CollectHandler(CollectController controller) {
		super();
		owner = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			// do nothing
			Object result = msg.obj;
			break;
		case 1:
			// A null obj keeps the previous favList, which must then already be set because its
			// size is read below.
			if(msg.obj!=null){
				owner.favList = (List<Map<String, Object>>) msg.obj;
				if (!owner.favList.isEmpty()) {
					if (owner.favList.size() > 0) {
						owner.activity.tvTopHeader.setVisibility(View.GONE);
						owner.adapter = new FavoriteAdapter(owner.activity, owner.favList, owner.imgUrl);
						owner.activity.listView.setAdapter(owner.adapter);
						owner.adapter.notifyDataSetChanged();
						owner.activity.listView.setVisibility(View.VISIBLE);
					} else {
						owner.activity.listView.setVisibility(View.GONE);
						owner.activity.tvTopHeader.setVisibility(View.VISIBLE);
					}
				}
			}
			if(owner.favList.size()>0){
				owner.activity.pullDownView.setVisibility(View.VISIBLE);
			}else{
				owner.activity.pullDownView.setVisibility(View.GONE);
			}
			// Ends the pull-to-refresh animation whether or not the list changed.
			owner.activity.pullDownView.notifyRefreshComplete();
			break;
		case 2: {
			// Codes 2 and 10 only read the count as an Integer, and nothing is updated.
			if(msg.obj!=null){
				int count = (Integer)msg.obj;
			}
			break;
		}
		case 10: {
			if(msg.obj!=null){
				int count = (Integer)msg.obj;
			}
			break;
		}
		}
	}
	
	private final CollectController owner;
}
