/*
 * RecyclerView subclass whose touch handler looks up its first attached child, that child's index
 * and its adapter position. It then hands every event to RecyclerView's own handling, so scrolling
 * and touch behave as in the base class.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HeaderRecycler extends RecyclerView {
    public HeaderRecycler(Context context) {
        super(context);
    }

    public HeaderRecycler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecycler(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View v= this.getChildAt(0);
        int position= this.indexOfChild(v);
        int i =  this.getChildAdapterPosition(v);
        return super.onTouchEvent(e);
    }


}
