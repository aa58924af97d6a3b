/*
 * Starts a WX SDK authorization login from an Activity, through one eagerly created instance.
 * login builds a new IWXAPI for Constants.WC_APP_ID on every call. When the app is missing it only
 * shows a toast; otherwise it registers the app id and sends a SendAuth request for both listed
 * scopes, with the package name as the state. The listener is only stored and returned here.
 */
package unnamed;

import android.app.Activity;

import com.valrotra.lib.login.AuthorizeLoginListener;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.modules.Constants;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxAuthorizeLoginHelper {
    public final static String TAG="WXAuthorizeLoginRequest";
    private static WxAuthorizeLoginHelper INSTANCE=new WxAuthorizeLoginHelper();
    private WxAuthorizeLoginHelper() {}
    public static WxAuthorizeLoginHelper getInstance() {
        return INSTANCE;
    }
    private IWXAPI wxApi;
    public AuthorizeLoginListener listener;
    final String scope = "snsapi_base,snsapi_userinfo";

    public AuthorizeLoginListener getListener() {
        return listener;
    }

    public void setListener(AuthorizeLoginListener wxAuthorizeLoginListener) {
        this.listener = wxAuthorizeLoginListener;
    }


    public void login(final Activity activity) {
        Logger.log(TAG, "---------login-------->");
        wxApi = WXAPIFactory.createWXAPI(activity, Constants.WC_APP_ID, true);
        if (!wxApi.isWXAppInstalled()) {
            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.not_install_wx));
        } else {
            wxApi.registerApp(Constants.WC_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = scope;
            req.state = Constants.APP_PACKAGE_NAME;
            wxApi.sendReq(req);
        }

    }


}
