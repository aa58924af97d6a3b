/*
 * Grid layout manager that gives its RecyclerView a constant measured size, and keeps the
 * exception guards and scroll switch of MyGridLayoutManager.
 */
package com.valrotra.wawa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * @description: 测量尺寸固定为500x1000的GridLayoutManager
 */
public class FixationSizeGridManager extends MyGridLayoutManager{

    private int fixedWidth;
    private int fixedHeight;

    public FixationSizeGridManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FixationSizeGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FixationSizeGridManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Only this constructor sets fixedWidth and fixedHeight; the other constructors leave both at
     * 0.
     */
    public FixationSizeGridManager(Context context, int spanCount, int orientation, boolean reverseLayout, int fixedWidth, int fixedHeight) {
        super(context, spanCount, orientation, reverseLayout);
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Both measure specs are ignored, so the RecyclerView measures 500 by 1000 pixels whatever
        // its parent offers.
        setMeasuredDimension(500,1000);
    }
}
