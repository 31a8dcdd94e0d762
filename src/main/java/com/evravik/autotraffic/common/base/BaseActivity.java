/*
 * Sends every touch to a GestureDetector so that a fast rightward horizontal fling closes the
 * screen, and each scroll records its vertical direction in the static ScrollFlags.scrollUp.
 * onCreate must run before any touch arrives, because dispatchTouchEvent uses the detector created
 * there. onResume and onPause report this activity to the UserApp singleton.
 */
package com.evravik.autotraffic.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;

import com.evravik.autotraffic.common.ScrollFlags;
import com.evravik.core.user.UserApp;

public class BaseActivity extends Activity implements OnGestureListener{
	
	protected boolean swipeToFinish = true;

	public GestureDetector gestureDetector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// The detector sees each event before normal dispatch, so child views that consume touches
		// do not hide swipes from it. Its return value is ignored here.
		gestureDetector.onTouchEvent(e);
		return super.dispatchTouchEvent(e);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gestureDetector = new GestureDetector(this);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Example: a drag from x=50 to x=200 gives -150, which is below -120; with less than 100
		// px of vertical drift the activity finishes. Subclasses can clear the protected
		// swipeToFinish flag to disable this.
		if (swipeToFinish && e1.getX() - e2.getX() < -120 && Math.abs(e1.getY() - e2.getY()) < 100) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		UserApp.getInstance().onActivityStopped(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserApp.getInstance().setCurrentActivity(this);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// A positive difference means the finger moved toward the top of the screen.
		if (e1.getY() - e2.getY() > 0) {
			ScrollFlags.scrollUp = true;
		} else
			ScrollFlags.scrollUp = false;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
