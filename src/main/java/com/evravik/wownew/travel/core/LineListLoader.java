/*
 * Starts the line-list requests for nearby, scenic and custom lines. Each load method builds the
 * same queryLineList request from UserApp's server URL and credentials plus city_id, line_type and
 * pageSize 10. It then derives a cache key from the request, looks up the hash stored in CacheDb
 * under that key, and sends it as "hash". The key, hash and line type go to the matching callback,
 * which refills one of the list fields here and launches its list screen.
 */
package com.evravik.wownew.travel.core;

import android.app.Activity;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public final class LineListLoader
{
	/**
	 * These lists are shared state: callbacks clear and refill them, then pass them on in a
	 * Bundle.
	 */
	public List scenicList = new ArrayList();

	public List nearList = new ArrayList();

	List diyList = new ArrayList();

	public Activity activity;

	// 本地数据缓存
	CacheDb cache = new CacheDb();

	/**
	 * Used both as the request name and as the CacheDb query name, so callbacks fetch cached rows
	 * under the same name.
	 */
	final String queryName = "queryLineList";

	public LineListLoader(Activity paramActivity)
	{
		this.activity = paramActivity;
	}

	public final void loadNearLines(String lineType, String cityId)
	{
		String rootUrl = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String sign = UserApp.getInstance().sign;
		String imei = UserApp.getInstance().ticket;

		final RequestConfig request = new RequestConfig(rootUrl, queryName, token,
				sign, imei);

		request.putExtra("city_id", cityId);
		request.putExtra("line_type", lineType);

		request.putExtra("pageSize", "10");

		// 进行数据HashCode比较
		String tempString = RequestHelper2
				.cacheHashKey(request);

		// The key was computed before "hash" is added, so the hash never enters the key. The
		// callback compares the hash in the reply with this value.
		String hash = cache.getHash(queryName, tempString);
		request.putExtra("hash", hash);

		RequestHelper.execute(request, new NearLineCallback(this,
				this.activity, hash, tempString, lineType));
	}

	public final void loadScenicLines(String lineType, String cityId)
	{
		String rootUrl = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String sign = UserApp.getInstance().sign;
		String imei = UserApp.getInstance().ticket;

		final RequestConfig request = new RequestConfig(rootUrl, queryName, token,
				sign, imei);

		request.putExtra("city_id", cityId);
		request.putExtra("line_type", lineType);

		request.putExtra("pageSize", "10");

		// 进行数据HashCode比较
		String tempString = RequestHelper2
				.cacheHashKey(request);

		String hash = cache.getHash(queryName, tempString);
		request.putExtra("hash", hash);

		RequestHelper.execute(request, new ScenicLineCallback(this,
				this.activity, hash, tempString, lineType));
	}

	public final void loadDiyLines(String lineType, String cityId)
	{
		String rootUrl = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String sign = UserApp.getInstance().sign;
		String imei = UserApp.getInstance().ticket;

		final RequestConfig request = new RequestConfig(rootUrl, queryName, token,
				sign, imei);

		request.putExtra("city_id", cityId);
		request.putExtra("line_type", lineType);

		request.putExtra("pageSize", "10");

		// 进行数据HashCode比较
		String tempString = RequestHelper2
				.cacheHashKey(request);

		String hash = cache.getHash(queryName, tempString);
		request.putExtra("hash", hash);

		RequestHelper.execute(request, new DiyLineCallback(this,
				this.activity, hash, tempString, lineType));
	}
}
