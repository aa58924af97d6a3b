/*
 * Callback for an action on a child view inside a list row, given the row's position.
 */
package unnamed;

import android.view.View;

public interface ItemChildActionListener {

    void onItemChildAction(View view, int position);

}
