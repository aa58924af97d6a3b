/*
 * Exposes the swipe-back layout, an on/off switch and a finishing scroll.
 */
package unnamed;

import com.valrotra.showuilib.swiptback.SwipeBackLayout;

public interface SwipeBackProvider {
    SwipeBackLayout getSwipeBackLayout();
    void setSwipeBackEnabled(boolean b);
    void scrollToFinish();
}
