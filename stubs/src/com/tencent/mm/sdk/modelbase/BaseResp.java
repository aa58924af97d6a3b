// Stand-in for the WeChat SDK's BaseResp: WeChat's answer, carried in the extras of the intent that reaches the app's entry screen.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String openId;

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_errCode", errCode);
        bundle.putString("wx_errStr", errStr);
        bundle.putString("wx_openId", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_errCode");
        errStr = bundle.getString("wx_errStr");
        openId = bundle.getString("wx_openId");
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " errCode " + errCode + " errStr " + errStr;
    }

    /**
     * The SDK defines more codes than these three.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
