package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The item at position 0 gets no offsets at all; the rest alternate wide outer and narrow inner
 * gaps.
 */
public class FirstItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public FirstItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != 0) {
            final int rel_pos = position % 2;
            switch (rel_pos) {
                case 0:
                    outRect.right = spacing * 2;
                    // Integer math: with spacing 10 this gives 20 * 2 / 3 = 6 on the inner side
                    // and 10 * 3 / 2 = 15 on top.
                    outRect.left = spacing * 2 / 3;
                    break;
                case 1:
                    outRect.right = spacing * 2 / 3;
                    outRect.left = spacing * 2;
                    break;
            }
            outRect.top = spacing * 3 / 2;
        }
    }
}
