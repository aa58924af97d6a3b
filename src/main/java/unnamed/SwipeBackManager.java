package unnamed;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

/**
 * Closes a screen by the back key or a finished swipe-back, for the base screens (BaseActivity,
 * BaseFragmentActivity) that hand themselves in as the Callback. It keeps the swipe settings the
 * screens give; the drag itself is not drawn here (see README).
 */
public class SwipeBackManager {
    private static Application application;
    private static List<Class<? extends View>> problemViews;

    private final Activity activity;
    private final Callback callback;
    private boolean swipeBackEnable;
    private boolean sliding;

    public interface Callback {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    /**
     * Set up once by the application, with the views (none here) that a swipe must not start on.
     */
    public static void init(Application app, List<Class<? extends View>> problemViewClasses) {
        // Kept static, so one call serves every screen's manager.
        application = app;
        problemViews = problemViewClasses;
    }

    public SwipeBackManager(Activity activity, Callback callback) {
        this.activity = activity;
        // callback is read by setSwipeBackEnable, so it must not be null.
        this.callback = callback;
    }

    public void setSwipeBackEnable(boolean enable) {
        // Stays off when the screen doesn't support swipe-back, whatever enable says.
        swipeBackEnable = enable && callback.isSupportSwipeBack();
    }

    public void setEdgeTrackingEnabled(boolean enabled) {
    }

    public void setSwipeBackAnimated(boolean animated) {
    }

    public void setShadowResource(int resId) {
    }

    public void setShadowResId(int resId) {
    }

    public void setFinishOnSlide(boolean finish) {
    }

    public void setSwipeBackOnBack(boolean onBack) {
    }

    public void setSwipeSensitivity(float sensitivity) {
    }

    public void setSwipeBackFinishEnabled(boolean enabled) {
    }

    public void setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) {
    }

    public void setIsWeChatStyle(boolean weChatStyle) {
    }

    public void setIsNeedShowShadow(boolean showShadow) {
    }

    public void setIsShadowAlphaGradient(boolean gradient) {
    }

    public void setSwipeBackThreshold(float threshold) {
    }

    public void setIsNavigationBarOverlap(boolean overlap) {
    }

    /**
     * Cleared by swipeBackward.
     */
    public boolean isSliding() {
        return sliding;
    }

    /**
     * True when the back key was taken by a slide under way.
     */
    public boolean handleBackPressed() {
        // When this returns true the caller should not close the screen itself.
        return sliding;
    }

    public void finishActivity() {
        activity.finish();
    }

    /**
     * Same as finishActivity: the screen closes with the normal transition.
     */
    public void backward() {
        activity.finish();
    }

    /**
     * After a swipe-back has slid the screen away: it closes without a second animation.
     */
    public void swipeBackward() {
        // Cleared first so isSliding() reports false once the screen is closing.
        sliding = false;
        activity.finish();
        // overridePendingTransition(0, 0) right after finish() removes the closing animation; it
        // must follow finish to apply to it.
        activity.overridePendingTransition(0, 0);
    }

    public void finishSwipeBack() {
        swipeBackward();
    }
}
