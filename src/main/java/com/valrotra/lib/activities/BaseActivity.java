/*
 * Base activity that prepares the window with no title bar and a see-through status bar, sets up a
 * swipe-back helper, and keeps itself in Platform's activity list from creation until destruction.
 * Each lifecycle callback also goes on to ShowPlatform with this activity. Static helpers work on
 * whatever Platform reports as the top activity: they open screens, show dialogs and pass values
 * between screens through a process-wide map. Most of these helpers queue their work through
 * MyController.uiHelper instead of running it at once, so a caller cannot assume the new screen is
 * already up when the call returns.
 */
package com.valrotra.lib.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valrotra.lib.R;
import com.valrotra.lib.ShowPlatform;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityController;
import unnamed.Logger;
import unnamed.StatusBarUtil;
import unnamed.SwipeBackManager;

/**
 * Subclasses inherit the window setup, the registration and the lifecycle forwarding; they can
 * override initContext, createActivityController and createEditlist as hooks.
 */
public class BaseActivity extends Activity implements SwipeBackManager.Callback {

    /**
     * 根activity
     */
    public static Class<?> mainActivityClazz;
    /**
     * 跳转路由
     */
    public static Class<?> startActivityClazz;
    /**
     * One map shared by every activity in the process. Values stay in it until they are removed,
     * and a later put with the same key replaces the earlier value. Nothing here synchronises
     * access.
     */
    private static Map<String, Object> sharedMap = new HashMap<>();
    public static String Tag = "BaseActivity";
    /**
     * A weak reference, so that holding it in Platform's list does not by itself keep a finished
     * activity in memory.
     */
    private WeakReference<Activity> mActivityWeakReference;

    protected SwipeBackManager mSwipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this comes first, before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The swipe helper is built and configured before super.onCreate, so it exists before any
        // subclass code runs.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // On 5.0 and later the layout flags let content draw under the status bar, and the bar
        // itself is made fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上才有沉浸式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 - 5.0
            // Between 4.4 and 5.0 the translucent flag is also written straight into the window
            // attributes.
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // A hook for subclasses; the base version does nothing. It runs after the window setup but
        // before this activity is registered with Platform.
        initContext();
        Log.i("BaseActivity", "BaseActivity Excute");

