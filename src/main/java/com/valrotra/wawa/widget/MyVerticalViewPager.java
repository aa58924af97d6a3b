/*
 * Turns the horizontal ViewPager into a vertically swiped pager with a fixed, slow page transition
 * and optional timed auto-advance. Every touch event has its x and y swapped in proportion to the
 * view's size before ViewPager sees it, so a vertical drag reads as a horizontal one. The
 * constructor swaps in a scroller that forces a 1000 ms scroll duration and applies a parallax
 * page transformer. Auto-advance runs through an inner Handler: startAutoScroll posts message 0,
 * which moves one page forward and, while autoPlay is set, posts itself again; stopAutoScroll
 * cancels everything and drops the handler.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import unnamed.ParallaxPageTransformer;

public class MyVerticalViewPager extends ViewPager {
    // 图片播放滑动切换时间
    private static final int DURATION = 1000;
    // 是否自动播放
    private boolean autoPlay = true;
    private final int originPosition = 0;
    /**
     * When false, both touch overrides return false, so drags are ignored while setCurrentItem and
     * auto-advance still change pages.
     */
    private boolean scrollEnable = true;
    private final int defaultPosition = 1;

    /**
     * Read only in initScroller, while the constructor still holds the context strongly, so get()
     * returns it there.
     */
    private WeakReference<Context> contextRef;
    // Handler处理自动播放
    private AutoScrollHandler handler;

    /**
     * Set by startAutoScroll and cleared by stopAutoScroll only when a handler existed; setRunning
     * can overwrite it without affecting any messages.
     */
    private boolean running = false;

    public boolean getRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean getScrollEnable() {
        return scrollEnable;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public MyVerticalViewPager(Context context) {
        this(context, null);
    }

    public MyVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contextRef = new WeakReference<>(context);
        // 初始化滑动速度
        initScroller();
        // 设置动画
        setPageTransformer(false, new ParallaxPageTransformer());
        // Built with the no-argument Handler constructor, so its messages and the page changes
        // they make run on the Looper of the thread that constructed the view.
        handler = new AutoScrollHandler();
    }

    // 利用反射方式修改ViewPager切换时间
    private void initScroller() {
        try {
            // Replaces ViewPager's private mScroller through reflection. If the field is missing
            // or cannot be set, the exception is swallowed and the stock scroller with its own
            // duration stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(contextRef.get());
            scroller.setDuration(DURATION);
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    /**
     * 交换OnTouch方向
     */
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Each coordinate is scaled to the other axis. For a 1080x1920 view, a touch at (540, 480)
        // becomes (270, 960). The same MotionEvent is changed in place and returned.
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;
        event.setLocation(swappedX, swappedY);
        return event;
    }

    /**
     * 交换坐标后交给ViewPager判断是否拦截，禁止滑动时不拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapTouchEvent(ev));
        // Swapping a second time restores the caller's coordinates, because the mapping undoes
        // itself: x 540 goes to y 960 and back to x 540 in the 1080x1920 example.
        swapTouchEvent(ev);
        // The event has still passed through ViewPager's interception logic above; only its answer
        // is overridden here.
        if (!scrollEnable) {
            return false;
        }
        return intercepted;
    }

    /**
     * 重写onTouchEvent事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnable) {
            return false;
        }
        // ViewPager receives the swapped coordinates, so vertical finger movement drives its
        // horizontal paging.
        return super.onTouchEvent(swapTouchEvent(event));
    }

    public void startAutoScroll() {
        if (handler == null) {
            handler = new AutoScrollHandler();
        }
        autoPlay = true;
        // Removing any queued message 0 first keeps at most one advance pending, so repeated calls
        // restart the 1500 ms wait instead of stacking page changes.
        handler.removeMessages(0);
        Message message = Message.obtain();
        message.what = 0;
        // The handler calls this right after starting a 1000 ms page scroll, so the next advance
        // comes about 500 ms after that scroll ends.
        handler.sendMessageDelayed(message, 1500);
        running = true;
    }

    /**
     * Queues message 1, which restarts the advance cycle after the delay only if autoPlay is still
     * true at that moment. A previously queued message 1 is replaced, and neither running nor
     * autoPlay is changed here.
     */
    public void postAutoScrollDelayed(long delay) {
        if (handler == null) {
            handler = new AutoScrollHandler();
        }
        handler.removeMessages(1);
        Message message = Message.obtain();
        message.what = 1;
        handler.sendMessageDelayed(message, delay);
    }

    public void stopAutoScroll() {
        autoPlay = false;
        if (handler != null) {
            handler.removeMessages(0);
            // This clears both message kinds. Nulling the handler makes the next startAutoScroll
            // or postAutoScrollDelayed create a fresh one.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            running = false;
        }
    }

    /**
     * Handles two message kinds: 1 restarts the cycle, and 0 advances one page and then re-arms
     * the cycle.
     */
    class AutoScrollHandler extends Handler {

        private AutoScrollHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (autoPlay) {
                        startAutoScroll();
                    }
                    break;
                }
                case 0: {
                    int nextPage = getCurrentItem() + 1;
                    // If the next index would be Integer.MAX_VALUE, the pager jumps back to page 0
                    // without animation instead of selecting that index.
                    if (nextPage == Integer.MAX_VALUE) {
                        setCurrentItem(0, false);
                    } else {
                        setCurrentItem(nextPage, true);
                    }
                    if (autoPlay) {
                        startAutoScroll();
                    }
                    break;
                }
            }
        }
    }

    // 控制切换速度的Scroller
    class FixedSpeedScroller extends Scroller {
        private int duration;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int time) {
            duration = time;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
