/*
 * Listens to an OrientedViewPager kept centred on item 1, with items 0 and 2 as the previous and
 * next neighbours. Scroll offsets set the direction and post a PREPARING PageStateChangeEvent near
 * the end of a drag. Selecting position 1 posts a PageSelectEvent with that direction, and when
 * scrolling goes idle the pager jumps back to item 1 without animation. The setters only store the
 * listeners weakly; this class posts to EventBus and does not call them.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.valrotra.wawa.activities.newroom.event.PageSelectEvent;
import com.valrotra.wawa.activities.newroom.event.PageStateChangeEvent;
import com.valrotra.wawa.activities.newroom.model.PageScrollDirection;
import com.valrotra.wawa.activities.newroom.model.RoomPageState;
import com.valrotra.wawa.widget.vp.OrientedViewPager;

import java.lang.ref.WeakReference;

public class PageScrollController implements ViewPager.OnPageChangeListener {

    private static String tag = "PageScrollerController";

    /**
     * Weak, so the controller doesn't keep the pager alive; once it is gone the recentring is
     * skipped.
     */
    private WeakReference<OrientedViewPager> viewPager;
    private PageScrollDirection scrollDirection = PageScrollDirection.NONE;

    private WeakReference<PageSelectListener> selectListener;
    private WeakReference<PageStateListener> stateListener;

    private RoomPageLogic logic = RoomPageLogic.getSingleton(RoomPageLogic.class);

    public void setSelectListener(PageSelectListener listener) {
        this.selectListener = new WeakReference<>(listener);
    }

    public void setStateListener(PageStateListener listener) {
        this.stateListener = new WeakReference<>(listener);
    }

    public PageScrollController(OrientedViewPager viewPager) {
        this.viewPager = new WeakReference<>(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        Logger.debug(tag, "onPageScrolled position " + position + " positionOffset " + positionOffset + " positionOffsetPixels " + positionOffsetPixels);
        // An offset of 0 posts nothing and keeps the last direction for onPageSelected.
        if (positionOffset > 0) {

            // Centred on item 1, a drag toward item 2 reports position 1 and sets NEXT, while a
            // drag toward item 0 reports position 0 and sets LAST.
            if (position - 1 >= 0) {
                scrollDirection = PageScrollDirection.NEXT;
                // NEXT fires past offset 0.95, almost at item 2, and LAST fires below 0.05, almost
                // at item 0; each callback past the threshold posts again, so one drag can post
                // several events.
                if (positionOffset > .95) {
                    EventBus.getSingleton(EventBus.class).post(new PageStateChangeEvent(RoomPageState.NONE, RoomPageState.PREPARING, scrollDirection));
                }
            } else {
                scrollDirection = PageScrollDirection.LAST;
                if (positionOffset < .05) {
                    EventBus.getSingleton(EventBus.class).post(new PageStateChangeEvent(RoomPageState.NONE, RoomPageState.PREPARING, scrollDirection));
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

        // Other positions are ignored; position 1 is reached again when the pager returns to item
        // 1, such as after the recentring below, and the event carries the direction recorded
        // during the drag.
        if (position == 1) {
            Logger.debug(tag, "onPageSelected scrollDirection " + scrollDirection.toString());
            EventBus.getSingleton(EventBus.class).post(new PageSelectEvent(scrollDirection));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Recentring on item 1 after each settled scroll keeps both neighbours available.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (viewPager.get() != null) {
                viewPager.get().setCurrentItem(1, false);
            }
        }
    }
}
