/*
 * Handles the reply to the line-comment query for ScenicLineDetailPresenter. When the reply hash
 * equals the request key, the comments are rebuilt from the JSON cached under queryLineComment for
 * this line. Otherwise they are taken from the response body. Either way the presenter's comments
 * list is refilled and the four scores, the line id and the list are put on the activity's
 * commentIntent before switching to the "C_TAB" tab. The extras must be set before the tab switch
 * so the comment tab sees them.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentLoadCallback extends SimpleCallback
{
  /**
   * Key compared with the response hash to decide between cache and fresh data.
   */
  private final String requestKey;
  private final String lineId;
  final ScenicLineDetailPresenter panel;

  CommentLoadCallback(ScenicLineDetailPresenter paramScenicLineDetailPresenter, Context paramContext, String paramString1, String paramString2)
  {
    super(paramContext);
    this.panel = paramScenicLineDetailPresenter;
    this.requestKey = paramString1;
    this.lineId = paramString2;
  }

  @Override
  public final void onSuccess(Object obj)
  {
    ApiResponse localApiResponse = (ApiResponse)obj;
    Map localMap1 = (Map)localApiResponse.getBody();
    // A matching hash means the server data is unchanged, so the body is not read on this path.
    if (this.requestKey.equals(localApiResponse.getHash()))
    {
      // Nothing changed on the server: rebuild the comments from the cached copy
      MyApp.logDebug2("没有数据变更");
      CacheDb localCacheDb = this.panel.hashHelper;
      // Assumes the cache holds at least one queryLineComment row for this line; only the first
      // row is used.
      Map localMap2 = (Map)CacheDb.fetch("queryLineComment", this.lineId).get(0);
      Map localMap3 = new HashMap();
      JsonMapFiller localJsonMapFiller = new JsonMapFiller();
      try
      {
        // On a JSON parse error the exception is swallowed and localMap3 stays empty, giving an
        // empty comment list below.
        localJsonMapFiller.fill(new JSONObject(localMap2.get("json_data").toString()), localMap3);
      }
      catch (JSONException localJSONException)
      {
      }
      List localList1 = new ArrayList();
      if (localMap3.get("commentList") != null)
        localList1 = (List)localMap3.get("commentList");
      // Cleared before refilling so repeated replies do not duplicate comments.
      this.panel.comments.clear();
      for (int i = 0; i < localList1.size(); i++)
      {
        Map localMap6 = (Map)localList1.get(i);
        HashMap localHashMap1 = new HashMap();
        // Only these five keys are copied from cached entries; fresh entries on the other path
        // keep all their keys.
        localHashMap1.put("content", (String)localMap6.get("content"));
        localHashMap1.put("global_index", (String)localMap6.get("global_index"));
        localHashMap1.put("name", (String)localMap6.get("name"));
        localHashMap1.put("createdate", (String)localMap6.get("createdate"));
        localHashMap1.put("mobile", (String)localMap6.get("mobile"));
        this.panel.comments.add(localHashMap1);
      }
      Bundle localBundle2 = new Bundle();
      this.panel.activity.commentIntent.putExtra("globalPoint", this.panel.globalIndex);
      this.panel.activity.commentIntent.putExtra("popularPoint", this.panel.popularityIndex);
      this.panel.activity.commentIntent.putExtra("sightPoint", this.panel.sightIndex);
      this.panel.activity.commentIntent.putExtra("servicePoint", this.panel.serviceIndex);
      this.panel.activity.commentIntent.putExtra("lineId", this.panel.lineId);
      this.panel.activity.commentIntent.putExtra("commentList", (Serializable)this.panel.comments);
      this.panel.activity.tabHost.setCurrentTabByTag("C_TAB");
      return;
    }
    MyApp.logDebug2("有数据变更");
    // A null body on the changed-data path does nothing at all: no toast and no tab switch.
    if (localMap1 != null)
    {
      ArrayList localArrayList1 = new ArrayList();
      if (localMap1.get("commentList") != null)
      {
        List localList2 = (List)localMap1.get("commentList");
        this.panel.comments.clear();
        for (int k = 0; k < localList2.size(); k++)
        {
          Map localMap4 = (Map)localList2.get(k);
          // Null entries are skipped.
          if (localMap4 != null)
            this.panel.comments.add(localMap4);
        }
        Bundle localBundle1 = new Bundle();
        this.panel.activity.commentIntent.putExtra("globalPoint", this.panel.globalIndex);
        this.panel.activity.commentIntent.putExtra("popularPoint", this.panel.popularityIndex);
        this.panel.activity.commentIntent.putExtra("sightPoint", this.panel.sightIndex);
        this.panel.activity.commentIntent.putExtra("servicePoint", this.panel.serviceIndex);
        this.panel.activity.commentIntent.putExtra("lineId", this.panel.lineId);
        this.panel.activity.commentIntent.putExtra("commentList", (Serializable)this.panel.comments);
        this.panel.activity.tabHost.setCurrentTabByTag("C_TAB");
        return;
      }
      // Reached only when the body has no commentList; the existing comments and the tab are left
      // as they were.
      UserApp.showShortToast(this.panel.activity, "暂无评论!");
    }
  }

  @Override
  public final void onFailure(String s1, String s2)
  {
    // Shows the second argument, the message text, as a toast.
    UserApp.showShortToast(this.panel.activity, s2);
  }
}
