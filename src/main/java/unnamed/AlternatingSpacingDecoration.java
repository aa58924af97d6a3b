package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Alternates side gaps for a two-column grid: even positions get double left, odd ones double
 * right, so outer edges are twice the middle gap.
 */
public class AlternatingSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public AlternatingSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A removed view reports position -1, and -1 % 2 is -1, which matches neither case and
        // leaves the sides unset.
        final int rel_pos = position % 2;
        switch (rel_pos) {
            case 0:
                outRect.right = spacing;
                outRect.left = spacing * 2;
                break;
            case 1:
                outRect.right = spacing * 2;
                outRect.left = spacing;
                break;
        }
        outRect.top = spacing * 2;
    }
}
