/*
 * Receives a dialog's confirm, cancel and close clicks; the view may be null.
 */
package unnamed;

import android.view.View;

public interface DialogCallback {
    void confirmClick(View view);

    void cancelClick(View view);

    void closeClick(View view);
}
