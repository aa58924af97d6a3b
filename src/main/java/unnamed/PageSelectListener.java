/*
 * Callback contract for receiving a PageSelectEvent when a room page is selected.
 */
package unnamed;

import com.valrotra.wawa.activities.newroom.event.PageSelectEvent;

public interface PageSelectListener {
    void onPageSelect(PageSelectEvent event);
}
