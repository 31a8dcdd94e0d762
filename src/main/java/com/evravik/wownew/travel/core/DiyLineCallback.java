/*
 * Handles the reply to the custom-line query sent by LineListLoader.loadDiyLines and opens
 * DIYTravelListActivity with the result. When the hash in the reply equals the hash the loader
 * sent, the server is treated as reporting no change, and the list is rebuilt from the cached JSON
 * in the loader's CacheDb. Otherwise the list comes straight from lineList in the reply body. Both
 * paths clear and refill the loader's shared diyList before passing it in a Bundle with line_type.
 * Failure code "L1" marks the user logged out and opens the login screen; any other failure shows
 * its message as a toast.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.core.diy.DIYTravelListActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class DiyLineCallback extends SimpleCallback
{
  /**
   * Read and written in onSuccess: its cache, queryName, diyList and activity all belong to the
   * loader.
   */
  final LineListLoader loader;
  /**
   * Hash found in the cache before the request was sent; onSuccess compares it with the hash in
   * the reply.
   */
  private final String hash;
  /**
   * Cache key from RequestHelper2.cacheHashKey, used to fetch the cached row for this exact
   * request.
   */
  private final String requestBody;
  private final String lineType;
  
  DiyLineCallback(LineListLoader loader2, Context context, String hash, String requestBody, String lineType)
  {
    super(context);
    this.loader = loader2;
    this.hash = hash;
    this.requestBody = requestBody;
    this.lineType = lineType;
  }

  @Override
  public final void onSuccess(Object response) {
		ApiResponse apiResponse = (ApiResponse) response;
		Map targetMap = (Map) apiResponse.getBody();

		String responseHash = apiResponse.getHash();

		// A null reply hash fails this test and falls through to the reply-body branch.
		if (hash.equals(responseHash))
		{
			MyApp.logDebug2("没有数据变更");

			CacheDb cache = this.loader.cache;
			List cacheList = cache.fetch(this.loader.queryName, this.requestBody);

			LineListLoader lineLoader = this.loader;

			String lineType = this.lineType;

			// Only the first cached row is read; its json_data entry holds the JSON text of an
			// earlier reply.
			Map jsonMap = (Map) cacheList.get(0);

			Map resultMap = new HashMap();

			JsonMapFiller fillerMap = new JsonMapFiller();

			try
			{
				// If the text does not parse, resultMap stays empty, lineList is absent, and an
				// empty list is launched.
				fillerMap.fill(new JSONObject(jsonMap.get("json_data")
						.toString()), resultMap);
			}
			catch (JSONException e)
			{
			}

			List log = new ArrayList();

			if (resultMap.get("lineList") != null)
			{
				log = (List) resultMap.get("lineList");
			}

			// The list belongs to the loader and is reused across requests, so it is cleared
			// before refilling.
			lineLoader.diyList.clear();

			for (int i = 0; i < log.size(); i++)
			{
				Map lineMap = (Map) log.get(i);

				// Cached entries are copied key by key, so only these six keys reach the list
				// screen; any other key in the cached entry is dropped.
				Map itemMap = new HashMap();

				itemMap.put("img_url", (String) lineMap.get("img_url"));

				itemMap.put("line_name",
						(String) lineMap.get("line_name"));

				itemMap.put("line_no",
						(String) lineMap.get("line_no"));

				itemMap.put("low_price",
						(String) lineMap.get("low_price"));

				itemMap.put("bought_count",
						(String) lineMap.get("bought_count"));

				itemMap.put("stations", lineMap.get("stations"));

				lineLoader.diyList.add(itemMap);
			}

			Bundle bundle = new Bundle();

			bundle.putString("line_type", lineType);

			// The cast relies on diyList being the ArrayList created in LineListLoader, which is
			// Serializable.
			bundle.putSerializable("diyList",
					(Serializable) lineLoader.diyList);

			MyApp.launchActivity(lineLoader.activity,
					DIYTravelListActivity.class, false, bundle);
		}
		else
		{
			MyApp.logDebug2("有数据变更");

			// With no body, nothing is launched and diyList keeps its previous contents.
			if (targetMap != null)
			{
				List log = null;

				if (targetMap.get("lineList") != null)
				{
					log = (List) targetMap.get("lineList");
				}

				this.loader.diyList.clear();

				if (log != null)
				{
					for (int i = 0; i < log.size(); i++)
					{
						Map lineMap = (Map) log.get(i);

						// Null entries are skipped, so the list can be shorter than lineList.
						if (lineMap != null)
						{
							this.loader.diyList.add(lineMap);
						}
					}
				}

				Bundle bundle = new Bundle();

				bundle.putString("line_type", this.lineType);

				bundle.putSerializable("diyList",
						(Serializable) loader.diyList);

				MyApp.launchActivity(loader.activity,
						DIYTravelListActivity.class, false, bundle);
			}

		}

  }

  @Override
  public final void onFailure(String code, String message) {
    // "L1" leads to a logout and the login screen instead of a toast.
    if ("L1".equals(code))
	{

		UserApp.getInstance().setLoggedIn(
				false);

		UserApp.openActivity(loader.activity,
				LoginActivity.class);
	}
	else
	{

		UserApp.showShortToast(loader.activity,
				message);
	}
  }

}
