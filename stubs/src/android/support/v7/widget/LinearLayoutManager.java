// Stands in for the Android support library (android.support.v7.widget): a vertical or horizontal list.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.PointF;

public class LinearLayoutManager extends RowLayoutManager {
    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }

    @Override
    int spanCount() {
        return 1;
    }

    @Override
    int spanSize(int position) {
        return 1;
    }

    public int findFirstVisibleItemPosition() {
        return firstChildPosition();
    }

    public int findLastVisibleItemPosition() {
        return lastChildPosition();
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (childCount() == 0) {
            return null;
        }
        int direction = targetPosition < firstChildPosition() ? -1 : 1;
        if (isReversed()) {
            direction = -direction;
        }
        return getOrientation() == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
