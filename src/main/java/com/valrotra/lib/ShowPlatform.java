/*
 * Static entry point that connects the host app to the Platform singleton and to a payment
 * manager. init must run first. It initializes Platform with an empty Parameter, the settings and
 * the callback, then stores a new ShowPlatform in the static instance. pay, requestPay and
 * createPayProcessor reach the payment manager through getInstance, which throws until init has
 * run and again after destory clears the instance. The Activity lifecycle methods forward straight
 * to Platform.getInstance() and never touch the stored instance. The three TalkingData helpers are
 * independent static calls; two of them pick a debug or release id from the settings.
 */
package com.valrotra.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.event.PayEvent;
import com.valrotra.lib.model.PayOrderRequest;
import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.lib.modules.IResponse;
import com.valrotra.lib.modules.Parameter;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.pay.IPaymentManager;
import com.valrotra.lib.pay.PaymentManagerImpl;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TalkingDataGA;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;

import unnamed.ClientCallback;
import unnamed.ErrorLog;
import unnamed.Logger;
import unnamed.PaymentProcessor;

public class ShowPlatform implements IProguardFree {

    /**
     * Set only by init and cleared by destory, so the payment entry points fail fast before init
     * and after release.
     */
    protected static ShowPlatform instance;
    private ShowSetting showSetting;

    /**
     * Built in the constructor, so every init call replaces it with a fresh PaymentManagerImpl.
     */
    protected IPaymentManager paymentManager;

    protected ShowPlatform(ShowSetting showSetting) {
        this.showSetting = showSetting;
        paymentManager = new PaymentManagerImpl();
    }

    //GeTui初始化
    private void initGeTui(Context context) {
    }

