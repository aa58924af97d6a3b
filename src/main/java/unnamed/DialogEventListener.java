/*
 * Adds a share-click hook, given the clicked view, to the dialog callback.
 */
package unnamed;

import android.view.View;

public interface DialogEventListener extends DialogCallback {
    public void shareClick(View v);
}
