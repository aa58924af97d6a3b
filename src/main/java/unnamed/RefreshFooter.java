package unnamed;

import android.support.annotation.RestrictTo;

/**
 * Footer 接口
 * <p>
 * Restricted to the library and subclasses. These callbacks report pull-up and pull-down drag,
 * release and finish for a footer.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshFooter extends RefreshComponent {

    // Called when a pull-up is released, with the footer height and the extra height.
    void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight);

    // Reports drag progress while the user pulls up past the content.
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    void onLoadReleasing(float percent, int offset, int footerHeight, int extendHeight);

    /**
     * 手指拉动下拉
     */
    void onPullingDown(float percent, int offset, int footerHeight, int extendHeight);

    // Called when a pull-down is released, with the footer height and the extra height.
    void onRefreshReleased(RefreshLayout layout, int footerHeight, int extendHeight);

    boolean onRefreshFinish(boolean success);

    void onReleasing(float percent, int offset, int footerHeight, int extendHeight);
}
