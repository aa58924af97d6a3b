/*
 * Gates paging of an OrientedViewPager with two flags. When canScroll is false the pager neither
 * intercepts nor consumes touches. When canScrollDown is false it refuses downward drags and
 * up-then-back gestures and shows a toast. onInterceptTouchEvent clears and recomputes the drag
 * flags for each event it sees, while onTouchEvent reuses isDraggingDown from the last intercept
 * and reruns checkSwipeUp itself. onTouchEvent also feeds checkDoubleTap, which flags two moving
 * gestures that end close together.
 */
package com.valrotra.wawa.widget.vp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;

import java.lang.ref.WeakReference;

import unnamed.Logger;
import unnamed.OnTrackerListener;

public class QuickGrabViewPager extends OrientedViewPager {

    private boolean canScroll = true;
    private boolean canScrollDown = true;
    private float downYForDrag;
    private float swipeStartY;
    private float     moveY;
    private boolean   isFirstUp = false;
    private boolean   isDraggingDown;
    private boolean   isSwipeUp;
    private long      lastTapTime;
    private boolean   isMoving;
    private boolean   isDoubleTap;

    public QuickGrabViewPager(Context context) {
        super(context);
    }

    public QuickGrabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDoubleTap() {
        return isDoubleTap;
    }

    private VelocityTracker velocityTracker;//添加速度追踪器
    private WeakReference<OnTrackerListener> trackerListenerRef;

    public void setOnTrackerListenerWeakReference(WeakReference<OnTrackerListener> trackerListenerRef) {
        this.trackerListenerRef = trackerListenerRef;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public boolean isCanScrollDown() {
        return canScrollDown;
    }

    public void setCanScrollDown(boolean canScrollDown) {
        this.canScrollDown = canScrollDown;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A refused gesture returns false, so children keep getting the events while the pager
        // does not page.
        boolean isIntercept = false;
        if (canScroll) {
            isDraggingDown = false;
            isSwipeUp = false;
            checkSwipeDown(event);
            if (!canScrollDown && isDraggingDown) {
                MyController.uiHelper.showToast(R.string.swipe_up_for_more);
                return isIntercept;
            }
            checkSwipeUp(event);
            if (!canScrollDown && isSwipeUp) {
                MyController.uiHelper.showToast(R.string.swipe_up_for_more);
                return isIntercept;
            }
            isIntercept = super.onInterceptTouchEvent(event);

        }
        return isIntercept;
    }

    /**
     * Flags a downward drag once the finger is more than 5 px below its ACTION_DOWN point. Down at
     * 100 and a move to 106 gives true; a move to 104 gives false.
     */
    private void checkSwipeDown(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downYForDrag = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveY = event.getY();

            if (moveY - downYForDrag > 5) {
                isDraggingDown = true;
            } else {
                isDraggingDown = false;
            }
        }
    }

    /**
     * isFirstUp latches once a move goes above the start point and stays set until ACTION_UP.
     * After that, any move back at or below the start sets isSwipeUp. From a start at 300, a move
     * to 280 latches, then a move to 305 sets isSwipeUp. On ACTION_UP with canScrollDown false,
     * the view's scroll offset is reset to 0,0.
     */
    private void checkSwipeUp(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            swipeStartY = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!isFirstUp) {
                float disY = event.getY() - swipeStartY;
                if (disY < 0) {
                    isFirstUp = true;
                }
            }
            float disY = event.getY() - swipeStartY;
            if (disY >= 0) {
                if (isFirstUp) {
                    isSwipeUp = true;
                } else {
                    isSwipeUp = false;
                }
            }

        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            isFirstUp = false;
            if (!canScrollDown) {
                scrollTo(0, 0);
            }
        }
        Logger.log("apollo", "firstUp: " + isFirstUp + "      isSwipeUpDown: " + isSwipeUp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        checkDoubleTap(event);

        boolean isTouch = false;
        if (canScroll) {
            if (!canScrollDown && isDraggingDown) {
                return isTouch;
            }
            checkSwipeUp(event);
            if (!canScrollDown && isSwipeUp) {
                MyController.uiHelper.showToast(R.string.swipe_up_for_more);
                return isTouch;
            }
            isTouch = super.onTouchEvent(event);
        }
        return isTouch;
    }

    /**
     * Only an ACTION_UP after at least one ACTION_MOVE counts. If the previous such ACTION_UP came
     * under 1000 ms earlier, isDoubleTap becomes true: ends at 5000 and 5800 ms give 800, so true.
     * lastTapTime starts at 0, so the first gesture gives false.
     */
    private void checkDoubleTap(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            isMoving = true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isMoving) {
                long tapTime = System.currentTimeMillis();
                long timeInterval = tapTime - lastTapTime;
                Logger.log("apollo", "timeInterval: ==============" + timeInterval);
                if (timeInterval < 1000) {
                    //双击
                    isDoubleTap = true;
                } else {
                    isDoubleTap = false;
                }
                lastTapTime = tapTime;
            }
            isMoving = false;
        }
    }
}