        // Registration comes last in onCreate, so getTopActivity can return this activity only
        // once its setup is finished.
        mActivityWeakReference = new WeakReference<Activity>(this);
        Platform.getInstance().addActivity(mActivityWeakReference);
    }

    private void initSwipeBackFinish() {
        mSwipeBackHelper = new SwipeBackManager(this, this);
        // 设置滑动返回是否可用
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否可以拖拽滑动返回
        mSwipeBackHelper.setEdgeTrackingEnabled(false);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setSwipeBackAnimated(true);

        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResource(R.drawable.bga_sbl_shadow);
        // 设置是否是侧滑结束BaseActivity的形式
        mSwipeBackHelper.setFinishOnSlide(true);
        // 设置是否监听 BaseActivity 的 onBackPressed() 方法
        mSwipeBackHelper.setSwipeBackOnBack(true);
        // 设置横向滑动返回的敏感度
        mSwipeBackHelper.setSwipeSensitivity(0.3f);
        // 设置是否仅仅跟踪左侧侧边，其他侧边不会激活
        mSwipeBackHelper.setSwipeBackFinishEnabled(false);
    }

    /**
     * Returns false, so the swipe layout is told not to offer swipe-back for this screen even
     * though the helper is configured.
     */
    @Override
    public boolean isSupportSwipeBack() {
        //是否启用侧滑功能
        return false;
    }

    @Override
    public void onSwipeBackLayoutSlide(float v) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    /**
     * When a swipe completes, the helper both finishes the activity and closes the swipe.
     */
    @Override
    public void onSwipeBackLayoutExecuted() {
        //关闭侧滑返回
        mSwipeBackHelper.finishSwipeBack();
    }

    /**
     * handleBackPressed returns true while a swipe is in progress and the key press is used up.
     * Otherwise the helper finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (!mSwipeBackHelper.handleBackPressed()) {
            mSwipeBackHelper.finishActivity();
        }
    }

    /**
     * The default alpha is 112 out of 255, about 44 percent.
     */
    protected void setStatusBarColor(@ColorInt int statusColor) {
        setStatusBarColor(statusColor, 112);
    }

    public void setStatusBarColor(@ColorInt int statusColor, @IntRange(from = 0,
            to = 255) int alpha) {
        StatusBarUtil.setColor(this, statusColor, alpha);
    }
    /**
     * Returns null in the base class; subclasses that need a controller must override it.
     */
    public ActivityController createActivityController(){return null;}
    public void initContext(){}

    /**
     * Stores under name in the shared map. Any value type is accepted, and null is stored as a
     * real entry.
     */
    public static <T> void putExtra(String name, T value) {
        sharedMap.put(name, value);
    }

    /**
     * Uses containsKey instead of a null check, so a key that maps to null returns null, not the
     * default. The cast is unchecked: a value of the wrong type fails only where the typed result
     * is used.
     */
    private static <T> T getExtra(String name, T defalutValue) {
        T value = defalutValue;
        if (sharedMap.containsKey(name)) {
            value = (T) sharedMap.get(name);
        }
        return value;
    }

    /**
     * Same as the lookup above, but it also deletes the entry, so a second call returns the
     * default.
     */
    private static <T> T removeExtra(String name, T defalutValue) {
        T value = defalutValue;
        if (sharedMap.containsKey(name)) {
            value = (T) sharedMap.remove(name);
        }
        return value;
    }

    public static <T> T getAndRemoveExtra(String name) {
        return removeExtra(name, null);
    }

    public static <T> T getExtra(String name) {
        return getExtra(name, null);
    }

    /**
     * These typed wrappers only narrow the generic result. A stored value of another type throws
     * ClassCastException here.
     */
    public static String getAndRemoveStringExtra(String name) {
        return removeExtra(name, null);
    }

    public static String getStringExtra(String name) {
        return getExtra(name, null);
    }

    public static int[] getAndRemoveIntArrayExtra(String name) {
        return removeExtra(name, null);
    }

    public static int[] getIntArrayExtra(String name) {
        return getExtra(name, null);
    }

    public static String[] getAndRemoveStringArrayExtra(String name) {
        return removeExtra(name, null);
    }

    /**
     * The default is boxed and then unboxed again. A key stored as null makes this throw
     * NullPointerException instead of returning defValue.
     */
    public static boolean getAndRemoveBooleanExtra(String name, boolean defValue) {
        return removeExtra(name, defValue);
    }

    public static boolean getBooleanExtra(String name, boolean defValue) {
        return getExtra(name, defValue);
    }

    public static int getAndRemoveIntExtra(String name, int defValue) {
        return removeExtra(name, defValue);
    }

    public static int getIntExtra(String name, int defValue) {
        return getExtra(name, defValue);
    }

    public static float getAndRemoveFloatExtra(String name, float defValue) {
        return removeExtra(name, defValue);
    }

    public static float getFloatExtra(String name, float defValue) {
        return getExtra(name, defValue);
    }

    public static long getLongExtra(String name, long defValue) {
        return getExtra(name, defValue);
    }


    //----------------

    /**
     * startActivityForResult
     *
     * @param clazz
     * @param requestCode
     */
    public static void postStartActivityForResult(Class<?> clazz, int requestCode) {
        // Needs a top activity only to build the Intent. If there is none, nothing is posted.
        Activity activity = Platform.getInstance().getTopActivity();
        if (activity != null) {
            postStartActivityForResult(new Intent(activity, clazz), requestCode);
        }
    }

    /**
     * The top activity is looked up again when the posted task runs, so the result goes to
     * whichever activity is on top at that point.
     */
    public static void postStartActivityForResult(final Intent intent, final int requestCode) {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                Activity activity = Platform.getInstance().getTopActivity();
                if (activity != null) {
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    /**
     * 打开Activity（不带任何参数）
     *
     * @param clazz
     */
    public static void postStartActivity(Class<?> clazz) {
        // Logs the switch and then hands it to postStartActivity(Intent), which queues the start
        // with the slide animation.
        Activity activity = Platform.getInstance().getTopActivity();
        if (activity != null) {
            Logger.log(Tag, Tag + "-------进行跳转---------->" + clazz.getName() + "----->" + activity.getLocalClassName() + "------>" + clazz.toString());
            postStartActivity(new Intent(activity, clazz));
        }
    }

    /**
     * 打开Activity
     *
     * @param clazz
     * @param finish 打开后是否关闭当前Activity
     */
    public static void postStartActivity(Class<?> clazz, boolean finish) {
        // Unlike the other overloads, this one starts the activity immediately on the calling
        // thread. When finish is true it also closes the current screen and removes it from
        // Platform's list right away.
        Activity activity = Platform.getInstance().getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, clazz));
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            if (finish) {
                activity.finish();
                Platform.getInstance().removeActivity(activity);
            }
        }
    }

    /**
     * 打开Activity
     *
     * @param clazz
     */
    public static void postStartActivity(Class<?> clazz, boolean finish, boolean isChangeAnimal) {
        // The start and the finish are each posted separately, the start first. The activity to
        // finish is captured now, not looked up when the task runs. isChangeAnimal is not read.
        final Activity activity = Platform.getInstance().getTopActivity();
        if (activity != null) {
            postStartActivity(new Intent(activity, clazz));
            if (finish) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        activity.finish();
                        Platform.getInstance().removeActivity(activity);
                    }
                });
            }
        }
    }

    /**
     * 打开Activity
     *
     * @param clazz
     * @param delay          延迟1秒关闭当前Activity
     */
    public static void postStartActivity(Class<?> clazz, boolean finish, boolean isChangeAnimal, boolean delay) {
        // When delay is true the finish is posted 1000 ms later, otherwise with 0 ms. This path
        // does not call removeActivity; that happens in onDestroy.
        final Activity activity = Platform.getInstance().getTopActivity();
        if (activity != null) {
            postStartActivity(new Intent(activity, clazz));
        }
        // This runs even when no top activity was found, and the null check inside the task covers
        // that case.
        if (finish)
            MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
                @Override
                public void execute() {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }, delay ? 1000 : 0);
    }

    /**
     * The new screen slides in from the right while the old one slides out to the left.
     * toFromActivity plays the opposite animation.
     */
    public static void postStartActivity(final Intent intent) {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                Activity activity = Platform.getInstance().getTopActivity();
                if (activity != null) {
                    // 打开新的activity
                    try {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    } catch (ActivityNotFoundException e) {
                        // A missing target activity is only printed, so a bad Intent does not
                        // crash the app.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uses the old managed-dialog API, so the top activity must create the dialog for this id.
     */
    public static void postShowDialog(final int id) {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                Activity activity = Platform.getInstance().getTopActivity();
                if (activity != null) {
                    activity.showDialog(id);
                }
            }
        });
    }

    /**
     * The delay is passed to post2MainThreadDelayed, and the top activity is looked up only once
     * that delay has passed.
     */
    public static void postShowDialog(final int id, long delay) {
        MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
            @Override
            public void execute() {
                Activity activity = Platform.getInstance().getTopActivity();
                if (activity != null) {
                    activity.showDialog(id);
                }
            }
        }, delay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ShowPlatform.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ShowPlatform.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShowPlatform.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Beyond forwarding, it closes any toast from uiHelper and drops this activity from
        // Platform's list, so it is no longer returned as the top activity.
        super.onDestroy();
        Logger.log("BaseActivity", "--------------销毁实例--->" + getLocalClassName() + "\r\n");
        ShowPlatform.onDestory(this);
        MyController.uiHelper.closeToast();
        Platform.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShowPlatform.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handed to ShowPlatform after the framework's own handling.
        super.onActivityResult(requestCode, resultCode, data);
        ShowPlatform.onActivityResult(this, requestCode, resultCode, data);
    }

    public void createEditlist() {
    }

    /**
     * 点屏幕其他地方时隐藏键盘
     *
     */
    public void judgeSoftInputMode() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With nothing focused there is no window token to use, so the keyboard is left as it is.
        View currentFacus = getCurrentFocus();
        if (currentFacus != null)
            imm.hideSoftInputFromWindow(currentFacus.getWindowToken(), 0);// 隐藏键盘
    }

    /**
     * 判断网络连接
     *
     */
    public boolean isNetworkConnected() {
        // Counts a network that is still connecting as connected. It returns false when there is
        // no active network.
        NetworkInfo activityNetwork = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activityNetwork != null && activityNetwork.isConnectedOrConnecting();
    }

    public void toFromActivity() {
        this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * 设置是否开启左划手势
     *
     * @param enable
     */
    public void setSwipeBackEnable(boolean enable) {
        // Changes only the helper's enable setting; isSupportSwipeBack still returns false.
        mSwipeBackHelper.setSwipeBackEnable(enable);
    }

}
