/*
 * A ScrollView whose single child can be dragged past an edge and springs back on release. While a
 * move happens at the top or bottom scroll position, the child is re-laid out by half the finger
 * delta, and its bounds are saved once. On ACTION_UP a 200 ms translate animation runs and the
 * child is laid back at the saved bounds. Every event still reaches ScrollView's normal handling
 * afterwards.
 */
package com.evravik.wownew.travel.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 上下就弹性滚动布局
 * 
 */
public class BounceScrollView extends ScrollView {  
    private View child;
    
    private boolean pulling;
    private float lastY;
    private Rect originalRect;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        originalRect = new Rect();
        pulling = false;
    }
    
    @Override  
    protected void onFinishInflate() {  
        // Only the first child is tracked; with no child, touches fall through unchanged.
        if (getChildCount() > 0) {  
            child = getChildAt(0);  
        }
    }  
      
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        if (child == null)
        	return super.onTouchEvent(event);

        switch (event.getAction()) {  
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {  
            	float y = lastY;
            	float nowY = event.getY();
                int deltaY = (int) (y - nowY);
                
                // When not yet pulling, the delta is forced to 0, so the move that starts a drag
                // does not shift the child by a gap measured from an older lastY.
                if (!pulling) {
                	deltaY = 0;
                }

                lastY = nowY;
          
                // A finger moving up gives a positive delta and shifts nothing. Only downward
                // moves displace the child: lastY 300 and nowY 340 give deltaY -40 and offset -20,
                // so the child moves 20 px down.
                if (y - nowY > 0) { // 滚动条向下移动，不允许
                	pulling = true;

                	break;
                }
                
                int offset = child.getMeasuredHeight() - getHeight();
                int scrollY = getScrollY();
                
                if (scrollY == 0 || scrollY == offset) {  
                    // 如果到达ScrollView的最低端，判断子View偏移，手指滑动，但是不允许滚动  
                    // 如果滚动条在底部
                    offset = deltaY / 2;

                    // The bounds are saved once per drag, so release restores the position from
                    // before the first shift.
                    if (originalRect.isEmpty()) {
                        originalRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    }

                    child.layout(child.getLeft(), child.getTop() - offset,
                        		 child.getRight(), child.getBottom() - offset);
                }
                
                pulling = true;  
                break;  
            }
            case MotionEvent.ACTION_UP:  
                if (!originalRect.isEmpty()) { // 一旦放开，需要模拟动画向上滚动  
                	// 创建一个位移动画 
                	int top = originalRect.top;

                	// The animation starts from the child's displaced top before the child is laid
                	// back at the saved bounds.
                	TranslateAnimation animation = new TranslateAnimation(0, 0, child.getTop(), top);
	                animation.setDuration(200);
	                child.startAnimation(animation);
	                
                    child.layout(originalRect.left, top, originalRect.right, originalRect.bottom);
	
	                // Clearing the rect and pulling lets the next drag save fresh bounds and zero
	                // its first delta.
	                originalRect.setEmpty();  
                    pulling = false;
                }  
                
                break;  
            default:  
                break;  
        }
        
        // Calling super for every action keeps normal scrolling and flinging working.
        return super.onTouchEvent(event);
    }  
}
