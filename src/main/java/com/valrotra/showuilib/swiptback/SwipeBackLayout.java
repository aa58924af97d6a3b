package com.valrotra.showuilib.swiptback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑关闭：从屏幕左边缘向右拖动页面，超过阈值松手时页面滑出并关闭
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    /**
     * A fraction of the width; e.g. 0.3 × 1080 px = 324 px must be passed before release finishes
     * the page.
     */
    private static final float THRESHOLD = 0.3f;

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int edgeSize;
    private Activity activity;
    private View content;
    private OnSlideFinishListener slideFinishListener;
    private boolean dragging;
    private boolean overThreshold;
    private float downX;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp in pixels; e.g. density 3 gives 60 px. Only a touch that starts this close to the
        // left edge begins a drag.
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the activity's content into this layout, which takes its place in the window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child moves into this layout, which then takes its place in the decor.
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setOnSlideFinishActivity(OnSlideFinishListener listener) {
        slideFinishListener = listener;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes the whole gesture when it starts at the left edge, so children get none of it;
        // elsewhere they keep their touches.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && content != null && event.getX() < edgeSize) {
            downX = event.getX();
            dragging = true;
            // Reset for each gesture, so the threshold event fires once per drag.
            overThreshold = false;
            for (SwipeListener listener : listeners) {
                listener.onEdgeTouch(EDGE_LEFT);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that are not an edge drag pass on unhandled.
        if (!dragging) {
            return false;
        }
        // Leftward motion counts as 0; e.g. width 1000 and 400 px to the right give 0.4. The value
        // is not capped at 1.
        float offset = Math.max(0, event.getX() - downX) / getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(offset * getWidth());
                notifyScroll(STATE_DRAGGING, offset);
                // Sent once, the first time the offset passes the threshold; moving back below
                // does not take it back.
                if (!overThreshold && offset > THRESHOLD) {
                    overThreshold = true;
                    for (SwipeListener listener : listeners) {
                        listener.onScrollOverThreshold();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Decided at release: back below the threshold by then means the page returns,
                // even after onScrollOverThreshold was sent.
                final boolean finish = offset > THRESHOLD;
                notifyScroll(STATE_SETTLING, offset);
                // Slides fully out or back in 200 ms; the page finishes only when the animation
                // ends.
                content.animate().translationX(finish ? getWidth() : 0).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        notifyScroll(STATE_IDLE, finish ? 1 : 0);
                        if (finish) {
                            if (slideFinishListener != null) {
                                // The listener replaces activity.finish and must close the page
                                // itself.
                                slideFinishListener.onSlideFinish();
                            } else {
                                // activity is set together with content, and a drag needs content,
                                // so activity is never null here.
                                activity.finish();
                            }
                        }
                    }
                }).start();
                break;
        }
        // Consumes every event of an edge drag.
        return true;
    }

    private void notifyScroll(int state, float offset) {
        for (SwipeListener listener : listeners) {
            listener.onScrollStateChange(state, offset);
        }
    }

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    public interface OnSlideFinishListener {
        void onSlideFinish();
    }
}
