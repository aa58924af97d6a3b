// Stand-in for WeChat itself: sign-in answers the app's WXEntryActivity with a fresh auth code; pay answers its WXPayEntryActivity cancelled, unless a test set it paid.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.UUID;

class StandInWXAPI implements IWXAPI {
    private static final String TYPE = "wx_type";
    private static final String AUTH = "auth";
    private static final String PAY = "pay";
    static boolean paid;
    private final Context context;

    StandInWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        // Always succeeds whatever the app id, unlike the SDK's registration with WeChat.
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true, unlike the real SDK, which checks that WeChat is installed.
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Bundle extras = new Bundle();
        String screen;
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = UUID.randomUUID().toString().replace("-", "");
            resp.state = ((SendAuth.Req) req).state;
            resp.toBundle(extras);
            extras.putString(TYPE, AUTH);
            screen = ".wxapi.WXEntryActivity";
        } else if (req instanceof PayReq) {
            BaseResp resp = new BaseResp();
            resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.toBundle(extras);
            extras.putString(TYPE, PAY);
            screen = ".wxapi.WXPayEntryActivity";
        } else {
            return false;
        }
        Intent intent = new Intent().setClassName(context, context.getPackageName() + screen).putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    // Intents that WeChat did not send are left alone.
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.getString(TYPE) == null) {
            return false;
        }
        BaseResp resp = AUTH.equals(extras.getString(TYPE)) ? new SendAuth.Resp() : new BaseResp();
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}
