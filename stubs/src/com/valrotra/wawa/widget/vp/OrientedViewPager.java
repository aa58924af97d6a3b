// Stand-in for the vertical ViewPager library's OrientedViewPager: a ViewPager that, set VERTICAL, lays its pages top to bottom and pages with up and down swipes.
package com.valrotra.wawa.widget.vp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class OrientedViewPager extends ViewPager {
    private Orientation orientation = Orientation.HORIZONTAL;
    private PageTransformer pageTransformer;
    private boolean reverseDrawingOrder;

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public OrientedViewPager(Context context) {
        super(context);
    }

    public OrientedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        setPageTransformer(reverseDrawingOrder, pageTransformer);
    }

    /** When vertical, each page is first moved from its place in the row to its place in the column. */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.reverseDrawingOrder = reverseDrawingOrder;
        pageTransformer = transformer;
        if (orientation == Orientation.HORIZONTAL) {
            super.setPageTransformer(reverseDrawingOrder, transformer);
            return;
        }
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(-position * page.getWidth());
                page.setTranslationY(position * page.getHeight());
                if (pageTransformer != null) {
                    pageTransformer.transformPage(page, position);
                }
            }
        });
    }

    // The pager itself pages sideways: a vertical swipe is handed to it as a sideways one.
    private MotionEvent swap(MotionEvent event) {
        if (orientation == Orientation.VERTICAL && getWidth() > 0 && getHeight() > 0) {
            event.setLocation(event.getY() / getHeight() * getWidth(), event.getX() / getWidth() * getHeight());
        }
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swap(ev));
        swap(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swap(ev));
    }
}
