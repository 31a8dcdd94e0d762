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
	        owner.activity.themeList.setVisibility(8);
	        owner.activity.themeArrow.setVisibility(8);
	        owner.activity.popupLayout.setVisibility(8);
	        owner.activity.helper.themeFilterOpen = false;
	        String themeFilter = null;
	        if(((Map)owner.data.get(position)).get("theme").toString().equals(""))
	        {
	            themeFilter = "";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals(""))
	        {
	            themeFilter = "";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals(""))
	        {
	            themeFilter = "";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals(""))
	        {
	            themeFilter = "";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals(""))
	        {
	            themeFilter = "";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals(""))
	        {
	            themeFilter = "";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals(""))
	        {
	            themeFilter = "";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals(""))
	        {
	            themeFilter = "";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals(""))
	        {
	            themeFilter = "";
	            owner.activity.themeLabel.setText("");
	        } else
	        if(((Map)owner.data.get(position)).get("theme").toString().equals(""))
	        {
	            themeFilter = "";
	            owner.activity.themeLabel.setText("");
	        }
	        owner.setThemeFilter(themeFilter);
	    }

	    final ThemeAdapter owner;
	    private final int position;
}
