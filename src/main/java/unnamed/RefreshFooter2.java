package unnamed;

import android.support.annotation.RestrictTo;

/**
 * Footer 接口
 */
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshFooter2 extends RefreshComponent {

    // Called when a pull-up is released, with the footer height and the extra height.
    void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight);

    // Reports drag progress while the user pulls up past the content.
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    void onLoadReleasing(float percent, int offset, int footerHeight, int extendHeight);
}
