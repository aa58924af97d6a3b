package unnamed;

import android.view.View;

/**
 * Notified when a view's visibility changes.
 */
public interface ViewStateListener {

    /**
     * Updates the view state.
     *
     * @param view    changed view
     * @param visible visible state
     */
    void onViewStateChange(View view, boolean visible);
}
