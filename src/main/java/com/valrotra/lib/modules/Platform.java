/*
 * Acts as the library's single process-wide hub: it holds the context, ShowSetting and init
 * callback, owns the EventManager, and tracks activities through weak references. initialize runs
 * once until release. It registers the EventManager first, then a MyController with the caller's
 * Parameter, then each Module class listed in ShowSetting, and finally initializes the
 * EventManager with the context. Activity lifecycle callbacks record the top activity, post
 * matching Platform events while an EventManager exists, and can report page starts and ends to
 * TCAgent and TalkingDataGA.
 */
package com.valrotra.lib.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.event.PlatformDestoryEvent;
import com.valrotra.lib.event.PlatformPauseEvent;
import com.valrotra.lib.event.PlatformResultEvent;
import com.valrotra.lib.event.PlatformResumeEvent;
import com.valrotra.lib.event.PlatformStartEvent;
import com.valrotra.lib.event.PlatformStopEvent;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TalkingDataGA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ClientCallback;
import unnamed.EventManager;
import unnamed.Logger;

public final class Platform extends Module {
    /**
     * Weak references let finished activities be collected; entries whose referent is gone stay in
     * the list until it is cleared.
     */
    private List<WeakReference<Activity>> activities = new ArrayList<>();
    private Context applicationContext;
    private Context context;
    private EventManager eventManager;
    private ClientCallback initListener;
    private boolean initialized;
    private ShowSetting showSetting;
    private Activity startActivityInstance;
    private String Tag = "Platform";
    private WeakReference<Activity> topActivity;

    /**
     * The holder class initializes on the first getInstance call, so the singleton is created
     * lazily and JVM class-init locking creates it exactly once.
     */
    static class KernelHolder {
        private static final Platform instance = new Platform();

        private KernelHolder() {
        }
    }

    /**
     * Platform is its own kernel, so the inherited kernel field points at this singleton.
     */
    private Platform() {
        this.kernel = this;
    }

    public static final Platform getInstance() {
        return KernelHolder.instance;
    }

    public void setStartActivityInstance(Activity activity) {
        this.startActivityInstance = activity;
    }

    public Activity getStartActivityInstance() {
        return this.startActivityInstance;
    }

    /**
     * contains compares WeakReference objects by identity, so a second wrapper around an Activity
     * already in the list is added again.
     */
    public void addActivity(WeakReference<Activity> weakReference) {
        if (weakReference != null && !this.activities.contains(weakReference)) {
            this.activities.add(weakReference);
        }
    }

