/*
 * Keeps a singleton record of live activities in creation order by registering itself for activity
 * lifecycle callbacks: created activities are pushed, destroyed ones are removed, and the other
 * callbacks do nothing. init must be called with the Application before the record starts filling.
 * init also seeds the set of view classes that isIgnoredView checks. getPreviousActivity and
 * hasMultipleActivities only read the stack that the callbacks maintain.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * 用于管理 Activity进入退出 留下的痕迹
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    /**
     * Ordered oldest to newest. The top is the most recently created activity still alive, which
     * is not necessarily the one currently in front.
     */
    private Stack<Activity> activityStack = new Stack<>();
    private Set<Class<? extends View>> ignoredViewClasses = new HashSet<>();


    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null list leaves only the two built-in classes in the ignored set.
     */
    public void init(Application application, List<Class<? extends View>> views) {
        application.registerActivityLifecycleCallbacks(this);

        ignoredViewClasses.add(WebView.class); // 忽略 webview
        ignoredViewClasses.add(SurfaceView.class); // 忽略 SurfaceView
        if (views != null) {
            ignoredViewClasses.addAll(views);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    public @Nullable
    Activity getPreviousActivity(Activity current) {
        Activity previous = null;
        try {
            // With stack [A, B, C], current C (or any activity other than B) gets B, and current B
            // gets A through its index. With [A, B] and current A, index 0 falls to the
            // two-activity case and returns B. Any exception leaves previous as already set.
            if (activityStack.size() > 1) {
                previous = activityStack.get(activityStack.size() - 2);
                if (current.equals(previous)) {
                    int index = activityStack.indexOf(current);
                    if (index > 0) { // 非 首个 Activity
                        previous = activityStack.get(index - 1);
                    } else if (activityStack.size() == 2) { // 仅存两个 Activity
                        previous = activityStack.lastElement();
                    }
                }
            }
        } catch (Exception e) {

        }
        return previous;
    }

    public boolean hasMultipleActivities() {
        return activityStack.size() > 1;
    }

    public boolean isIgnoredView(View view) {
        // Matches the exact runtime class only, so a subclass of WebView counts as ignored only if
        // that subclass was added itself.
        return ignoredViewClasses.contains(view.getClass());
    }
}
