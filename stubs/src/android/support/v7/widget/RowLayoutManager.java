// Stands in for the Android support library (android.support.v7.widget): the layout shared by the linear, grid
// and staggered-grid managers here. Items go in rows of spanCount() spans along the orientation (a linear list
// is rows of one); only the rows in view are laid out, from an anchor row and its offset from the start edge.
package android.support.v7.widget;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

abstract class RowLayoutManager extends RecyclerView.LayoutManager {
    private final int mOrientation;
    private boolean mReverseLayout;
    private int mAnchorPos;
    private int mAnchorOffset;
    private int mPendingPos = RecyclerView.NO_POSITION;
    private int mLastEnd;
    private int mLastPos;
    private boolean mFixingGap;

    RowLayoutManager(int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    abstract int spanCount();

    abstract int spanSize(int position);

    // Lets a manager read an item's layout params once the item is bound.
    void onItemPlaced(int position, View view, int spanIndex) {
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setReverseLayout(boolean reverseLayout) {
        mReverseLayout = reverseLayout;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == OrientationHelper.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == OrientationHelper.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == OrientationHelper.VERTICAL ? scrollPhysical(dy, recycler, state) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == OrientationHelper.HORIZONTAL ? scrollPhysical(dx, recycler, state) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingPos = position;
        requestLayout();
    }

    @Override
    void positionsShifted(int start, int delta) {
        if (delta == 0 || childCount() == 0) {
            mAnchorPos = 0;
            mAnchorOffset = 0;
        } else if (delta > 0 && start <= mAnchorPos) {
            mAnchorPos += delta;
        } else if (delta < 0 && start - delta <= mAnchorPos) {
            mAnchorPos += delta;
        } else if (delta < 0 && start <= mAnchorPos) {
            mAnchorPos = start;
        }
    }

    int firstChildPosition() {
        int first = RecyclerView.NO_POSITION;
        for (int i = 0; i < childCount(); i++) {
            int pos = RecyclerView.holderOf(childAt(i)).mPosition;
            if (first == RecyclerView.NO_POSITION || pos < first) {
                first = pos;
            }
        }
        return first;
    }

    int lastChildPosition() {
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < childCount(); i++) {
            last = Math.max(last, RecyclerView.holderOf(childAt(i)).mPosition);
        }
        return last;
    }

    boolean isReversed() {
        return mReverseLayout;
    }

    private boolean vertical() {
        return mOrientation == OrientationHelper.VERTICAL;
    }

    private int extent() {
        return vertical() ? height() - getPaddingTop() - getPaddingBottom() : width() - getPaddingLeft() - getPaddingRight();
    }

    private int crossExtent() {
        return vertical() ? width() - getPaddingLeft() - getPaddingRight() : height() - getPaddingTop() - getPaddingBottom();
    }

    private int rowStart(int position) {
        if (spanCount() == 1) {
            return position;
        }
        int start = 0;
        int used = 0;
        for (int i = 0; i <= position; i++) {
            int span = Math.min(spanSize(i), spanCount());
            if (used + span > spanCount()) {
                start = i;
                used = 0;
            }
            used += span;
        }
        return start;
    }

    private int rowEnd(int start, int count) {
        int used = 0;
        int i = start;
        while (i < count) {
            int span = Math.min(spanSize(i), spanCount());
            if (used > 0 && used + span > spanCount()) {
                break;
            }
            used += span;
            i++;
        }
        return i;
    }

    // Gets, measures and (if place) lays out the items of [start, end) as a row whose start edge is at, counted
    // from the start padding along the orientation; returns the row's size along it.
    private int row(RecyclerView.Recycler recycler, int start, int end, int at, boolean place) {
        int cross = crossExtent();
        int crossMode = vertical() ? mWidthMode : mHeightMode;
        int used = 0;
        int size = 0;
        for (int pos = start; pos < end; pos++) {
            View view = recycler.getViewForPosition(pos);
            int span = Math.min(spanSize(pos), spanCount());
            int crossAt = cross * used / spanCount();
            int crossSize = cross * (used + span) / spanCount() - crossAt;
            onItemPlaced(pos, view, used);
            used += span;
            int itemSize = measure(view, crossSize, crossMode);
            size = Math.max(size, itemSize);
            if (place) {
                recycler.addView(view);
                layout(view, at, itemSize, crossAt);
            } else {
                recycler.recycleView(view);
            }
        }
        return size;
    }

    private int measure(View view, int crossSize, int crossMode) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        android.graphics.Rect insets = mRecyclerView.getItemDecorInsetsForChild(view);
        int horizontal = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
        int vertical = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
        int crossSpec = MeasureSpec.makeMeasureSpec(Math.max(0, crossSize),
                crossMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        int alongSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (vertical()) {
            view.measure(ViewGroup.getChildMeasureSpec(crossSpec, horizontal, lp.width),
                    ViewGroup.getChildMeasureSpec(alongSpec, vertical, lp.height));
            return view.getMeasuredHeight() + vertical;
        }
        view.measure(ViewGroup.getChildMeasureSpec(alongSpec, horizontal, lp.width),
                ViewGroup.getChildMeasureSpec(crossSpec, vertical, lp.height));
        return view.getMeasuredWidth() + horizontal;
    }

    private void layout(View view, int at, int size, int crossAt) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        android.graphics.Rect insets = lp.mDecorInsets;
        int alongStart;
        if (vertical()) {
            alongStart = mReverseLayout ? height() - getPaddingBottom() - at - size : getPaddingTop() + at;
            int left = getPaddingLeft() + crossAt + insets.left + lp.leftMargin;
            int top = alongStart + insets.top + lp.topMargin;
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        } else {
            alongStart = mReverseLayout ? width() - getPaddingRight() - at - size : getPaddingLeft() + at;
            int left = alongStart + insets.left + lp.leftMargin;
            int top = getPaddingTop() + crossAt + insets.top + lp.topMargin;
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        recycler.scrapAll();
        if (mPendingPos != RecyclerView.NO_POSITION) {
            mAnchorPos = mPendingPos;
            mAnchorOffset = 0;
            mPendingPos = RecyclerView.NO_POSITION;
        }
        if (mAnchorPos >= count) {
            mAnchorPos = Math.max(0, count - 1);
            mAnchorOffset = 0;
        }
        mAnchorPos = count == 0 ? 0 : rowStart(Math.max(0, mAnchorPos));
        if (mAnchorPos == 0 && mAnchorOffset > 0) {
            mAnchorOffset = 0;
        }
        int limit = extent();
        int at = mAnchorOffset;
        int pos = mAnchorPos;
        while (pos < count && at < limit) {
            int end = rowEnd(pos, count);
            int before = childCount();
            int size = row(recycler, pos, end, at, true);
            if (at + size <= 0 && end < count) {
                for (int i = childCount() - 1; i >= before; i--) {
                    recycler.recycleView(childAt(i));
                }
                mAnchorPos = end;
                mAnchorOffset = at + size;
            }
            at += size;
            pos = end;
        }
        mLastEnd = at;
        mLastPos = pos;
        recycler.clearScrap();
        if (at < limit && (mAnchorPos > 0 || mAnchorOffset < 0) && !mFixingGap) {
            mFixingGap = true;
            scrollBy(at - limit, recycler, state);
            mFixingGap = false;
        }
    }

    private int scrollPhysical(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = scrollBy(mReverseLayout ? -delta : delta, recycler, state);
        return mReverseLayout ? -consumed : consumed;
    }

    // Scrolls by d toward later items (d < 0: earlier ones), no further than the content goes; returns how far.
    private int scrollBy(int d, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (childCount() == 0 || d == 0) {
            return 0;
        }
        int count = state.getItemCount();
        if (d > 0) {
            int avail = mLastEnd - extent();
            int pos = mLastPos;
            while (avail < d && pos < count) {
                int end = rowEnd(pos, count);
                avail += row(recycler, pos, end, 0, false);
                pos = end;
            }
            d = Math.min(d, Math.max(0, avail));
        } else {
            int avail = -mAnchorOffset;
            while (avail < -d && mAnchorPos > 0) {
                int start = rowStart(mAnchorPos - 1);
                int size = row(recycler, start, mAnchorPos, 0, false);
                avail += size;
                mAnchorOffset -= size;
                mAnchorPos = start;
            }
            d = -Math.min(-d, Math.max(0, avail));
        }
        mAnchorOffset -= d;
        fill(recycler, state);
        return d;
    }
}
