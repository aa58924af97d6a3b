/*
 * Runs an app payment through the Alipay SDK for one order and turns the SDK's result status into
 * a pay event. setOrderRequest stores the order, then either fetches the Alipay order data from
 * the server through PayRequest2 or reuses data already cached on the request. startAliPay calls
 * the blocking PayTask.pay on a new thread and posts the raw result string to the handler, which
 * maps it to notifySuccess, onPending, notifyCancelled or notifyFailed. The activity must be set
 * before setOrderRequest, because PayTask and the toasts use it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valrotra.lib.model.AliPayUnifiedResponse;
import com.valrotra.lib.model.PayOrderRequest;
import com.valrotra.lib.model.PayUnifiedResponse;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.pay.IPaymentManager;

public class AliPayProcessor extends PaymentProcessor {

    public static final String LOG_TAG = "123";
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT = 2;
    /**
     * Built with no Looper argument, so it runs on the thread that constructs the processor. The
     * pay thread's result is delivered there, and the toasts and notify calls run on that thread
     * too.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    // Branches on the status string: "9000" leads to success, "8000" to a toast
                    // plus onPending, and "6001" to cancellation. Any other status, including a
                    // null one, leads to failure because TextUtils.equals is null-safe.
                    AliPayResultParser resultParser = new AliPayResultParser((String) msg.obj);
                    String resultStatus = resultParser.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        notifySuccess();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            onPending();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            notifyCancelled();
                        } else {
                            notifyFailed();
                        }
                    }
                    break;
                case MSG_CHECK_RESULT:
                    // Shows msg.obj after a fixed prefix. It does not touch the pay events.
                    Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };


    @Override
    public void setOrderRequest(final PayOrderRequest request) {
        super.setOrderRequest(request);
        Logger.debug(LOG_TAG, "---------request-------->" + JsonUtils.toJson(request));
        // A request that already carries a cached Alipay response skips the server round trip when
        // setOrderRequest is called again with it.
        if (request.getAliResponse() == null) {

            // The fields are read from orderRequest, which super.setOrderRequest has just set to
            // the same request object.
            new PayRequest2(orderRequest.getOrderId(), orderRequest.getSign(), orderRequest.getTimestamp(), orderRequest.getCouponAmount(), orderRequest.getTitle(), orderRequest.getPayType().toString(), orderRequest.getValrotraAppId(), orderRequest.getOptional()) {

                @Override
                protected void onSuccess(Result result) {

                    // The response is cached on the request before payment starts, so a repeat
                    // call takes the else branch below.
                    AliPayUnifiedResponse aliPayUnifiedResponse = JsonUtils.fromJson(result.getResultJson(), AliPayUnifiedResponse.class);
                    request.setAliResponse(aliPayUnifiedResponse);
                    startAliPay(aliPayUnifiedResponse);
                }


                @Override
                protected void onFailed(int errorCode, String errorDesc, String errorCodeInner) {
                    // On a server failure only a toast with the inner error code is shown. No pay
                    // event is posted, so listeners hear nothing.
                    MyController.uiHelper.showToast(errorCodeInner);
                }
            }.connect();


        } else {
            startAliPay(request.getAliResponse());
        }
    }

    private void startAliPay(PayUnifiedResponse response) {
        // Both callers pass an AliPayUnifiedResponse, so the cast holds for the shown paths.
        final AliPayUnifiedResponse aliResponse = (AliPayUnifiedResponse) response;
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Log.e(getClass().getName() + " payRunnable run ", orderRequest.getOrderId());
                PayTask alipay = new PayTask(activity);
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs off the
                // handler's thread.
                String result = alipay.pay(aliResponse.getOrderString());

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                // Hands the raw result string to the handler thread, where it is parsed.
                handler.sendMessage(msg);

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
        Log.e(getClass().getName() + " payRunnable run 2", aliResponse.getOrderString());


    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getPaymentType() {
        return IPaymentManager.PaymentTypeDef.ALI_APP.toString();
    }


}
