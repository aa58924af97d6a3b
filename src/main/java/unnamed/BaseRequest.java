package unnamed;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.net.NetworkCode;
import com.valrotra.lib.net.Request;
import com.valrotra.lib.net.Response;

/**
 * 业务请求基类：子类在构造函数中设置地址和参数，connect 后由 MyController 的网络客户端发送。
 * 结果先在网络线程回调 onSuccessRunThread / onFailedRunThread，再在主线程回调 onSuccess / onFailed。
 */
public abstract class BaseRequest extends Request implements Response {
    private static final String TAG = "BaseRequest";

    private boolean showProgress = false;

    public BaseRequest() {
    }

    public BaseRequest(String method) {
        requestMethod = method;
    }

    public void enableProgressDialog(boolean enable) {
        showProgress = enable;
    }

    public void registerResponse() {
        setResponse(this);
    }

    /**
     * 在地址上加入用户和设备参数
     */
    public void withToken() {
        setRequestAddress(RequestUrlBuilder.buildTokenUrl(getRequestAddress()));
    }

    /**
     * 在请求头中加入当前用户的 token
     */
    public void headerWithToken() {
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            addHeader("Authorization", "Bearer " + user.getAccessToken());
        }
    }

    @Override
    public void connect() {
        if (showProgress) {
            MyController.uiHelper.showProgressDialog(false);
        }
        super.connect();
    }

    @Override
    public void onResponse(final Result result) {
        if (showProgress) {
            MyController.uiHelper.closeProgressDialog();
        }
        if (result.getStatus() == NetworkCode.NO_ERROR) {
            onSuccessRunThread(result);
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    onSuccess(result);
                }
            });
        } else {
            Logger.log(TAG, getRequestAddress() + " failed " + result.getStatus() + " " + result.getErrorCode() + " " + result.getMessage());
            onFailedRunThread(result.getStatus(), result.getErrorCode(), result.getMessage());
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    onFailed(result.getStatus(), result.getErrorCode(), result.getMessage());
                }
            });
        }
    }

    protected void onSuccessRunThread(Result result) {
    }

    protected void onFailedRunThread(int status, String errorCode, String message) {
    }

    protected abstract void onSuccess(Result result);

    protected abstract void onFailed(int status, String errorCode, String message);
}
