/*
 * Fetches month and week card reward info with a GET and turns it into dialog entries for a
 * MainDialogListener. fetchRewardInfo leads to requestRewardInfo, which builds an anonymous
 * subclass and connects. Parsing happens in onSuccessRunThread, while onSuccess is left empty.
 * parseRewardInfo turns each element of the response's data array into a PayRewardMD of dialog
 * type 5 and passes the list to onDialogsLoaded, or calls onFinished when there is no data.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.model.MainDialogData;
import com.valrotra.wawa.model.PayRewardMD;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthWeekCardInfoRequest extends BaseRequest {
    public MonthWeekCardInfoRequest(boolean enableProgress) {
        super("GET");
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/monthweekcard/v1/monthweekcard/getreceiverewardinfo");
        headerWithToken();
        enableProgressDialog(enableProgress);
        registerResponse();
    }

    /**
     * Overload that runs without a progress dialog.
     */
    public static void fetchRewardInfo(final MainDialogListener listener) {
        fetchRewardInfo(false, listener);
    }

    public static void fetchRewardInfo(final boolean showProcess, final MainDialogListener listener) {
        requestRewardInfo(showProcess, listener);
    }

    /**
     * 请求奖励信息
     *
     * @param listener 监听器
     */
    private static void requestRewardInfo(boolean showProcess, final MainDialogListener listener) {
        MonthWeekCardInfoRequest request = new MonthWeekCardInfoRequest(showProcess) {

            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onSuccessRunThread(Result result) {
                // A null result ends with neither listener method being called.
                if (result != null) {
                    JSONObject jsonData = result.getJsonData();
                    parseRewardInfo(jsonData, listener);
                }
            }

            @Override
            protected void onFailed(int code, String msg, String log) {
                // On failure the listener is only told to finish; no error detail reaches it.
                if (listener != null) {
                    listener.onFinished();
                }
            }
        };
        request.connect();
    }

    /**
     * 解析奖励信息
     *
     * @param jsonData 数据
     * @param listener 回调监听器
     */
    private static void parseRewardInfo(JSONObject jsonData, MainDialogListener listener) {
        // Without a listener the parsed entries would have nowhere to go, so parsing stops here.
        if (listener == null) {
            return;
        }
        if (jsonData == null || !jsonData.containsKey("data")) {
            listener.onFinished();
            return;
        }
        List<MainDialogData> result = new ArrayList<MainDialogData>();
        JSONArray dataArray = jsonData.getJSONArray("data");
        if (dataArray != null) {
            for (int i = 0; i < dataArray.size(); i++) {
                String data = dataArray.getString(i);
                // Each array element is read back as a string and parsed on its own into a
                // PayRewardMD.
                PayRewardMD md = JsonUtils.fromJson(data, PayRewardMD.class);
                md.setDialogType(5);
                result.add(md);
            }
            // An empty data array still goes to onDialogsLoaded, as an empty list, rather than to
            // onFinished.
            listener.onDialogsLoaded(result);
        } else {
            listener.onFinished();
        }
    }
}
