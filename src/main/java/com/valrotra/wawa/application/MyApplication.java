/*
 * Sets up the app process at start-up. A static block enables vector resources and installs a
 * default refresh footer, and attachBaseContext installs MultiDex and Tinker before onCreate runs.
 * onCreate does most of its setup only in the main process, meaning a process name with no colon:
 * shared settings, analytics, receivers, image loading, customer service, sharing, push, device
 * id, crash reporting and tracking. An activity lifecycle callback counts started activities in
 * mFinalCount to spot the foreground (count reaches 1) and background (count reaches 0) switches,
 * which drive configs, ads, game state, socket and token. onTerminate undoes the receiver
 * registrations.
 */
package com.valrotra.wawa.application;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.easemob.helpdeskdemo.DemoHelper;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.reyun.tracking.sdk.Tracking;
import com.valrotra.init.InitHelper;
import com.valrotra.lib.ShowPlatform;
import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.HeadsetHelper;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.NetStateHelper;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.utils.Utility;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.activities.newroom.QuickGrabActivity;
import com.valrotra.wawa.activities.room.RoomDetailActivity;
import com.valrotra.wawa.activities.room.model.GameOperType;
import com.valrotra.wawa.modules.AdManager;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.push.DemoIntentService;
import com.valrotra.wawa.push.DemoPushService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import unnamed.AuthTokenManager;
import unnamed.CrashHandler;
import unnamed.DeviceIdHelper;
import unnamed.GameController;
import unnamed.Logger;
import unnamed.RefreshFooter;
import unnamed.RefreshFooterCreator;
import unnamed.RefreshLayout;
import unnamed.RoomManager;
import unnamed.SwipeBackManager;

public class MyApplication extends Application {
    public static String TAG = "MyApplication";
    private static final String MI_APP_ID = "YOUR_MI_APP_ID";
    private static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
    /**
     * Assigned in onCreate and handed out by getInstance; also passed to ConfigsManager and Bugly
     * as the context.
     */
    private static MyApplication application;

