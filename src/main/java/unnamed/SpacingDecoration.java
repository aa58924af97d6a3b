package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Two-column gaps with a fixed top; reversed swaps which column gets the outer side, as when a
 * header at position 0 shifts the columns by one.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;
    private int sideSpace;
    private int innerSpace;
    private boolean reversed;

    public SpacingDecoration(int topSpace, int sideSpace, int innerSpace) {
        // This constructor defaults to reversed, which also skips all offsets for position 0.
        this(true, topSpace, sideSpace, innerSpace);
    }

    public SpacingDecoration(boolean reversed, int topSpace, int sideSpace, int innerSpace) {
        this.reversed = reversed;
        this.topSpace = topSpace;
        this.sideSpace = sideSpace;
        this.innerSpace = innerSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // In reversed mode the first item gets no offsets, not even topSpace.
        if (reversed && position == 0) {
            return;
        }
        final int rel_pos = position % 2;
        outRect.top = topSpace;
        if (reversed) {
            switch (rel_pos) {
                case 0:
                    outRect.right = sideSpace;
                    outRect.left = innerSpace;
                    break;
                case 1:
                    outRect.left = sideSpace;
                    outRect.right = innerSpace;
                    break;
            }
        } else {
            switch (rel_pos) {
                case 0:
                    outRect.left = sideSpace;
                    outRect.right = innerSpace;
                    break;
                case 1:
                    outRect.right = sideSpace;
                    outRect.left = innerSpace;
                    break;
            }
        }
    }
}