    //TalkingData初始化
    public static void initTalkingData(Context context, ShowSetting showSetting) {
        Log.i("rgbvrlib", "ShowPlatform initTalkingData " + showSetting.getChannel());
        // The debug flag alone decides which id is used. For example, with debug true and an empty
        // test id, the method returns at the next check even if a release id is set.
        String talkingDataId = showSetting.isDebug() ? showSetting.getTalkingDataTestId() : showSetting.getTalkingDataId();
        if (talkingDataId == null || talkingDataId.equals("")) {
            return;
        }
        try {
            // SDK logging follows the same debug flag that chose the id.
            TCAgent.LOG_ON = showSetting.isDebug();
            TCAgent.init(context, talkingDataId, showSetting.getChannel());
            TCAgent.setReportUncaughtExceptions(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //TalkingDataGA初始化
    public static void initTalkingDataGA(Context context, ShowSetting showSetting) {
        Log.i("rgbvrlib", "ShowPlatform initTalkingDataGA " + showSetting.getChannel());
        String talkingDataId = showSetting.isDebug() ? showSetting.getTalkingDataGATestId() : showSetting.getTalkingDataGAId();
        if (talkingDataId == null || talkingDataId.equals("")) {
            return;
        }
        try {
            TalkingDataGA.init(context, talkingDataId, showSetting.getChannel());
            // The outcome is written back into the caller's settings, so code holding that object
            // can read isTalkingDataGAEnable. On the early return above the flag is left
            // unchanged.
            showSetting.setTalkingDataGAEnable(true);
        } catch (Throwable e) {
            e.printStackTrace();
            showSetting.setTalkingDataGAEnable(false);
        }
    }

    //TalkingDataCPA初始化
    public static void initTalkingDataCPA(Context context, ShowSetting showSetting) {
        Log.i("rgbvrlib", "ShowPlatform initTalkingDataGA " + showSetting.getChannel());
        try {
            // No empty-id check is made here, unlike the two helpers above; the configured id is
            // passed as is and any Throwable is printed.
            TalkingDataAppCpa.init(context, showSetting.getTalkingDataCpaId(), showSetting.getChannel());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static ShowPlatform getInstance() {
        if (instance == null) {
            // Thrown by every payment entry point when called before init or after destory.
            throw new RuntimeException("ShowPlatform has not init.");
        }

        return instance;
    }

    public static void init(final Context context, final ShowSetting showSetting,
                            final ClientCallback callback) {
        // fastjson serializes the whole settings bean, so every field with a getter appears in
        // this log line.
        Log.i("rgbvrlib", "init " + JSON.toJSONString(showSetting));
        // Platform is initialized before instance is assigned, so an exception from initialize
        // leaves instance at its previous value (null on the first call).
        Platform.getInstance().initialize(context, new Parameter(), showSetting, callback);
        instance = new ShowPlatform(showSetting);
        // Always passes true from init, so checkVersion starts its thread on each init.
        instance.checkVersion(true);
    }

    public static void destory() {
        // Platform is released before the instance is cleared; after this, the payment calls throw
        // until init runs again.
        Platform.getInstance().release();

        if (instance != null) {
            instance = null;
        }
    }

    public static void onStart(Activity activity) {
        Platform.getInstance().onActivityStart(activity);
    }

    public static void onStop(Activity activity) {
        if (Platform.getInstance() == null) {
            Logger.log("ShowPlatform onStop", "Platform.getInstance is null");
        }
        Platform.getInstance().onActivityStop(activity);
    }

    public static void onPause(Activity activity) {
        Platform.getInstance().onActivityPause(activity);
    }

    public static void onResume(Activity activity) {
        Platform.getInstance().onActivityResume(activity);
    }

    public static void onPause(Activity activity, boolean needRestart) {
        // needRestart is passed through unchanged to the matching Platform overload.
        Platform.getInstance().onActivityPause(activity, needRestart);
    }

    public static void onResume(Activity activity, boolean needRestart) {
        Platform.getInstance().onActivityResume(activity, needRestart);
    }

    public static void onDestory(Activity activity) {
        Platform.getInstance().onActivityDestory(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Platform.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    protected void checkVersion(boolean isGetTui) {
        // Each call with true starts a separate new Thread.
        if (isGetTui) {
            new Thread() {
                public void run() {

                }
            }.start();
        }
    }

    public static void pay(Activity activity, PayOrderRequest request, IResponse<PayEvent> resp) {
        // getInstance throws a RuntimeException here when init has not run.
        getInstance().paymentManager.doPay(activity, request, resp);
    }

    public static void requestPay(PayOrderRequest request) {
        getInstance().paymentManager.requestPay(request);
    }

    public static PaymentProcessor createPayProcessor(String callbackId) {
        return getInstance().paymentManager.createPayProcessor(callbackId);
    }

    /**
     * Reads the asset ShowConfig.xml and copies every attribute of each RunConfig start tag into
     * one Parameter. For example, <RunConfig a="1" b="2"/> leads to put("a","1") then
     * put("b","2"). Any failure, including a missing asset, is recorded with ErrorLog and rethrown
     * as a RuntimeException, so callers never receive a partial result.
     */
    private static Parameter initWithXML(Context context) {
        try {
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            InputStream is = context.getAssets().open("ShowConfig.xml");
            xmlPullParser.setInput(is, "UTF-8");
            Parameter parameter = new Parameter();
            int event = xmlPullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // This re-reads the current event at the top of each pass, and next() at the
                // bottom advances the parser. As a result, the END_DOCUMENT reached by the last
                // next() ends the loop.
                event = xmlPullParser.getEventType();
                if (event == XmlPullParser.START_TAG) {
                    String name = xmlPullParser.getName();
                    // Only the tag name is matched, so RunConfig elements are read at any nesting
                    // depth and all other tags are skipped.
                    if (name.equals("RunConfig")) {
                        int count = xmlPullParser.getAttributeCount();
                        for (int i = 0; i < count; ++i) {
                            String key = xmlPullParser.getAttributeName(i);
                            String value = xmlPullParser.getAttributeValue(i);
                            parameter.put(key, value);
                        }
                    }
                }
                xmlPullParser.next();
            }
            return parameter;
        } catch (Exception e) {
            ErrorLog.record(e);
            throw new RuntimeException("Cannot init RunConfig from XML.");
        }
    }
}
