/*
 * TextView for history text that is never editable, uses no default movement method and shows an
 * emptied context menu.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.TextView;

import com.evravik.core.user.UserApp;

public class HistTextView extends TextView {

	public HistTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HistTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @return false, the text is not editable
	 */
	@Override
	public boolean getDefaultEditable() {
		return false;
	}

	/**
	 * No movement method is used.
	 */
	@Override
	protected MovementMethod getDefaultMovementMethod() {
		return null;
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		// The menu is cleared after the superclass fills it, so none of the standard text actions
		// remain.
		super.onCreateContextMenu(menu);
		menu.clear();
		menu.clearHeader();
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		  // Ids 0 and 1 show a short toast about deleting one record or all history records and
		  // count as handled; any other id returns false without reaching the superclass.
		  boolean consumed = false;  
		  switch (id) {  
		  case 0:  
		    UserApp.toastShort("你要删除该条历史记录");
		    consumed = true;  
		    break;  
		  case 1:  
			UserApp.toastShort("你要删除全部历史记录");
		    consumed = true;  
		    break;  
		  }  
		  return consumed;  
		}
	
}
