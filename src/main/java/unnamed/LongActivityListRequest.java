/*
 * Fetches the long-running activities and turns the ones still unsigned into main-dialog entries.
 * fetchLongActivities connects an anonymous request whose onSuccessRunThread passes the JSON to
 * parseLongActivities. That method answers the MainDialogListener with either onDialogsLoaded or
 * onFinished. A failure is only logged, so the listener then hears nothing.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.model.LongActivitySignInModel;
import com.valrotra.wawa.model.MainDialogData;

import java.util.ArrayList;
import java.util.List;

/**
 * 长期活动列表
 */
public abstract class LongActivityListRequest extends BaseRequest {
    private static String TAG = LongActivityListRequest.class.getSimpleName();

    public LongActivityListRequest() {
        super("GET");
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl()
                + "service/longactivity/v1/longactivities");
        headerWithToken();
        enableProgressDialog(false);
        registerResponse();
    }
    public static void fetchLongActivities(final MainDialogListener dialogListener) {
        LongActivityListRequest request = new LongActivityListRequest() {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                // The base handling runs first, and parsing follows in the same callback.
                super.onSuccessRunThread(result);
                parseLongActivities(result.getJsonData(), dialogListener);
            }

            @Override
            protected void onFailed(int i, String s, String s1) {
                Log.d(TAG, "errorcode" + s1);
            }
        };
        request.connect();
    }
    private static void parseLongActivities(JSONObject data, MainDialogListener dialogListener) {
        // With a null listener, parsing is skipped.
        if(dialogListener != null){
            // A reply without a data key ends with onFinished. A data key holding an empty list
            // still calls onDialogsLoaded, with an empty list.
            if (data != null && data.containsKey("data")) {

                String jsonChild = data.getString("data");
                List<LongActivitySignInModel> messages =  JSON.parseObject(jsonChild,
                        new TypeReference<List<LongActivitySignInModel>>(){});
                List<MainDialogData> datum = new ArrayList<>();

                for(int i = 0; i < messages.size(); i++){
                    LongActivitySignInModel signlong = messages.get(i);
                    // Keeps only entries of activity type 1 that the user has not signed
                    // (userSigned 0) and tags each as dialog type 4. For example, types [1,2,1]
                    // with signed flags [0,0,1] keep only the first entry.
                    if(signlong != null && signlong.getActivity_type() == 1
                            && signlong.getUserSigned() == 0) {
                        signlong.setDialogType(4);
                        datum.add(signlong);
                    }
                }

                dialogListener.onDialogsLoaded(datum);
            }
            else {
                dialogListener.onFinished();
            }
        }
    }
}
