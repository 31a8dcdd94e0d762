/*
 * Click handler for one row of the sort popup. It first closes the popup. It then matches the
 * row's "seq" label against four fixed labels. On a match it sets the controller's sortFilter and
 * sortOrder, clears sortLabel and reloads lines for the current city.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

import java.util.Map;

 final class SortClickListener  implements android.view.View.OnClickListener
{

	  SortClickListener(NearSeqAdapter nearseqadapter, int i)
	    {
	        owner = nearseqadapter;
	        position = i;
	    }

	    public final void onClick(View view)
	    {
	        // Visibility 8 is View.GONE, so the list, its arrow and the shared popup backdrop are
	        // removed. sortFilterOpen is then cleared to match.
	        owner.activity.sortList.setVisibility(8);
	        owner.activity.sortArrow.setVisibility(8);
	        owner.activity.popupLayout.setVisibility(8);
	        owner.activity.helper.sortFilterOpen = false;
	        // The first two labels both use the "low_price" field, one with order "desc" and one
	        // with an empty order. The third label uses "bought_count" with "desc".
	        if(((Map)owner.data.get(position)).get("seq").toString().equals("价格最高"))
	        {
	            owner.activity.helper.sortFilter = "low_price";
	            owner.activity.helper.sortOrder = "desc";
	            owner.activity.sortLabel.setText("");
	            owner.activity.helper.loadLines(owner.activity.helper.cityId, true, true);
	        } else
	        if(((Map)owner.data.get(position)).get("seq").toString().equals("价格最低"))
	        {
	            owner.activity.helper.sortFilter = "low_price";
	            owner.activity.helper.sortOrder = "";
	            owner.activity.sortLabel.setText("");
	            owner.activity.helper.loadLines(owner.activity.helper.cityId, true, true);
	        } else
	        if(((Map)owner.data.get(position)).get("seq").toString().equals("人气最高"))
	        {
	            owner.activity.helper.sortFilter = "bought_count";
	            owner.activity.helper.sortOrder = "desc";
	            owner.activity.sortLabel.setText("");
	            owner.activity.helper.loadLines(owner.activity.helper.cityId, true, true);
	        } else
	        if(((Map)owner.data.get(position)).get("seq").toString().equals("默认排序"))
	        {
	            // The default label is stored as the filter value itself rather than a field name.
	            // A label outside these four only closes the popup and leaves the filter and list
	            // unchanged.
	            owner.activity.helper.sortFilter = "默认排序";
	            owner.activity.helper.sortOrder = "";
	            owner.activity.sortLabel.setText("");
	            owner.activity.helper.loadLines(owner.activity.helper.cityId, true, true);
	        }
	    }

	    /**
	     * The adapter whose data list and activity this listener reads. position is the row index
	     * given in getView.
	     */
	    final NearSeqAdapter owner;
	    private final int position;
}
