/*
 * A ViewPager that behaves exactly like its superclass; the one override passes the intercept
 * decision straight through.
 */
package com.valrotra.wawa.widget.solvescrollconflict;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerSolveScroll extends ViewPager {

    public ViewPagerSolveScroll(Context context) {
        super(context);
    }

    public ViewPagerSolveScroll(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
