package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the picture row that a list shows while it has no items.
 */
public class DefaultImageViewHolder extends RecyclerView.ViewHolder {

    public DefaultImageViewHolder(View itemView) {
        super(itemView);
    }
}
