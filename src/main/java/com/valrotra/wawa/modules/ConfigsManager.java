package com.valrotra.wawa.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valrotra.lib.model.User;
import com.valrotra.lib.model.WxOpenIdByCode;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.model.GateWay;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

import unnamed.ContextHelper;
import unnamed.JsonUtils;
import unnamed.Logger;

/**
 * The app's settings. Each user's profile and the configs given to saveConfig (the WeChat login)
 * are kept in SharedPreferences and outlive the app; the gateway and the global config hold for
 * this run only, so a new run syncs them again.
 */
public class ConfigsManager {
    private static final String TAG = "ConfigsManager";
    public static final String WX_CONFIG = "wx_config";
    private static final String PREFS_NAME = "configs";
    private static final String USER_PROFILE = "user_profile_";

    private static ConfigsManager instance;

    private Context context;
    private final Map<Integer, UserProfile> profiles = new HashMap<>();
    private GlobalConfigData globalConfigData;
    private GateWay gateWay;
    private WxOpenIdByCode wxOpenIdByCode;

    public static synchronized ConfigsManager getInstance() {
        if (instance == null) {
            instance = new ConfigsManager();
        }
        return instance;
    }

    /**
     * Drops what was read before, so that the profiles and the WeChat login are read anew from
     * what is kept.
     */
    public synchronized void loadConfigs(Context app) {
        context = app.getApplicationContext();
        profiles.clear();
        wxOpenIdByCode = null;
        Logger.log(TAG, "loadConfigs");
    }

    private SharedPreferences prefs() {
        // Before loadConfigs sets context, this falls back to ContextHelper, so saves and reads
        // also work early in startup.
        return (context != null ? context : ContextHelper.getContext()).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The profile of the user who is signed in, null when nobody is. A user seen for the first
     * time gets a new profile.
     */
    public synchronized UserProfile getActiveUserProfile() {
        User user = MyController.baiscData.getActiveUser();
        if (user == null) {
            return null;
        }
        UserProfile profile = profiles.get(user.getUserId());
        if (profile == null) {
            // Prefs are read only on the first call for a user; later calls answer the cached
            // profile, so a change is kept only through saveUserProfile.
            String json = prefs().getString(USER_PROFILE + user.getUserId(), null);
            // A missing entry gives a new profile starting at 0, which is not written to prefs
            // until saveUserProfile is called.
            profile = TextUtils.isEmpty(json) ? new UserProfile(user.getUserId(), 0) : JsonUtils.parse(json, UserProfile.class);
            profiles.put(user.getUserId(), profile);
        }
        return profile;
    }

    public synchronized void saveUserProfile(UserProfile profile) {
        if (profile == null) {
            return;
        }
        profiles.put(profile.getUserId(), profile);
        prefs().edit().putString(USER_PROFILE + profile.getUserId(), JsonUtils.toJson(profile)).apply();
    }

    /**
     * Key and value are stored as their string forms. A null value is passed to putString, which
     * removes the key.
     */
    public void saveConfig(Context ctx, Object key, Object value) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        prefs().edit().putString(String.valueOf(key), value == null ? null : String.valueOf(value)).apply();
        // Drops the cached WeChat login, so the next getWxOpenIdByCode reads the value just saved.
        // This matches only when key is the string WX_CONFIG.
        if (WX_CONFIG.equals(key)) {
            wxOpenIdByCode = null;
        }
    }

    /**
     * The WeChat login that saveConfig kept under WX_CONFIG, null when there is none.
     */
    public WxOpenIdByCode getWxOpenIdByCode() {
        if (wxOpenIdByCode == null) {
            String json = prefs().getString(WX_CONFIG, null);
            if (!TextUtils.isEmpty(json)) {
                wxOpenIdByCode = JsonUtils.parse(json, WxOpenIdByCode.class);
            }
        }
        return wxOpenIdByCode;
    }

    /**
     * Sets only the cached copy, which is not saved; loadConfigs, or saving WX_CONFIG, drops it.
     */
    public void setWxOpenIdByCode(WxOpenIdByCode wxOpenIdByCode) {
        this.wxOpenIdByCode = wxOpenIdByCode;
    }

    public GlobalConfigData getGlobalConfigData() {
        return globalConfigData;
    }

    public void setGlobalConfigData(GlobalConfigData globalConfigData) {
        this.globalConfigData = globalConfigData;
    }

    public GateWay getGateWay() {
        return gateWay;
    }

    public void setGateWay(GateWay gateWay) {
        this.gateWay = gateWay;
    }
}
