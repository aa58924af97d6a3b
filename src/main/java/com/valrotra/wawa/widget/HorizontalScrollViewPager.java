/*
 * Lets a ViewPager sit inside a PtrClassicFrameLayout pull-to-refresh container by deciding,
 * gesture by gesture, which view owns the touch. On down the pager claims the gesture from its
 * parent and flags the optional container as intercepted by the user. On each move it keeps
 * horizontal drags and releases vertical ones to the container, and up and cancel clear the flag.
 * The container is set through setmPagerContianer and every use of it is null-checked, so the
 * pager also works without one.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.chanven.commonpulltorefresh.PtrClassicFrameLayout;

import unnamed.Logger;

public class HorizontalScrollViewPager extends ViewPager {

    /**
     * Touch position at the last ACTION_DOWN, truncated to whole pixels, used as the origin for
     * move deltas.
     */
    private int downX;
    private int downY;
    private String logTag = "HorizontalScrollViewPager";
    private PtrClassicFrameLayout pagerContainer;

    public HorizontalScrollViewPager(Context context) {
        super(context);
    }

    public HorizontalScrollViewPager(Context context,
                                     AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = true;
        Logger.log(logTag, "==========dispatchTouchEvent:"+ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                if (null != pagerContainer)
                    pagerContainer.setInterceptByUser(true);
                // Down is dispatched here and true is returned whatever the pager reports, so the
                // rest of the gesture keeps arriving at this view.
                super.dispatchTouchEvent(ev);
                return flag;
            case MotionEvent.ACTION_UP:
                if (null != pagerContainer)
            	    pagerContainer.setInterceptByUser(false);
                break;
            case MotionEvent.ACTION_MOVE:
            	// With no adapter or at most one page there is nothing to swipe, so the parent may
            	// intercept again and the container is released.
            	if( getAdapter() == null || getAdapter().getCount() <= 1 ) {
            		getParent().requestDisallowInterceptTouchEvent(false);
            		if (null != pagerContainer)
            		    pagerContainer.setInterceptByUser(false);
                } else {
                	 // Example: a down at (100,200) and a move to (160,220) give deltas of 60 and
                	 // 20, so the pager keeps the gesture. A move to (110,260) gives 10 and 60 and
                	 // releases the container, while the parent's disallow flag set on down is
                	 // left unchanged.
                	 int selfX = (int) ev.getX();
                     int selfY = (int) ev.getY();
                     int detalX = selfX - downX;
                     int detalY = selfY - downY;
                     Logger.log(logTag, "=======detalX:" + Math.abs(detalX) + ":detalY:" + Math.abs(detalY));
                     // horizontal swipes stay with the pager, vertical ones go to the pull-to-refresh container
                     if (Math.abs(detalX) > Math.abs(detalY)) {
                         getParent().requestDisallowInterceptTouchEvent(true);
                         if (null != pagerContainer)
                             pagerContainer.setInterceptByUser(true);
                         Logger.log(logTag, "=======detalX > detalY");

                     } else {

                         if (null != pagerContainer)
                             pagerContainer.setInterceptByUser(false);

                     }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (null != pagerContainer)
                    pagerContainer.setInterceptByUser(false);
                // On cancel the event is passed to the pager so it can reset its drag state, and
                // false is returned.
                super.dispatchTouchEvent(ev);
                flag = false;
                break;
            default:
                break;
        }
        // Up, move and unmatched actions reach the pager here; cancel has already been dispatched
        // and skips this step.
        if (flag)
            flag = super.dispatchTouchEvent(ev);
        return flag;
    }


    public PtrClassicFrameLayout getmPagerContianer() {
        return pagerContainer;
    }

    public void setmPagerContianer(PtrClassicFrameLayout mPagerContianer) {
        this.pagerContainer = mPagerContianer;
    }
}
