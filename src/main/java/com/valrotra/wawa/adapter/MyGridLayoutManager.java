/*
 * GridLayoutManager that wraps layout, vertical scrolling and prefetch in try/catch blocks. Each
 * exception is reported through VrHelper.onEvent and printed, not passed up to RecyclerView. A
 * flag can also turn vertical scrolling off while the grid layout stays the same.
 */
package com.valrotra.wawa.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.valrotra.lib.modules.VrHelper;

public class MyGridLayoutManager extends GridLayoutManager {

    /**
     * Starts true, so scrolling follows the orientation until setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled = true;

    public MyGridLayoutManager(Context context, int viewTypeNum) {
        super(context, viewTypeNum);
    }

    public MyGridLayoutManager(Context context, int viewTypeNum, int orientation, boolean b) {
        super(context, viewTypeNum, orientation, b);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // After a failure, whatever children the partial pass placed stay on screen.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            VrHelper.onEvent(e, "MyGridLayoutManager onLayoutChildren");
            e.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the scroll throws, 0 is returned, which tells RecyclerView that no distance was
        // consumed.
        int h = 0;
        try {
            h = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            VrHelper.onEvent(e, "MyGridLayoutManager scrollVerticallyBy");
            e.printStackTrace();
        }
        return h;
    }

    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        } catch (Exception e) {
            VrHelper.onEvent(e, "MyGridLayoutManager collectAdjacentPrefetchPositions");
            e.printStackTrace();
        }
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //禁滑动
        return scrollEnabled && super.canScrollVertically();
    }
}
