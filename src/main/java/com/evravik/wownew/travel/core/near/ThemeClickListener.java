/*
 * Click handler for one row of the theme popup. It closes the popup, then compares the row's
 * "theme" label with ten fixed labels. On a match it copies that same string into themeFilter and
 * clears themeLabel. Finally it passes themeFilter to ThemeAdapter.setThemeFilter, which stores it
 * and reloads the lines.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

import java.util.Map;

final class ThemeClickListener implements android.view.View.OnClickListener
{

	  ThemeClickListener(ThemeAdapter themeadapter, int i)
	    {
	        owner = themeadapter;
	        position = i;
	    }

	    public final void onClick(View view)
	    {
	        // Uses View.GONE (8) for the list, arrow and backdrop and clears themeFilterOpen, so
	        // the popup is closed before any reload starts.
	        owner.activity.themeList.setVisibility(8);
	        owner.activity.themeArrow.setVisibility(8);
	        owner.activity.popupLayout.setVisibility(8);
	        owner.activity.helper.themeFilterOpen = false;
	        // Starts as null, so an unmatched label reaches setThemeFilter as null and triggers no
	        // reload. The popup is still closed.
	        String themeFilter = null;
	        // Each branch sets themeFilter to exactly the label it matched. A theme label added to
	        // the adapter's data has no effect unless it also gets a branch here.
	        if(((Map)owner.data.get(position)).get("theme").toString().equals("全部主题"))
	        {
	            themeFilter = "全部主题";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals("主题公园"))
	        {
	            themeFilter = "主题公园";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals("古城遗址"))
	        {
	            themeFilter = "古城遗址";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals("场馆建筑"))
	        {
	            themeFilter = "场馆建筑";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals("文化宗教"))
	        {
	            themeFilter = "文化宗教";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals("休闲度假"))
	        {
	            themeFilter = "休闲度假";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals("农家田园"))
	        {
	            themeFilter = "农家田园";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals("演出表演"))
	        {
	            themeFilter = "演出表演";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals("特色街区"))
	        {
	            themeFilter = "特色街区";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals("其他"))
	        {
	            themeFilter = "其他";
	            owner.activity.themeLabel.setText("");
	        }
	        // Called even when nothing matched, because setThemeFilter does the null and empty
	        // check.
	        owner.setThemeFilter(themeFilter);
	    }

	    final ThemeAdapter owner;
	    private final int position;
}
