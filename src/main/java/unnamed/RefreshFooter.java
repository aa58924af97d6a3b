package unnamed;

import android.support.annotation.RestrictTo;

/**
 * Restricted to the library and subclasses. These callbacks report pull-down drag, release and
 * finish for a footer.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshFooter extends RefreshFooter2 {
    /**
     * 手指拉动下拉
     */
    void onPullingDown(float percent, int offset, int footerHeight, int extendHeight);

    // Called when a pull-down is released, with the footer height and the extra height.
    void onRefreshReleased(RefreshLayout layout, int footerHeight, int extendHeight);

    boolean onRefreshFinish(boolean success);

    void onReleasing(float percent, int offset, int footerHeight, int extendHeight);
}
