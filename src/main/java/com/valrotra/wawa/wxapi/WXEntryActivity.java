/*
 * Receives WeChat SDK callbacks for this app. onCreate builds the api handle and passes the launch
 * intent to it. onNewIntent does the same for later intents and, when the SDK declines, reads the
 * extras as a login response itself. Every login response ends in handleAuthResp, which maps its
 * error code to one call on the listener held by the WxAuthorizeLoginHelper singleton. The api
 * field is shared state: onNewIntent relies on onCreate having set it, and a failure there leaves
 * it null, so the next intent's call throws and is only logged.
 */
package com.valrotra.wawa.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.login.AuthorizeLoginListener;
import com.valrotra.lib.model.WXAuthorizeReturn;
import com.valrotra.wawa.modules.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.WxAuthorizeLoginHelper;
import unnamed.Logger;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

	private static String TAG = "WXEntryActivity";

	protected IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			// Dispatches the launch intent back to onReq or onResp on this activity; any exception
			// is only logged and the activity is not finished here.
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
			// The SDK dispatches the intent to onResp; handleIntent builds a SendAuth.Resp from the
			// extras only when the SDK did not handle it, so the listener is told once per intent.
			// Both branches call finish(), so this activity never outlives a new intent.
			if (api.handleIntent(intent, this)) {
				finish();
			} else {
				handleIntent(intent);
			}
		} catch(Exception e) {
			Logger.log(TAG, "=====>onNewIntent " + e.getMessage());
		}
	}

	private void handleIntent(Intent intent) {
		Log.i(TAG, "handleIntent--->1" + intent.getAction());
		handleAuthResp(new SendAuth.Resp(intent.getExtras()));
		finish();
	}
	
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			// Starts the app's own launch intent whenever WeChat hands over a non-null message;
			// the message content itself is not read.
			Intent iLaunchMyself = this.getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			// Only WXAppExtendObject payloads are shown, as a short toast of their extInfo; any
			// other media type is ignored.
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onReq(BaseReq arg0) {
		Logger.log(TAG, "===========> onReq" + JSON.toJSONString(arg0));
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.log(TAG, "===========> onResp " +resp.toString());
		// Only login responses are acted on; any other response type is logged and dropped.
		if (resp instanceof SendAuth.Resp) {
			handleAuthResp((SendAuth.Resp) resp);
		}
	}
	
	private void handleAuthResp(SendAuth.Resp resp) {
		if (resp != null) {
			AuthorizeLoginListener l = WxAuthorizeLoginHelper.getInstance().getListener();
			if (l != null) {
				// Codes -2, -4 and -6 each go to their own listener method; every other code,
				// including 0, falls through to the state check below.
				if (resp.errCode == -2) {
					l.onAuthorizeFailed(resp.errCode);
				}
				else if (resp.errCode == -4) {
					l.onAuthorizeCancel(resp.errCode);
				}
				else if (resp.errCode == -6) {
					l.onAuthorizeStart(resp.errCode);
				} else {
					// A null resp.state simply does not match.
					if (Constants.APP_PACKAGE_NAME.equals(resp.state)) {
						WXAuthorizeReturn r = new WXAuthorizeReturn();
						r.setCode(resp.code);
						r.setOpenId(resp.openId);
						r.setState(resp.state);
						r.setUrl(resp.url);
						r.setErrCode(resp.errCode);
						r.setErrStr(resp.errStr);

						// Within a matching state, ERR_OK goes to onAuthorizeResult and every
						// other code reaches onAuthorizeSuccess.
						if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
							l.onAuthorizeResult(AuthorizeLoginListener.LoinType.WX_LOGIN, r);
						} else {
							l.onAuthorizeSuccess(AuthorizeLoginListener.LoinType.WX_LOGIN, r);
						}
					}
				}
			}
		}
	}
}
