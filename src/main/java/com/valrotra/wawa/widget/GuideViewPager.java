/*
 * ViewPager whose swiping can be switched off with setTouchEvent(false); setCurrentItem still
 * changes pages from code.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Feature: 可以锁定左右滑动的ViewPager
 */

public class GuideViewPager extends ViewPager{

    private boolean touchEnabled=true;

    public GuideViewPager(Context context) {
        super(context);
    }

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEvent(boolean flag){
        touchEnabled=flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, not intercepting leaves touches to the child views, and
        // onTouchEvent returning false leaves the pager unmoved.
        if(touchEnabled)
            return super.onInterceptTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(touchEnabled)
            return super.onTouchEvent(ev);
        return false;
    }
}
