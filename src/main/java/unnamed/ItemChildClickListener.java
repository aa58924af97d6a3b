/*
 * Callback for a click on a child view inside a list row, given the row's position.
 */
package unnamed;

import android.view.View;

public interface ItemChildClickListener {
    void onItemChildClick(View view, int position);
}
