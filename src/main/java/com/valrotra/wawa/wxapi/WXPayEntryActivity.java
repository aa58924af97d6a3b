/*
 * Receives WeChat payment results. onCreate builds the api handle with Constants.WC_APP_ID and
 * passes the launch intent to it, and onNewIntent passes each later intent. onResp turns the
 * result code into one notification on the WX_APP payment processor obtained from ShowPlatform.
 * Setup failures are only logged and leave api null, so a later onNewIntent throws and is logged
 * too.
 */
package com.valrotra.wawa.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrotra.lib.ShowPlatform;
import com.valrotra.lib.pay.IPaymentManager;
import com.valrotra.wawa.modules.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.PaymentProcessor;
import unnamed.Logger;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static String TAG = "WXPayEntryActivity";

    protected IWXAPI api;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			api = WXAPIFactory.createWXAPI(this, Constants.WC_APP_ID);
			api.handleIntent(getIntent(), this);
		} catch(Exception e) {
			Logger.log(TAG, "=====>onCreate " + e.getMessage());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		try {
			super.onNewIntent(intent);
			setIntent(intent);
			api.handleIntent(intent, this);
		} catch(Exception e) {
			Logger.log(TAG, "=====>onNewIntent " + e.getMessage());
		}
	}

	@Override
	public void onReq(BaseReq req) {
		Logger.log(TAG, "=====>onReq " + req.openId);
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.log(TAG, "=====>onResp erroCode " + resp.errCode + " errStr " + resp.errStr);
		// finish only asks the system to close the activity; the processor notification below
		// still runs in this same call.
		this.finish();
		PaymentProcessor processor = ShowPlatform.createPayProcessor(IPaymentManager.PaymentTypeDef.WX_APP.toString());
		if (processor != null) {
			// Cancel and auth-denied both count as cancellation, ERR_OK as success and any other
			// code as failure; with no processor the result is only logged.
			if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL || resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
				processor.notifyCancelled();
			} else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				processor.notifySuccess();
			} else {
				processor.notifyFailed();
			}
		}
	}
}
