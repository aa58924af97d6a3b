/*
 * Couples a ScrollView with a nested ViewPager through static state. Each intercept check by the
 * scroll view records whether it can still scroll down, and the pager takes every touch for itself
 * while that record says the bottom is not reached. The scroll view can also be pinned to the top,
 * ignoring touches until it is unlocked. Because the fields are static, all instances share them.
 */
package com.valrotra.wawa.widget.solvescrollconflict;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import unnamed.Logger;

public class ScrollViewSolveRecy extends ScrollView {
    private String tag = ScrollViewSolveRecy.class.getSimpleName();

    /**
     * Set on every intercept check of any ScrollViewSolveRecy: true when no further downward
     * scroll is possible.
     */
    private static boolean atBottom;

    /**
     * Written with the Y of every event the pager handles, not only ACTION_DOWN, and read only for
     * logging.
     */
    private static int touchDownY = 0;

    private  boolean scrolledToBottom;

    private  int scrollOffset;

    private boolean touchEnabled = true;


    public ScrollViewSolveRecy(Context context) {
        super(context);
    }

    public ScrollViewSolveRecy(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Jumps to the top, then refuses touch until unlockTouch; while refused, onTouchEvent returns
     * false, so no gesture scrolls the view.
     */
    public void lockScrollToTop() {
        fullScroll(View.FOCUS_UP);
        touchEnabled = false;
    }

    public void unlockTouch() {
        touchEnabled = true;

    }
    private void scrollToBottom() {
        fullScroll(View.FOCUS_DOWN);
        scrolledToBottom = true;
        Logger.log(tag, "--------smoothScrollToBottom--------->" + touchDownY);
    }

    private void scrollToTop() {
        fullScroll(View.FOCUS_UP);
       scrolledToBottom = false;
        Logger.log(tag, "--------smoothScrollToTop--------->" + touchDownY);

    }

    private void scrollToCurrentPosition() {
        if (scrolledToBottom) {
            scrollToBottom();
        } else {
            scrollToTop();
        }
        Logger.log(tag, "--------smoothScrollCurrentPosition--------->" + touchDownY);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchEnabled ? super.onTouchEvent(ev) : false;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recomputed before the event is dispatched to children, so a pager inside this view sees
        // a current value for the same event.
        if (!canScrollVertically(1)) {
            atBottom =  true;
        } else {
            atBottom = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public static class ViewPagerSolveScroll extends ViewPager {

        public static final String tag = ScrollViewSolveRecy.class.getSimpleName();

        private float touchStartX ;

        private float touchStartY ;

        private float touchSlop;

        public ViewPagerSolveScroll(Context context) {
            super(context);
        }

        public ViewPagerSolveScroll(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Until the scroll view reports its bottom, every event is intercepted and the pager's
            // children get none; at the bottom the normal ViewPager decision applies.
            return !atBottom ? true : super.onInterceptTouchEvent(ev);


        }
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            Logger.log(tag, "ViewPagerSolveScroll-----------------ev.getAction>" + ev.getAction());
            touchDownY = (int)(ev.getY());
            Logger.log(tag, "ViewPagerSolveScroll-----------------downY>" + touchDownY);

            if (ev.getAction() == MotionEvent.ACTION_MOVE){
            }
            // Exceptions from ViewPager's touch handling are swallowed, and the event is reported
            // as not consumed.
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
            }
            return false;
        }
    }

}