    /**
     * Every entry referring to this Activity is removed, and finish is called once per match;
     * entries with cleared referents are left in place.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            for (Iterator<WeakReference<Activity>> iterator = this.activities.iterator(); iterator.hasNext(); ) {
                Activity activity2 = iterator.next().get();
                if (activity2 != null && activity2 == activity) {
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * If finishing throws, the error goes to VrHelper.onEvent and the list is not cleared.
     */
    public void closeAllActivity() {
        try {
            for (WeakReference<Activity> weakReference : this.activities) {
                Activity activity = weakReference.get();
                if (activity != null) {
                    String localClassName = activity.getLocalClassName();
                    Logger.log(this.Tag, this.Tag + "----------localClassName------->" + localClassName);
                    activity.finish();
                }
            }
            Logger.log("test", "退出所有Activity");
            this.activities.clear();
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "Platform closeAllActivity");
        }
    }

    /**
     * Example: an entry named "ui.activities.HomeActivity" stays alive while "ui.DetailActivity"
     * is finished. Afterwards the list holds only the passed activity, so a surviving home
     * activity is no longer tracked unless it was the argument.
     */
    public void closeAllActivityExceptHome(Activity activity) {
        for (WeakReference<Activity> weakReference : this.activities) {
            Activity activity2 = weakReference.get();
            if (activity2 != null) {
                String localClassName = activity2.getLocalClassName();
                Logger.log(this.Tag, this.Tag + "----------localClassName------->" + localClassName);
                if (localClassName != null && !localClassName.endsWith("activities.HomeActivity")) {
                    activity2.finish();
                }
            }
        }
        this.activities.clear();
        this.activities.add(new WeakReference<>(activity));
        Logger.log("test", "退出所有除了Main之外的Activity----------activities.size()---->" + this.activities.size());
    }

    public ShowSetting getShowSetting() {
        return this.showSetting;
    }

    @Override
    protected void onLoad(Parameter parameter) {
    }

    @Override
    protected void onDump() {
    }

    public Context getApplicationContext() {
        return this.applicationContext;
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }

    public ClientCallback getInitListener() {
        return this.initListener;
    }

    /**
     * Synchronized with initialize so teardown and setup cannot interleave. Each submodule gets
     * onDumpInternal, then context, event manager and the initialized flag are reset so initialize
     * can run again; showSetting, initListener and the activity list are kept.
     */
    public synchronized void release() {
        if (this.subModules != null) {
            for (Module module : this.subModules) {
                module.onDumpInternal();
            }
            this.subModules.clear();
            this.subModules = null;
        }
        this.context = null;
        this.eventManager = null;
        this.initialized = false;
    }

    /**
     * A repeated call while initialized is ignored, including its new context and settings.
     * ShowSetting is stored before MyController is registered because the controller's loading
     * reads it through getShowSetting and isDebug.
     */
    public synchronized void initialize(Context context, Parameter parameter, ShowSetting showSetting, ClientCallback clientCallback) {
        if (!this.initialized) {
            this.initialized = true;
            this.context = context;
            this.showSetting = showSetting;
            this.initListener = clientCallback;
            // topActivity is seeded only when the context is an Activity; otherwise it stays unset
            // until a start or resume callback.
            if (this.context instanceof Activity) {
                this.topActivity = new WeakReference<>((Activity) context);
            }
            this.eventManager = new EventManager();
            extend(this.eventManager);
            extend(new MyController(), parameter);
            // showSetting must be non-null here. Each entry is cast to Class and built with its
            // no-argument constructor. Instances that are not Modules are discarded, and
            // instantiation or access errors are printed and skipped so the remaining classes
            // still load.
            List initClassModules = showSetting.getInitClassModules();
            if (initClassModules != null) {
                for (int i = 0; i < initClassModules.size(); i++) {
                    Class cls = (Class) initClassModules.get(i);
                    try {
                        Object newInstance = cls.newInstance();
                        if (newInstance instanceof Module) {
                            extend((Module) newInstance);
                        }
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            this.eventManager.init(context);
        }
    }

    public void onActivityResume(Activity activity) {
        onActivityResume(activity, true);
    }

    /**
     * The flag controls only analytics page tracking; topActivity and the resume event are updated
     * either way. Events are posted only between initialize and release, while eventManager is
     * non-null, and analytics failures are caught and printed.
     */
    public void onActivityResume(Activity activity, boolean z) {
        Logger.log(this.Tag, "=========>onActivityResume " + activity.getClass().getSimpleName());
        this.topActivity = new WeakReference<>(activity);
        if (this.eventManager != null) {
            this.eventManager.post(new PlatformResumeEvent(activity));
        }
        if (z) {
            try {
                Logger.log("rgbvrlib", activity.getClass().getName());
                TCAgent.onPageStart(activity, activity.getClass().getSimpleName());
                if (this.showSetting != null && this.showSetting.isTalkingDataGAEnable()) {
                    TalkingDataGA.onResume(activity);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public void onActivityPause(Activity activity) {
        onActivityPause(activity, true);
    }

    /**
     * Unlike resume, pausing leaves topActivity unchanged.
     */
    public void onActivityPause(Activity activity, boolean z) {
        Logger.log(this.Tag, "=========>onActivityPause " + activity.getClass().getSimpleName());
        if (this.eventManager != null) {
            this.eventManager.post(new PlatformPauseEvent(activity));
        }
        if (z) {
            try {
                TCAgent.onPageEnd(activity, activity.getClass().getSimpleName());
                if (this.showSetting != null && this.showSetting.isTalkingDataGAEnable()) {
                    TalkingDataGA.onPause(activity);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public void onActivityDestory(Activity activity) {
        Logger.log(this.Tag, "=========>onActivityDestory " + activity.getClass().getSimpleName());
        if (this.eventManager != null) {
            this.eventManager.post(new PlatformDestoryEvent(activity));
        }
    }

    /**
     * Start, like resume, makes this activity the top one; stop, destroy and result callbacks only
     * post events.
     */
    public void onActivityStart(Activity activity) {
        Logger.log(this.Tag, "=========>onActivityStart " + activity.getClass().getSimpleName());
        this.topActivity = new WeakReference<>(activity);
        if (this.eventManager != null) {
            this.eventManager.post(new PlatformStartEvent(activity));
        }
    }

    public void onActivityStop(Activity activity) {
        Logger.log(this.Tag, "=========>onActivityStop " + activity.getClass().getSimpleName());
        if (this.eventManager != null) {
            this.eventManager.post(new PlatformStopEvent(activity));
        }
    }

    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
        if (this.eventManager != null) {
            this.eventManager.post(new PlatformResultEvent(activity, i, i2, intent));
        }
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * topActivity must already be set, either by initialize with an Activity or by a start or
     * resume callback. If its referent has been collected, the first tracked entry is used
     * instead, which may itself return null.
     */
    public Activity getTopActivity() {
        Activity activity = this.topActivity.get();
        return (activity == null && this.activities.size() != 0) ? activities.get(0).get() : activity;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public EventManager getEventManager() {
        return this.eventManager;
    }

    /**
     * These getters and isDebug dereference showSetting, which is assigned only in initialize.
     */
    public String getMasterServerUrl() {
        return this.showSetting.getServerPath();
    }

    public String getPayServerUrl() {
        return this.showSetting.getPayServerPath();
    }

    public String getMasterWebSocketUrl() {
        return this.showSetting.getWebSocketPath();
    }

    public boolean isDebug() {
        return this.showSetting.isDebug();
    }

    public String getMasterResourcesUrl() {
        return this.showSetting.getImagePath();
    }

    /**
     * Debug mode returns the constant that contains embedded newline characters; otherwise it
     * returns the single-line constant.
     */
    public String getNetPublicKey() {
        return this.showSetting.isDebug() ? "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPD6qQVLA\n+zT+jbsnBrQdl0FO2Qb5eWiYtsG8DBOwDYPsvxoLN7lkqVV\n72eBASGFPJ/bltke2ObUIBu7nqqpA0oj/6vGdiiZ1cTEseu\nVSqmVSW9NHQ/rObiJdL1abvJb6Hinh885U/LcqgSjtYcPfw\nALxBL2Z6+7YbSvtLpNoHKwIDAQAB" : "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPD6qQVLA+zT+jbsnBrQdl0FO2Qb5eWiYtsG8DBOwDYPsvxoLN7lkqVV72eBASGFPJ/bltke2ObUIBu7nqqpA0oj/6vGdiiZ1cTEseuVSqmVSW9NHQ/rObiJdL1abvJb6Hinh885U/LcqgSjtYcPfwALxBL2Z6+7YbSvtLpNoHKwIDAQAB";
    }

    /**
     * Any language string containing "en" counts as non-Chinese: "zh" gives true, "en" gives
     * false.
     */
    public boolean isChineseLanguage() {
        Log.i(getClass().getSimpleName(), "language--->" + VrHelper.getLanguage());
        return !VrHelper.getLanguage().contains("en");
    }
}
