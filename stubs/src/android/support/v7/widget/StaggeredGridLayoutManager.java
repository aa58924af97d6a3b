// Stands in for the Android support library (android.support.v7.widget): items in spanCount columns (rows when
// horizontal), laid out row by row rather than staggered; a full-span item takes a row of its own once bound.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RowLayoutManager {
    private final int mSpanCount;
    private final SparseBooleanArray mFullSpan = new SparseBooleanArray();

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(orientation, false);
        mSpanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public int[] findFirstVisibleItemPositions(int[] into) {
        return visiblePositions(into, true);
    }

    public int[] findLastVisibleItemPositions(int[] into) {
        return visiblePositions(into, false);
    }

    private int[] visiblePositions(int[] into, boolean first) {
        if (into == null) {
            into = new int[mSpanCount];
        }
        Arrays.fill(into, RecyclerView.NO_POSITION);
        for (int i = 0; i < childCount(); i++) {
            View child = childAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int pos = lp.mViewHolder.mPosition;
            // A shorter into array is filled only as far as it reaches, where the library throws
            // IllegalArgumentException for one shorter than the span count.
            for (int span = 0; span < Math.min(into.length, mSpanCount); span++) {
                if ((lp.mFullSpan || span == lp.mSpanIndex) && (into[span] == RecyclerView.NO_POSITION
                        || (first ? pos < into[span] : pos > into[span]))) {
                    into[span] = pos;
                }
            }
        }
        return into;
    }

    @Override
    int spanCount() {
        return mSpanCount;
    }

    @Override
    int spanSize(int position) {
        return mFullSpan.get(position) ? mSpanCount : 1;
    }

    @Override
    void onItemPlaced(int position, View view, int spanIndex) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.mSpanIndex = spanIndex;
        if (lp.mFullSpan != mFullSpan.get(position)) {
            mFullSpan.put(position, lp.mFullSpan);
            requestLayout();
        }
    }

    @Override
    void positionsShifted(int start, int delta) {
        mFullSpan.clear();
        super.positionsShifted(start, delta);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // WRAP_CONTENT both ways, where the library's fills the cross axis (MATCH_PARENT width
        // when vertical).
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        boolean mFullSpan;
        int mSpanIndex;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setFullSpan(boolean fullSpan) {
            mFullSpan = fullSpan;
        }
    }
}
