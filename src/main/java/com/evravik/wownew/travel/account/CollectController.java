/*
 * Drives the saved-lines screen. bindActivity must run first to attach the activity, seed the
 * placeholder bitmaps and show the list passed in the launching intent. loadFavorites then
 * requests up to 1000 favorites, and FavoriteCallback refills favorites and calls showFavorites.
 * The adapter shares the favorites list by reference, and CollectHandler reads and replaces this
 * controller's adapter, favList and imgUrl on message 1.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏夹列表界面
 */
public final class CollectController{

	public FavoriteAdapter adapter;
	MyCollectActivity activity;
	public ArrayList<Map<String,Object>> favoriteItems = new ArrayList<Map<String,Object>>();
	public List<Map<String,Object>> favorites = new ArrayList<Map<String,Object>>();
	List<Map<String,Object>> favList;
	/**
	 * Used both as the request action and as the key under which CacheDb stores and looks up
	 * hashes and cached data.
	 */
	final String action = "queryLineFavorite";
	CacheDb helper = new CacheDb();
	String imgUrl;
	/**
	 * These are message codes; CollectHandler switches on the literal values 0, 1, 2 and 10, so
	 * the two must stay in step.
	 */
	final int msgNone = 0;
	final int msgLoad = 1;
	final int msgCount = 2;
	final int msgDelete = 10;
	
	/**
	 * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
	 * that constructs this controller.
	 */
	Handler handler = new CollectHandler(this);
	
	public final void loadFavorites() {
		String hosturl = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String sign = UserApp.getInstance().sign;
		String ticket = UserApp.getInstance().ticket;
		RequestConfig requestConfig = new RequestConfig(hosturl, action, token, sign, ticket);
		requestConfig.deactivate();
		requestConfig.putExtra("pageSize", "1000");
		requestConfig.putExtra("currentPage", "1");
		requestConfig.putExtra("mobile", UserApp.getInstance().getMobile());
		// The cache key is derived from the config and its extras, and the hash stored for that
		// key is sent along so FavoriteCallback can compare it with the hash in the reply.
		String param = RequestHelper2.cacheHashKey(requestConfig);
		String hash = helper.getHash( action, param);
		requestConfig.putExtra("hash", hash);
		RequestHelper2.execute3(requestConfig, new FavoriteCallback(this, activity,hash,param));
	}

	public final void bindActivity(MyCollectActivity context) {
		activity = context;
		
		// The placeholder key stored here must match the one FavoriteAdapter.getView reads under
		// the same Wi-Fi and isShowImg conditions.
		if(NetworkUtils.getNetworkType(activity).equals("WIFI")){
			Drawable dwb = activity.getResources().getDrawable(R.drawable.img_click_loading);
			Bitmap default_loading = NetworkUtils.drawableToBitmap(dwb);
			AsyncImageLoader.imageCache.put("img_click_loading", default_loading);
		}else{
			
			if(MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")){
				Drawable dwb = activity.getResources().getDrawable(R.drawable.img_click_loading);
				Bitmap default_loading = NetworkUtils.drawableToBitmap(dwb);
				AsyncImageLoader.imageCache.put("img_click_loading", default_loading);
			}else{
				
				Drawable dwb = activity.getResources().getDrawable(R.drawable.img_click_load);
				Bitmap default_loading = NetworkUtils.drawableToBitmap(dwb);
				AsyncImageLoader.imageCache.put("img_click_load", default_loading);
			}
		}
		
		activity.ibBack.setOnClickListener(new CollectBackClickListener(this));
		imgUrl = activity.getIntent().getStringExtra("imgUrl");
		// The launching intent must carry favList, since showFavorites calls size on it right
		// away.
		favorites = (List<Map<String, Object>>) activity.getIntent().getSerializableExtra("favList");
		showFavorites(favorites);
	}

	/**
	 * tvTopHeader is visible only for an empty list. A new adapter is built on every call.
	 */
	public final void showFavorites(List<Map<String, Object>> favList) {
		if(favList.size() != 0){
			activity.tvTopHeader.setVisibility(View.GONE);
		}else{
			activity.tvTopHeader.setVisibility(View.VISIBLE);
		}
		// The adapter keeps this same list object, so removals made through the adapter also
		// change the controller's list.
		adapter = new FavoriteAdapter(activity, favList, imgUrl);
		activity.listView.setAdapter(adapter);
	}

}