    static {
        // Runs in a static initializer, so vector resource support is on before any activity
        // inflates a layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Registered once, when the class loads, and applies to every SmartRefreshLayout that sets
        // no footer of its own; the creator is called once per layout.
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new RefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Sets the 45 height, turns off over-scroll, and turns off auto load-more, so
                // loading starts only when the user pulls.
                layout.setFooterHeight(45.0F);
                layout.setEnableOverScroll(false);
                layout.setEnableAutoLoadmore(false);
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.setProgressResource(R.drawable.shape_progress);
                classicsFooter.setPrimaryColorId(R.color.C_00000000);
                classicsFooter.setAccentColorId(R.color.C_A5A5A5);
                classicsFooter.setTextSizeTitle(13.0F);
                // A zero finish duration hides the footer as soon as loading is reported done.
                classicsFooter.setFinishDuration(0);
                return classicsFooter;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        String processName = getCurrentProcessName(this);
        // Null when the current pid is missing from the running-process list.
        processName = getProcessName(this, android.os.Process.myPid());
        // Secondary processes are named "package:suffix". Checking for a colon keeps SDK setup and
        // receiver registration in the main process, so each runs once.
        if (processName != null && !processName.contains(":")) {
            Platform.getInstance().setApplicationContext(this);
            // Read once and reused for ShowSetting, the device-id builder, Bugly and tracking.
            String channel = Utility.getChannel(this);
            // Channel and package type are written into the shared ShowSetting before the three
            // TalkingData init calls read it.
            ShowSetting showSetting = InitHelper.getShowSetting();
            showSetting.setChannel(channel);
            showSetting.setPackageType(getPackageName());
            ShowPlatform.initTalkingData(this, InitHelper.getShowSetting());
            ShowPlatform.initTalkingDataGA(this, InitHelper.getShowSetting());
            ShowPlatform.initTalkingDataCPA(this, InitHelper.getShowSetting());

            // Both receivers are unregistered again in onTerminate.
            HeadsetHelper.registerHeadsetPlugReceiver(this);
            NetStateHelper.registerNetStateReceiver(this);
            initImageLoader();

            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity ac) {
                    // Counts activities that are started but not yet stopped, across the whole
                    // app. Going from A to B, B starts (count 2) before A stops (count 1), so the
                    // count never touches 0 and no false background event fires.
                    mFinalCount++;
                    Logger.log(TAG, "onActivityStarted " + mFinalCount + " " + ac.getClass().getSimpleName());
                    // Only the 0 to 1 step counts as coming to the foreground: configs and ads
                    // reload, isFore is set, and the token is refreshed.
                    if (mFinalCount == 1) {
                        ConfigsManager.getInstance().loadConfigs(application);
                        AdManager.getSingleton(AdManager.class).init();
                        MyController.isFore = true;
                        // When the app comes back on a room screen, the shared FECTCH_ROOM_DATA
                        // extra is set so that screen fetches room data again.
                        if (ac instanceof RoomDetailActivity || ac instanceof QuickGrabActivity) {
                            BaseActivity.putExtra("FECTCH_ROOM_DATA", true);
                        }
                        // Game operation reporting and the game controller start only when a user
                        // is logged in. The token refresh below runs either way.
                        if (MyController.baiscData.getActiveUser() != null) {
                            RoomManager.getSingleton(RoomManager.class).updateGameOperation(GameOperType.ENTER_FG.toString());
                            GameController.getSingleton(GameController.class).start();
                        }
                        AuthTokenManager.getSingleton(AuthTokenManager.class).refreshToken();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    mFinalCount--;
                    Logger.log(TAG, "onActivityStopped " + mFinalCount);
                    // Reaching 0 means no activity is visible. The background operation is
                    // reported and the game socket is closed, with no check for a logged-in user.
                    if (mFinalCount == 0) {
                        MyController.isFore = false;
                        RoomManager.getSingleton(RoomManager.class).updateGameOperation(GameOperType.ENTER_BG.toString());
                        GameController.getSingleton(GameController.class).closeSocket();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });

            // 环信客服SDK
            DemoHelper.getInstance().init(this);

            // 配置shareSDK
            try {
                MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // 个推
                String curBrand = android.os.Build.BRAND.toLowerCase();
                if (curBrand.contains("xiaomi")) {
                    // Repeats the main-process test, this time as an exact match on the package
                    // name.
                    if (shouldInit()) {
                        MiPushClient.registerPush(this, MI_APP_ID, MI_APP_KEY);
                    }
                } else if (curBrand.contains("huawei")) {
                    // 华为
                } else {
                    PushManager.getInstance().initialize(this, DemoPushService.class);
                    PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Catches Throwable, so errors as well as exceptions from device-id setup are
            // swallowed.
            try {
                DeviceIdHelper.Builder builder = new DeviceIdHelper.Builder();// 创建Builder对象
                builder.setAppId("YOUR_SM_APP_ID");
                builder.setChannel(channel);// 设置渠道
                // The callback only logs the device id and the result code it is given.
                DeviceIdHelper.setCallback(new DeviceIdHelper.Callback2() {
                    @Override
                    public void onResult(String apdid, int code) {
                        Logger.log(TAG, "SmAntiFraud deviceId is " + apdid + " code " + code);
                    }
                });
                DeviceIdHelper.init(this, builder);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                // The crash handler is installed before initBugly, and both share one try block.
                CrashHandler.getInstance().install();
                initBugly(channel);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Tracking starts only when the compile-time flag is on.
            if (Constants.TRACKINGIO_ENABLE) {
                Tracking.initWithKeyAndChannelId(this, Constants.TRACKINGIO_APPKEY, channel);
            }
        }
        // Runs in every process, outside the main-process check.
        initSwipe();
    }

    /**
     * Touched only by the lifecycle callback; starts at 0 because no activity has started yet.
     */
    private int mFinalCount;

    /**
     * Applies StrictMode and the channel first, then assigns all Beta options, and calls
     * Bugly.init last with the app id chosen by LOG_ENABLE.
     */
    private void initBugly(String channel) {
        setStrictMode();
        Bugly.setAppChannel(application, channel);
        //关闭热更新能力
        Beta.enableHotfix = false;
        Beta.canNotifyUserRestart = false;
        Beta.autoInit = true;
        //是否自动检查App的版本更新信息
        Beta.autoCheckUpgrade = Constants.BETA_AUTO_CHECK_UPGRADE;

        //设置通知栏大图标，largeIconId为项目中的图片资源
        Beta.largeIconId = R.drawable.app_icon;
        //设置状态栏小图标，smallIconId为项目中的图片资源Id
        Beta.smallIconId = R.drawable.app_icon;
        //设置更新下载储存目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        // Upgrade prompts may appear only on these two activities.
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        Beta.canShowUpgradeActs.add(SelectLoginActivity.class);

        // With logging on, the debug app id is used and the debug flag is true; otherwise the
        // release id from Constants is used with debug off.
        if (Constants.LOG_ENABLE) {
            Bugly.init(this, "YOUR_BUGLY_DEBUG_APP_ID", true);
        } else {
            Bugly.init(this, Constants.BUGLY_APPID, false);
        }
    }

    private void initSwipe() {
        SwipeBackManager.init(this, null);
    }

    /**
     * Android calls onTerminate only in emulated process environments, never on a production
     * device.
     */
    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        Log.d(TAG, "MyApplication onTerminate");
        String processName = getProcessName(this, android.os.Process.myPid());
        Logger.log(TAG, "MyApplication onCreate..." + processName);
        // The headset receiver is unregistered unless the process name contains "pushservice"; the
        // network-state receiver is always unregistered.
        if (processName != null && !processName.contains("pushservice")) {
            HeadsetHelper.unregisterReceiver(this);
        }
        NetStateHelper.unregisterNetStateReceiver(this);
        super.onTerminate();
    }

    /**
     * Scans the running-process list for the pid. Returns null when the list is null or no entry
     * matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Returns the instance stored by onCreate.
     */
    public static MyApplication getInstance() {
        if (application == null) {
            application = new MyApplication();
        }
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        Beta.installTinker();
    }

    /**
     * Returns true when the active network is connected or connecting, and false when there is no
     * active network, for example in airplane mode.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Walks the whole process list and keeps the name of the entry whose pid matches. Returns ""
     * when none does.
     */
    private String getCurrentProcessName(Context context) {
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = manager.getMemoryClass();
        int memLargeClass = manager.getLargeMemoryClass();
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            String processName = processInfo.processName;

            if (pid == processInfo.pid) {
                currentProcName = processInfo.processName;
            }
        }
        return currentProcName;
    }

    /**
     * The isInited guard makes repeat calls do nothing, since the ImageLoader singleton can be
     * initialized only once.
     */
    private void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            Logger.log(TAG, TAG + "--------imageLoader.isInited()外面--------->" + imageLoader.isInited());
            if (imageLoader.isInited()) {
                Logger.log(TAG, TAG + "--------imageLoader.isInited()--------->" + imageLoader.isInited());
            } else {
                // These options cache images in memory and on disk. They are set as the default
                // for display calls that pass no options.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();

                // The config uses six download threads at just below normal priority, FIFO order,
                // a 2 MB LRU memory cache, a 100-file disk cache, and one cached size per image in
                // memory.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                        .memoryCacheExtraOptions(480, 800)
                        .threadPoolSize(6)
                        .threadPriority(Thread.NORM_PRIORITY - 1)
                        .tasksProcessingOrder(QueueProcessingType.FIFO)
                        .discCacheFileCount(100)
                        .diskCacheFileCount(100)
                        .denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                        .memoryCacheSize(2 * 1024 * 1024)
                        .memoryCacheSizePercentage(13)
                        .imageDownloader(new BaseImageDownloader(this))
                        .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                        .defaultDisplayImageOptions(options)
                        .build();
                imageLoader.init(config);
            }
        }
    }

    /**
     * Returns true only when some running process has this pid and a name exactly equal to the
     * package name.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lifts every thread-policy check with permitAll. The VM policy detects all VM violations and
     * only logs them, without crashing. Called from initBugly.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void setStrictMode() {
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder().permitAll()
                        .build());
        StrictMode.setVmPolicy(
                new StrictMode.VmPolicy.Builder().detectAll()
                        .penaltyLog()
                        .build());

    }
}
