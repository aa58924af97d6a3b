/*
 * Measures a RecyclerView from the sizes of all its items, so it reports its whole content size
 * instead of a viewport, and adds scaled vertical scrolling and a smooth scroll of adjustable
 * speed. onMeasure sends every adapter position through measureChild, which writes into the shared
 * measuredSize array. The speed setters change scrollSpeedScale, which the scroller built in
 * smoothScrollToPosition reads.
 */
package com.valrotra.wawa.widget.solvescrollconflict;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    private String tag = FullyLinearLayoutManager.class.getSimpleName();

    /**
     * Scratch output of measureChild, reused for every item: width first, then height, both with
     * margins included. If an item fails to measure, the previous item's values stay in the array
     * and are summed again.
     */
    private int[] measuredSize = new int[2];

    /**
     * Base milliseconds per pixel before the division by density; with 0.3 at density 2 the
     * scroller runs at 0.15 ms per pixel.
     */
    private float scrollSpeedScale = 0.3f;

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        // Along the orientation the item sizes add up; across it only item 0 counts. A vertical
        // list with items 100, 120 and 80 px tall gets height 300 and item 0's width. With no
        // items both stay 0.
        int width = 0;
        int height = 0;
        // Every item is measured from its own view, so the total is the sum of the item sizes.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    measuredSize);

            if (getOrientation() == HORIZONTAL) {
                width = width + measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                height = height + measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // Only EXACTLY replaces the computed size. The fall-through reaches empty cases, so under
        // AT_MOST the content size is kept even if it exceeds the limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Padding is taken off the given specs and margins are added to the result. The view goes back
     * to the recycler right away so layout can reuse it. Exceptions are printed and swallowed,
     * leaving measuredDimension unchanged.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            // measures the item at the given position
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(),
                        p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(),
                        p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        return super.onInterceptFocusSearch(focused, direction);
    }

    /**
     * Multiplier for vertical scroll deltas; it is 0.0 until setScrollFactor is called.
     */
    private double scrollFactor;

    /**
     * If the superclass consumes the whole scaled delta, dy itself is reported, so callers see
     * their full delta used; otherwise the smaller real amount is returned. With factor 0.5 and dy
     * 40, 20 px are asked for; if all 20 move, 40 is returned, and if only 12 move, 12 is
     * returned.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollByReal = super.scrollVerticallyBy((int) (scrollFactor * dy), recycler, state);

        return scrollByReal != (int) (scrollFactor * dy) ? scrollByReal : dy;
    }

    public void setScrollFactor(double factor) {
        this.scrollFactor = factor;
    }

    /**
     * The superclass call starts a default scroller, and startSmoothScroll then replaces it with
     * this one.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return FullyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

                return scrollSpeedScale / displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);

    }

    public void setFastSmoothScroll() {
        // The density cancels the division in calculateSpeedPerPixel, leaving 0.03 ms per pixel
        // regardless of screen.
        scrollSpeedScale = Platform.getInstance().getTopActivity().getResources().getDisplayMetrics().density * 0.03f;
    }

    public void setSlowSmoothScroll() {
        // Same cancellation as above, leaving 0.9 ms per pixel.
        scrollSpeedScale = Platform.getInstance().getTopActivity().getResources().getDisplayMetrics().density * 0.9f;
    }
}
