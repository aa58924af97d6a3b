package com.valrotra.wawa.js;

import android.content.Intent;

import com.valrotra.lib.modules.IProguardFree;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public abstract class JsCallAndroid implements IProguardFree {
    private static String TAG = "JsCallAndroid";

    /**
     * Whether the page now shown is on the site that the web view was opened on; only such a page
     * gets the user's tokens.
     */
    protected volatile boolean appPage = true;

    public void setAppPage(boolean appPage) {
        this.appPage = appPage;
    }

    public abstract void onActivityResult(DWebView view, int requestCode, int resultCode, Intent data);

    /**
     * 获取用户信息
     */
    public abstract JSONObject getUserData(JSONObject jsonObject);


}
