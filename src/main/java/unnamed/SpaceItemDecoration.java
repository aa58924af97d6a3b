package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around list items: horizontal on both sides, vertical below and top above each item, or
 * above the first item only when firstOnly.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean firstOnly;
    private final int horizontal;
    private final int vertical;
    private final int top;

    public SpaceItemDecoration(int space) {
        // Only a top space on every item, e.g. new SpaceItemDecoration(8) puts 8px above each one.
        this(false, 0, 0, space);
    }

    public SpaceItemDecoration(boolean firstOnly, int horizontal, int vertical, int top) {
        this.firstOnly = firstOnly;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed gives NO_POSITION (-1) and so counts as not first.
        boolean first = parent.getChildAdapterPosition(view) == 0;
        outRect.set(horizontal, !firstOnly || first ? top : 0, horizontal, vertical);
    }
}
