/*
 * Fetches the notice board and turns each notice into a main-dialog entry. fetchNotice connects an
 * anonymous request whose onSuccessRunThread passes the JSON to parseNotice. That method answers
 * the MainDialogListener with either onDialogsLoaded or onFinished. A failure is only logged,
 * which leaves the listener uncalled.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.model.HomeNoticeMD;
import com.valrotra.wawa.model.MainDialogData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知
 */
public abstract class NoticeBoardRequest extends BaseRequest {
    private static String TAG = NoticeBoardRequest.class.getSimpleName();

    public NoticeBoardRequest() {
        super("GET");
        this.setRequestAddress(Platform.getInstance ().getMasterServerUrl()
                + "service/activitynews/notice/board/get");
        headerWithToken();
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }
    public static void fetchNotice(final MainDialogListener dialogListener) {
        NoticeBoardRequest request = new NoticeBoardRequest() {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                // The base handling runs before the notices are parsed.
                super.onSuccessRunThread(result);
                parseNotice(result.getJsonData(), dialogListener);
            }

            @Override
            protected void onFailed(int i, String s, String s1) {
                Log.d(TAG, "errorcode" + s1);
            }
        };
        request.connect();
    }
    private static void parseNotice(JSONObject data, MainDialogListener dialogListener) {
        // With a null listener, parsing is skipped.
        if(dialogListener != null){
            // A missing data key ends with onFinished; an empty array still calls onDialogsLoaded,
            // with an empty list.
            if (data != null && data.containsKey("data")) {
                String jsonChild = data.getString("data");
                List<HomeNoticeMD> messages = JSON.parseObject(jsonChild,
                        new TypeReference<List<HomeNoticeMD>>(){});
                List<MainDialogData> datum = new ArrayList<>();

                for(int i = 0; i < messages.size(); i++){
                    HomeNoticeMD notice = messages.get(i);
                    // Every non-null notice is kept and tagged as dialog type 7, so [n1, null, n2]
                    // gives two entries in server order.
                    if(notice != null) {
                        notice.setDialogType(7);
                        datum.add(notice);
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
