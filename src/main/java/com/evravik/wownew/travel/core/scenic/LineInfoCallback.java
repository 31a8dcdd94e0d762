/*
 * Handles the reply to the line-info query and then lets the presenter bind the data and set up
 * the image gallery. A reply hash equal to the request key means the line is read from the
 * queryLineInf cache row; otherwise the response body is used.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Context;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.account.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LineInfoCallback extends SimpleCallback
{
  private final String requestKey;
  private final String lineId;
  final ScenicLineDetailPresenter panel;

  LineInfoCallback(ScenicLineDetailPresenter paramScenicLineDetailPresenter, Context paramContext, String paramString1, String paramString2)
  {
    super(paramContext);
    this.panel = paramScenicLineDetailPresenter;
    this.requestKey = paramString1;
    this.lineId = paramString2;
  }

  @Override
  public final void onFailure(String paramString1, String paramString2)
  {
    // C2 shows a fixed dialog; L1 clears the logged-in flag and opens LoginActivity; any other
    // code shows the message as a toast.
    if ("C2".equals(paramString1))
    {
      UserApp.showDialog(this.panel.activity, "温馨提示", "该班次暂停购票,请稍后再试或查看其它班次");
    }
    else if ("L1".equals(paramString1))
    {
      UserApp.getInstance().setLoggedIn(false);
      UserApp.openActivity(this.panel.activity, LoginActivity.class);
    }
    else
    {
      UserApp.showShortToast(this.panel.activity, paramString2);
    }
  }

  @Override
  public final void onSuccess(Object obj)
  {
    ApiResponse localApiResponse = (ApiResponse)obj;
    Map localMap1 = (Map)localApiResponse.getBody();
    if (this.requestKey.equals(localApiResponse.getHash()))
    {
      CacheDb localCacheDb = this.panel.hashHelper;
      // Requires at least one cached queryLineInf row for this line; only the first is read.
      Map localMap2 = (Map)CacheDb.fetch("queryLineInf", this.lineId).get(0);
      HashMap localHashMap = new HashMap();
      JsonMapFiller localJsonMapFiller = new JsonMapFiller();
      try
      {
        // On a parse error the stack trace is printed and an empty map is still stored as the
        // line.
        localJsonMapFiller.fill(new JSONObject(localMap2.get("json_data").toString()), localHashMap);
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      // The cached path replaces lineList with exactly one map.
      this.panel.lineList.clear();
      this.panel.lineList.add(localHashMap);
    }
    else if (localMap1 != null)
    {
      // Fresh data is appended without clearing lineList; a null body adds nothing.
      this.panel.lineList.add(localMap1);
    }
    // Both presenter calls run on every success, even when nothing was added.
    this.panel.bindLineData();
    this.panel.setupImageGallery();
  }
}
