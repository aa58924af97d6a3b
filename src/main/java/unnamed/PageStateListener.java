/*
 * Callback contract for receiving a PageStateChangeEvent when a room page changes state.
 */
package unnamed;

import com.valrotra.wawa.activities.newroom.event.PageStateChangeEvent;

public interface PageStateListener {
    void onPageStateChange(PageStateChangeEvent event);
}
