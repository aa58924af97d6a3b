/*
 * Base activity that wires each subclass into the library. onCreate hides the title bar, sets up
 * swipe-back before super.onCreate, and turns on a translucent status bar from KitKat onward. It
 * also records the activity with Platform and sets up the image loader once per process. Every
 * lifecycle callback and onActivityResult is forwarded to ShowPlatform. onDestroy also closes the
 * toast and removes the activity from Platform. A static map lets screens hand objects to one
 * another by key, and every resume forces portrait orientation.
 */
package com.valrotra.lib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.valrotra.lib.R;
import com.valrotra.lib.ShowPlatform;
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
 * 所有Activity必须继承此类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements SwipeBackManager.Callback{

    //侧滑关闭控制
    private SwipeBackManager mSwipeBackHelper;
    /**
     * Per-instance and non-final; used both as log tag and as message prefix.
     */
    public String TAG = "BaseFragmentActivity";
    /**
     * Static, so it is shared by every subclass: the first activity created in the process runs
     * the setup and later ones skip it.
     */
    private static boolean isImgLoadInited=false;

    //公用存储
    private static Map<String, Object> sharedMap = new HashMap<String, Object>();

    /**
     * Weak reference to this activity, handed to Platform so its list does not hold the activity
     * strongly.
     */
    private WeakReference<Activity> mActivityWeakReference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so an override must not touch views or fragments yet.
        initContext();
        //去除默认的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置侧滑关闭
        initSwipeBackFinish();
        // The title feature and the swipe-back setup must both come before this call.
        super.onCreate(savedInstanceState);
        //透明状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // The translucent status flag is applied only on API 19 and above.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mActivityWeakReference = new WeakReference<>(this);
        // Added after super.onCreate; the matching removal is in onDestroy.
        Platform.getInstance().addActivity(mActivityWeakReference);

        Logger.log(TAG,TAG+"--------BaseFragmentActivity--------->");
        if(!isImgLoadInited){
            initImageLoader();
            isImgLoadInited = true;
        }

    }

    /**
     * 初始化滑动返回。在 super.onCreate(savedInstanceState) 之前调用该方法
     */
    private void initSwipeBackFinish() {
        // This activity serves as both host and callback, so the manager calls back into
        // isSupportSwipeBack and the onSwipeBackLayout methods below.
        mSwipeBackHelper = new SwipeBackManager(this, this);

        // 设置滑动返回是否可用
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否仅跟踪左侧边缘的滑动
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(false);
        // 设置是否启用微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示阴影
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影透明度是否渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper.setIsNavigationBarOverlap(false);

    }

    @Override
    public boolean isSupportSwipeBack() {
        // The base answer is no; subclasses override this to report that they support swiping
        // back.
        return false;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Runs once a swipe passes the threshold set above (0.3) and lets the manager close the
        // screen.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            // Back is ignored while a swipe is in progress, so the screen is not closed twice.
            return;
        }
        // The manager's backward() is used in place of super.onBackPressed.
        mSwipeBackHelper.backward();
    }

    /**
     * 设置状态栏背景色，默认透明度为 0.44，若需要改成全透明，请用 {@link #setStatusBarColor(int, int)} 并传入 0
     *
     * @param color 状态栏背景色
     */
    protected void setStatusBarColor(@ColorInt int color) {
        // 112 out of 255 is about 0.44, the default alpha described above.
        setStatusBarColor(color, 112);
    }

    /**
     * 设置状态栏背景色和透明度
     *
     * @param color 状态栏背景色
     * @param alpha 透明度
     */
    public void setStatusBarColor(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        StatusBarUtil.setColor(this, color, alpha);
    }

    private void initImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // If ImageLoader was already initialised elsewhere, that configuration is kept and nothing
        // here is applied.
        if (imageLoader.isInited()) {
            Logger.log(TAG,TAG+"----------imageLoader.isInited()------->"+imageLoader.isInited());
            return;
        }
        // Memory and disk caching are on for any display call that passes no options of its own.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // Decoded images held in memory are limited to 480 by 800.
        config.memoryCacheExtraOptions(480, 800); //内存缓存文件的最大长宽
        config.threadPoolSize(6); //线程池内线程的数量
        config.threadPriority(4);//加载线程的优先级
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.discCacheFileCount(100);
        // The older disc setter and the newer disk setter both set the same limit of 100 cached
        // files.
        config.diskCacheFileCount(100); //缓存的文件数量
        config.denyCacheImageMultipleSizesInMemory();//防止缓存多个尺寸的图片到内存中
        // 2 * 1024 * 1024 = 2,097,152 bytes, a 2 MB least-recently-used cache.
        config.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        config.memoryCacheSize(2 * 1024 * 1024);
        config.memoryCacheSizePercentage(13);
        config.imageDownloader(new BaseImageDownloader(this));
        config.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        config.defaultDisplayImageOptions(defaultOptions);

        // 全局初始化此配置
        imageLoader.init(config.build());
    }


    /**
     * Empty hook that runs first in onCreate.
     */
    public void initContext() {
    }

    /**
     * 子类需要重写此方法
     */
    public ActivityController createActivityController() {
        // The base returns null, so callers must handle a missing controller.
        return null;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // super runs first; then ShowPlatform is told about this activity.
        ShowPlatform.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("BaseActivity", "--------------销毁实例--->" + this.getLocalClassName()+"\r\n");
        // ShowPlatform is notified before Platform forgets the activity.
        ShowPlatform.onDestory(this);

        MyController.uiHelper.closeToast();

        Platform.getInstance().removeActivity(this);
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
    protected void onResume() {
        //设置竖屏显示,所有继承此类的activity也是竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Portrait is requested on every resume before super.onResume. A subclass wanting another
        // orientation must set it after this call.
        super.onResume();
        ShowPlatform.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ShowPlatform receives the same request and result codes.
        ShowPlatform.onActivityResult(this,requestCode,resultCode,data);
    }


    /**
     * 从左向右进入的过渡动画
     */
    public void toFromActivity() {
        // Call right after startActivity or finish so this animation pair applies to that
        // transition.
        this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }


    /**
     * 存放变量
     */
    public static <T> void putExtra(String key, T t) {
        // The value stays in the static map for the life of the process until removed. A repeated
        // key overwrites the earlier value.
        sharedMap.put(key, t);
    }

    /**
     * 获取并移除变量
     */
    public static <T> T getAndRemoveExtra(String key) {
        // The default is null, so a missing key and a stored null both return null.
        return removeExtra(key, null);
    }

    /**
     * 移除并返回变量，不存在时返回默认值
     */
    @SuppressWarnings({"unchecked"})
    private static <T> T removeExtra(String key, T t) {
        if (sharedMap.containsKey(key)) {
            // The cast is unchecked: a wrong T surfaces only as a ClassCastException at the
            // caller's assignment.
            return (T) sharedMap.remove(key);
        } else {
            return t;
        }
    }

    /**
     * 读取变量(不移除），不存在时返回默认值
     */
    @SuppressWarnings({"unchecked"})
    private static <T> T getExtra(String key, T t) {
        if (sharedMap.containsKey(key)) {
            // containsKey is checked first, so a stored null is returned as null rather than the
            // default.
            return (T) sharedMap.get(key);
        } else {
            return t;
        }
    }

    public static <T> T getExtra(String key) {
        // Reads without removing, so the value remains for later callers.
        return getExtra(key, null);
    }


    /**
     * 是否有可用网络
     *
     * @return true：网络可用；false：不可用
     */
    @SuppressWarnings({"deprecation", "static-access"})
    public boolean isNetworkConnected() {

        ConnectivityManager connectivity = (ConnectivityManager) this.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        //活动网络不为null且处于可用状态
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void setSwipeBackEnable(boolean enable) {
        // Valid only after onCreate, because that is where mSwipeBackHelper is created.
        mSwipeBackHelper.setSwipeBackEnable(enable);
    }
}
