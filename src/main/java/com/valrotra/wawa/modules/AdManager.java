package com.valrotra.wawa.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valrotra.lib.model.Singleton;
import com.valrotra.wawa.model.AdvertisementData;

import unnamed.ContextHelper;
import unnamed.JsonUtils;

/**
 * The splash ad. The ad that the last sync saved, and whether its picture was loaded, are kept
 * in SharedPreferences; init reads them when the app comes up, and the ad is shown once a run,
 * only when its first picture has been loaded.
 */
public class AdManager extends Singleton<AdManager> {
    private static final String PREFS_NAME = "ad";
    private static final String AD_DATA = "ad_data";
    /**
     * Prefix of one key per picture, so the loaded flag follows the picture: a new ad picture
     * starts as not loaded.
     */
    private static final String AD_LOADED = "ad_loaded_";

    private AdvertisementData adData;
    private boolean alreadyShow;

    private SharedPreferences prefs() {
        return ContextHelper.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void init() {
        String json = prefs().getString(AD_DATA, null);
        // A missing or empty saved ad leaves adData null, so isAdOk answers false.
        adData = TextUtils.isEmpty(json) ? null : JsonUtils.parse(json, AdvertisementData.class);
    }

    /**
     * Only writes the prefs; adData changes on the next init.
     */
    public void saveAdData(String json) {
        prefs().edit().putString(AD_DATA, json).apply();
    }

    public AdvertisementData getAdData() {
        return adData;
    }

    public boolean isAdOk() {
        // Only the first picture decides; once setAlreadyShow(true) is called, the ad is not shown
        // again in this run.
        return !alreadyShow && adData != null && adData.getData() != null
                && adData.getData().getAdPic() != null && adData.getData().getAdPic().size() > 0
                && isAdLoaded(adData.getData().getAdPic().get(0));
    }

    public void setAlreadyShow(boolean alreadyShow) {
        this.alreadyShow = alreadyShow;
    }

    public boolean isAdLoaded(String picture) {
        return prefs().getBoolean(AD_LOADED + picture, false);
    }

    public void updateAdLoaded(String picture, boolean loaded) {
        prefs().edit().putBoolean(AD_LOADED + picture, loaded).apply();
    }
}
