/*
 * Holds the library's process-wide state in static fields: app version and channel, language,
 * package name, device details copied from devicePrivacy, two network clients, the VR plugin and
 * the push handler. Platform.initialize registers one instance through extend with its startup
 * Parameter. When onLoad runs, it fills these fields in a fixed order: app info, then storage root
 * and stored config, then debug flag cleanup, then clients and device fields, and last the plugin
 * and push handler. onDump releases the image loader, the user objects and the push registration.
 */
package com.valrotra.lib.modules;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.event.PushHandler;
import com.valrotra.lib.model.BasicData;
import com.valrotra.lib.utils.Utility;

import unnamed.ClientFactory;
import unnamed.ConfigStorage;
import unnamed.DeviceIdHelper;
import unnamed.ErrorLog;
import unnamed.Logger;
import unnamed.NativeUiController;
import unnamed.NetworkClient;
import unnamed.SdFolderManager;
import unnamed.StatisticManager;

public final class MyController extends Module {
    public static String appLanguage;
    public static BasicData baiscData = new BasicData();
    public static String channelId;
    public static NetworkClient defaultClient;
    @IM
    public static DevicePrivacy devicePrivacy;
    public static boolean isFore;
    public static NetworkClient jsonClient;
    @IM
    public static LocalCache localCache;
    public static String model;
    public static NativeUiController nativeUIController;
    public static String osName;
    public static String osVersion;
    public static String packageName;
    public static PushHandler pushHandler;
    @IM
    public static StatisticManager statisticManager;
    public static String udid;
    @IM
    public static UIHelper uiHelper;
    @IM
    public static UserCenter userCenter;
    @IM
    public static UserInfoCache userInfoCache;
    public static int versionCode;
    public static String versionName;
    public static VrPlugin vrPlugin;

    /**
     * Any Throwable from DeviceIdHelper becomes an empty string, so callers get a String instead
     * of an exception.
     */
    public static String getNextDataDeviceId() {
        String str;
        try {
            str = DeviceIdHelper.getDeviceId();
        } catch (Throwable th) {
            th.printStackTrace();
            str = "";
        }
        return str;
    }

    public static void setNativeUIController(NativeUiController nativeUIController2) {
        nativeUIController = nativeUIController2;
    }

    public static NativeUiController getNativeUIController() {
        return nativeUIController;
    }

    /**
     * Needs Platform's ShowSetting, read here directly and through isDebug; Platform.initialize
     * assigns it before registering this controller. localCache and devicePrivacy must also be
     * non-null, since both are dereferenced without checks.
     */
    @Override
    protected void onLoad(Parameter parameter) {
        versionName = getVersionName();
        versionCode = getVersionCode();
        channelId = Utility.getChannel(kernel.getContext());
        // TextUtils.isEmpty treats null and "" alike. A given "fr" yields "fr", while a missing
        // language on a device with a Chinese locale yields "zh".
        String optString = parameter.optString("language");
        if (TextUtils.isEmpty(optString)) {
            appLanguage = kernel.getContext().getResources().getConfiguration().locale.getLanguage();
        } else {
            appLanguage = optString;
        }
        packageName = kernel.getContext().getPackageName();
        try {
            ShowSetting showSetting = Platform.getInstance().getShowSetting();
            // A null or empty SD folder in ShowSetting roots storage under the package name
            // instead.
            if (showSetting.getSdFolder() != null && !showSetting.getSdFolder().equals("")) {
                SdFolderManager.setRootFolder(showSetting.getSdFolder());
            } else {
                SdFolderManager.setRootFolder(packageName);
            }
            // The backup config is read only when the primary one is null or empty; if both are
            // empty, localCache is left as it was.
            String str = (String) ConfigStorage.read(kernel.getContext(), Constants.VALROTRA_CONFIG_NAME, true);
            if (str == null || str.equals("")) {
                str = (String) ConfigStorage.readBackup(kernel.getContext(), Constants.VALROTRA_CONFIG_NAME, true);
            }
            if (str != null && !str.equals("")) {
                localCache.loadConfig(JSON.parseObject(str));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // In debug mode a stored exception flag and its message are reset; commit writes them
        // synchronously before loading continues.
        if (Platform.getInstance().isDebug()) {
            SharedPreferences sharedPreferences = kernel.getContext().getSharedPreferences("DEBUG_EXCEPTION_CACHE", 0);
            if (sharedPreferences.getBoolean("exception", false)) {
                sharedPreferences.getString("msg", "");
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("exception", false);
                edit.putString("msg", "");
                edit.commit();
            }
        }
        defaultClient = ClientFactory.createClient(3000, 10, 10);
        jsonClient = ClientFactory.createJsonClient(5);
        osName = devicePrivacy.osName;
        model = devicePrivacy.model;
        osVersion = devicePrivacy.osVersion;
        udid = devicePrivacy.udid;
        Log.i("rgbvrlib", getClass().getSimpleName() + " onLoad " + packageName);
        vrPlugin = new VrPlugin();
        // A construction failure is only printed and leaves pushHandler null, which onDump checks
        // before unregistering.
        try {
            pushHandler = new PushHandler();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns null, and getVersionCode returns 0, when the package info lookup throws.
     */
    private String getVersionName() {
        try {
            return kernel.getContext().getPackageManager().getPackageInfo(kernel.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private int getVersionCode() {
        try {
            return kernel.getContext().getPackageManager().getPackageInfo(kernel.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected void onDump() {
        Logger.log("xxoo", "MyController--onDump");
        ImageLoader.getInstance().destroy();
        userCenter = null;
        userInfoCache = null;
        if (pushHandler != null) {
            pushHandler.unregister();
        }
        pushHandler = null;
    }

    /**
     * Only an Activity context can be finished; a null or non-Activity context is just reported
     * through ErrorLog.
     */
    public static void requestExitContext() {
        if (Platform.getInstance().getContext() == null) {
            ErrorLog.error("requestExitContext Failed , context is null.");
        } else if (!(Platform.getInstance().getContext() instanceof Activity)) {
            ErrorLog.error("requestExitContext Failed , context is not Activity.");
        } else {
            ((Activity) Platform.getInstance().getContext()).finish();
        }
    }

    public static void startDownloadService(String downloadPath, String apkSdcardPath, String fileName, String fileMD5, String fileVersion, boolean explicitRemoteVersion) {
    }
}
