/*
 * Static wrappers over the TCAgent analytics library, exposed through UnityInterface. The
 * map-taking onEvent overloads all lead into onEvent(eventID, label, params, isNeedCommonParams).
 * When asked, it adds app, device and active-user fields to the map, then sends the event for the
 * top activity. The onEvent methods catch failures and only print them; onPageStart and onPageEnd
 * do not.
 */
package com.valrotra.lib.modules;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.model.User;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDGAAccount;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.UnityInterface;

/**
 * Vr数据辅助接口类
 */
public class VrHelper implements UnityInterface {
    private static String Tag = "VrHelper";

    public static String getLanguage() {

        // Language part only, for example "en" for an en_US default locale.
        return Locale.getDefault().getLanguage();
    }

    public static void SetTDGAAccount(String userJson) {

        try {
            // The account type is always REGISTERED, because NORMAL is passed whatever the parsed
            // user is. A parse failure is printed and no account is set.
            User socialUserInfo = JSON.parseObject(userJson, User.class);
            TDGAAccount account = TDGAAccount.setAccount(String.valueOf(socialUserInfo.getUserId()));
            account.setAccountType(getAccountTypeByUserType(User.UserTypeDef.NORMAL));
            account.setAccountName(socialUserInfo.getNickName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEvent(String eventID) {

        try {
            TCAgent.onEvent(Platform.getInstance().getTopActivity(), eventID);
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static void onEvent(String eventID, String label) {

        try {
            TCAgent.onEvent(Platform.getInstance().getTopActivity(), eventID, label);
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static void onEvent(String eventID, boolean isNeedCommonParams){

        try {
            if(isNeedCommonParams){
                // Uses the label "DEFAULT" and a fresh map so the common parameters have somewhere
                // to go.
                onEvent(eventID, "DEFAULT", new HashMap<String, String>(), true);
            }else {
                onEvent(eventID);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void onEvent(String eventID, String label, boolean isNeedCommonParams){

        try {
            if(isNeedCommonParams){
                onEvent(eventID, label, new HashMap<String, String>(), true);
            }else {
                onEvent(eventID, label);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void onEvent(String eventID, String label, Map<String, String> params) {
        onEvent(eventID, label, params, false);
    }

    public static void onEvent(String eventID, String label, String errCode, String errMsg, boolean isNeedCommonParams){
        Map<String, String> params = new HashMap<>();
        // errCode is left out when null, but errMessage is always put, even as null.
        if(errCode != null){
            params.put("errCode", errCode);
        }
        params.put("errMessage", errMsg);

        onEvent(eventID,label,params,isNeedCommonParams);
    }

    public static void onEvent(String eventID, String label, Map<String, String> params, boolean isNeedCommonParams) {

        try {
            // Common fields are written into the caller's own map, so a reused map keeps them. A
            // null map skips them and null is passed on.
            if(isNeedCommonParams && params != null){

                params.put("versionName", MyController.versionName);
                params.put("model", MyController.model);

                params.put("osName", MyController.osName);
                params.put("osVersion", MyController.osVersion);
                params.put("versionCode",String.valueOf(MyController.versionCode));
                params.put("deviceId",MyController.udid);

                // userId and uuid are added only while a user is active.
                User uInfo = MyController.baiscData.getActiveUser();
                if(uInfo != null){
                    params.put("userId",String.valueOf(uInfo.getUserId()));
                    params.put("uuid",uInfo.getUuid());
                }
            }

            Logger.debug(Tag,"onEvent eventID "+eventID +" label "+label+" params "+ JsonUtils.toJson(params));
            TCAgent.onEvent(Platform.getInstance().getTopActivity(), eventID, label, params);
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static void onEvent(String eventID, Map<String, String> params) {
        onEvent(eventID, params, false);
    }

    public static void onEvent(String eventID, Map<String, String> params, boolean isNeedCommonParams) {
        onEvent(eventID, "DEFAULT", params, isNeedCommonParams);
    }

    public static void onEvent(Throwable e) {
        onEvent(e, null);
    }

    public static void onEvent(Throwable e, String from) {

        try {
            if(e != null){
                Map<String, String> params = new HashMap<>();

                params.put("message", e.getMessage());
                if(from != null){
                    params.put("from", from);
                }
                // For example, a NullPointerException with from "login" becomes event
                // CATCH_EXCEPTION with label NullPointerException, and params message, from and
                // the common fields.
                onEvent("CATCH_EXCEPTION", e.getClass().getSimpleName(), params, true);
            }
        } catch (Exception exec){
            exec.printStackTrace();
        }
    }

    public static TDGAAccount.AccountType getAccountTypeByUserType(User.UserTypeDef userTypeDef) {
        // Compared by reference, so null and unlisted types fall through to ANONYMOUS.
        if (userTypeDef == User.UserTypeDef.NORMAL) {
            return TDGAAccount.AccountType.REGISTERED;
        } else if (userTypeDef == User.UserTypeDef.QQ) {
            return TDGAAccount.AccountType.QQ;
        } else if (userTypeDef == User.UserTypeDef.WECHAT) {
            return TDGAAccount.AccountType.TYPE1;
        } else if (userTypeDef == User.UserTypeDef.CHENZIVR) {
            return TDGAAccount.AccountType.TYPE2;
        } else {
            return TDGAAccount.AccountType.ANONYMOUS;
        }
    }

    /**
     * Not wrapped in try, so a failure here reaches the caller.
     */
    public static void onPageStart(String pageName){
        TCAgent.onPageStart(Platform.getInstance().getTopActivity(), pageName);
    }

    public static void onPageEnd(String pageName){
        TCAgent.onPageEnd(Platform.getInstance().getTopActivity(), pageName);
    }
}
