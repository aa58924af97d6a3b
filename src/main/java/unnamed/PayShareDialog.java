/*
 * Offers sharing to two channels after a payment. onCreate inflates the layout, wires the close
 * icon and requests share data for PayDetailActivity.lastOrderId. The two share rows get click
 * listeners only once the response parses into a PayShare object, so until then, or after a
 * failure, only the close icon responds. A row click shares with a link tagged with the order id
 * and channel, notifies the callback and dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.pay.PayDetailActivity;
import com.valrotra.wawa.model.GlobalConfigData;

public class PayShareDialog extends Dialog implements View.OnClickListener {

    private ImageView closeView;

    private LinearLayout wxLayout;

    private LinearLayout pyqLayout;

    private DialogCallback callback;
    private GlobalConfigData.OtherInfo.PayShare shareData;

    public PayShareDialog(Context context, DialogCallback callback) {
        super(context, R.style.customDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
        this.callback = callback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success_share);
        wxLayout = (LinearLayout) findViewById(R.id.share_wx_layout);
        pyqLayout = (LinearLayout) findViewById(R.id.share_pyq_layout);
        closeView = (ImageView) findViewById(R.id.img_close_campaign);
        closeView.setOnClickListener(this);
        loadShareData();
    }

    private void loadShareData() {
        // onFailed does nothing, so on failure the share rows stay unclickable.
        new SharedPaymentRequest(PayDetailActivity.lastOrderId) {
            @Override
            protected void onSuccess(Result data) {
                // On the main thread: the listeners make the rows clickable.
                if (null != data) {
                    parseShareData(data.getJsonData());
                }
            }

            @Override
            protected void onFailed(int errorCode, String statusDesc, String msg) {
            }
        }.connect();
    }

    private void parseShareData(JSONObject data) {
        // The payload must sit under a "data" key as a JSON string, which is parsed into PayShare.
        // If the key is missing or parses to null, the rows stay inert.
        if (data != null && data.containsKey("data")) {
            shareData = JSONObject.parseObject(data.getString("data"), GlobalConfigData.OtherInfo.PayShare.class);
            if (shareData != null) {
                pyqLayout.setOnClickListener(this);
                wxLayout.setOnClickListener(this);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wx_layout:
                // The WeChat row reports through cancelClick and the moments row through
                // confirmClick, each after the share call.
                shareTo(ResourceUtil.getString(R.string.wechat));
                if (callback != null) {
                    callback.cancelClick(v);
                }
                break;
            case R.id.share_pyq_layout:
                shareTo(ResourceUtil.getString(R.string.wechatmoments));
                if (callback != null) {
                    callback.confirmClick(v);
                }

                break;
            default:
                break;
        }
        // Runs for every click, including the close icon, which has no case of its own.
        dismiss();
    }

    private void shareTo(String type) {
        // shareData is non-null whenever the rows are clickable, because the listeners are
        // attached only after it parses.
        if (null != shareData) {
            ShareDispatcher.shareCustom(type, shareData.getTitle(), shareData.getContent(), shareData.getImgUrl(), buildShareUrl(shareData.getUrl()), null);
        }

    }

    /**
     * 生成特定渠道的分享链接
     */
    private String buildShareUrl(String baseUrl) {
        // Appends '&' if the URL already has a query, otherwise '?'. For example, "/share" becomes
        // "/share?shareKey=<order>&channel=<id>" and "/share?a=1" becomes
        // "/share?a=1&shareKey=<order>&channel=<id>".
        StringBuffer buffer = new StringBuffer(baseUrl);
        //if is the first parameters
        if (baseUrl.contains("?")) {
            buffer.append("&");
        } else {
            buffer.append("?");
        }
        buffer.append("shareKey=" + PayDetailActivity.lastOrderId);
        buffer.append("&channel=" + MyController.channelId);
        return buffer.toString();
    }
}
