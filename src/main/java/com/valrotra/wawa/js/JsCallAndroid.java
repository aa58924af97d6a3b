package com.valrotra.wawa.js;

import android.content.Intent;

import com.valrotra.lib.modules.IProguardFree;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * Base for dsbridge handler objects; subclasses also receive results of screens they start.
 */
public abstract class JsCallAndroid implements IProguardFree {
    private static String TAG = "JsCallAndroid";

    public abstract void onActivityResult(DWebView view, int requestCode, int resultCode, Intent data);

    /**
     * 获取用户信息
     */
    public abstract JSONObject getUserData(JSONObject jsonObject);


}
