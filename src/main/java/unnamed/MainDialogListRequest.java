package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.model.CouponMD;
import com.valrotra.wawa.model.CouponRuleNoticeMD;
import com.valrotra.wawa.model.MainDialogData;
import com.valrotra.wawa.model.RewardCampaignMD;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页弹窗列表：活动、免费券和免费券规则
 */
public abstract class MainDialogListRequest extends BaseRequest {
    /**
     * 本次启动后是否还没有拉取过
     */
    public static boolean firstLoad = true;

    /**
     * This is set only when a list brings a coupon rule notice. It keeps the last one across
     * requests and is null until then.
     */
    private static CouponRuleNoticeMD cachedCouponRule;

    public MainDialogListRequest() {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.ACTIVITY_LIST);
        withToken();
        // firstLoad is read when the request is built, so only requests built before the first
        // success send true.
        addParam("firstLoad", firstLoad);
        enableProgressDialog(false);
        registerResponse();
    }

    public static CouponRuleNoticeMD getCachedCouponRule() {
        return cachedCouponRule;
    }

    public static void loadMainDialogs(final MainDialogListener listener) {
        new MainDialogListRequest() {
            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onSuccessRunThread(Result result) {
                // The flag is cleared only on success, so after a failure the next request still
                // sends true.
                firstLoad = false;
                parseDialogs(result.getJsonData(), listener);
            }

            @Override
            protected void onFailed(int status, String errorCode, String message) {
                // On failure the listener gets onFinished and never onDialogsLoaded.
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }.connect();
    }

    private static void parseDialogs(JSONObject jsonData, MainDialogListener listener) {
        // Without a listener the result is not parsed, so cachedCouponRule stays unchanged.
        if (listener == null) {
            return;
        }
        // A missing data array ends with onFinished. An empty array still calls onDialogsLoaded,
        // with an empty list.
        JSONArray array = jsonData == null ? null : jsonData.getJSONArray("data");
        if (array == null) {
            listener.onFinished();
            return;
        }
        List<MainDialogData> dialogs = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            // Unknown dialogType values are skipped.
            switch (item.getIntValue("dialogType")) {
                case MainDialogData.REWARD_CAMPAIGN:
                    dialogs.add(item.toJavaObject(RewardCampaignMD.class));
                    break;
                case MainDialogData.COUPON_FREE:
                    dialogs.add(item.toJavaObject(CouponMD.class));
                    break;
                case MainDialogData.COUPON_RULE_NOTICE:
                    cachedCouponRule = item.toJavaObject(CouponRuleNoticeMD.class);
                    dialogs.add(cachedCouponRule);
                    break;
                default:
                    break;
            }
        }
        listener.onDialogsLoaded(dialogs);
    }
}
