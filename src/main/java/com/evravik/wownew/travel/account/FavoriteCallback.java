/*
 * Handles the reply to the favorites query. When the hash in the reply equals the hash stored
 * locally, the favorites are read from the first cached row's json_data; otherwise they come from
 * the response body. Either way it sets the controller's imgUrl, refills its favorites list with
 * the non-null entries, posts message 1 and calls showFavorites.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FavoriteCallback extends BaseRequest {

	FavoriteCallback(CollectController controller, Context context, String hash,
			String param) {
		super(context, false);
		owner = controller;
		// cachedHash is the hash CacheDb held for this request, and rawResponse holds the cache
		// key string rather than a response.
		cachedHash = hash;
		rawResponse = param;
	}

	@Override
	public final void onSuccess(Object data) {
		ApiResponse response = (ApiResponse) data;
		Map<String,Object> results = (Map<String,Object>)response.getBody();
		// An equal hash selects the cached copy, and the response body is not read on this path.
		if(cachedHash.equals(response.getHash())){
			Map<String,Object> cache = (Map<String,Object>) owner.helper.fetch(owner.action, rawResponse).get(0);
			Map<String, Object> tmap = new HashMap<String, Object>();
			JsonMapFiller jmf = new JsonMapFiller();
			try {
				jmf.fill(new JSONObject(cache.get("json_data").toString()),
						tmap);
			} catch (JSONException e) {

			}
			// imgUrl must be present in the parsed data, since toString is called on it without a
			// null check.
			owner.imgUrl = tmap.get("imgUrl").toString();
			if(tmap.get("favoriteList") != null){
				List<Map<String,Object>> favoriteList = (List<Map<String,Object>>)tmap.get("favoriteList");
				owner.favorites.clear();
				for(int i=0;i<favoriteList.size();i++){
					Map<String,Object> favoriteMap = (Map<String,Object>)favoriteList.get(i);
					if(null != favoriteMap){
						owner.favorites.add(favoriteMap);
					}
				}
				Message msg = owner.handler.obtainMessage(1);
				msg.obj=owner.favorites;
				msg.sendToTarget();
				owner.showFavorites(owner.favorites);
			}else{
				UserApp.showShortToast(owner.activity, "暂无数据！");
			}
		}else{
			// With a differing hash and a null body, nothing is shown and no message is posted.
			if(results != null){
				owner.imgUrl = results.get("imgUrl").toString();
				if(results.get("favoriteList") != null){
					List<Map<String,Object>> favoriteList = (List<Map<String,Object>>)results.get("favoriteList");
					owner.favorites.clear();
					for(int i=0;i<favoriteList.size();i++){
						Map<String,Object> favoriteMap = (Map<String,Object>)favoriteList.get(i);
						if(null != favoriteMap){
							owner.favorites.add(favoriteMap);
						}
					}
					Message msg = owner.handler.obtainMessage(1);
					msg.obj=owner.favorites;
					msg.sendToTarget();
					owner.showFavorites(owner.favorites);
				}else{
					UserApp.showShortToast(owner.activity, "暂无数据！");
				}
			}
		}
	}

	@Override
	public final void onFailure(String error, String desc) {
		// The pull-down list is hidden on any failure; code L1 also clears the login state and
		// opens the login screen, while other codes show the server's desc text in a toast.
		owner.activity.pullDownView.setVisibility(View.GONE);
		if ("L1".equals(error)) {
			UserApp.getInstance().setLoggedIn(false);
			UserApp.openActivity(owner.activity, LoginActivity.class);
		} else {
			UserApp.showShortToast(owner.activity, desc);
		}
	}
	
	private final String cachedHash;
	private final String rawResponse;
	private final CollectController owner;
}
