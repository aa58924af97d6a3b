/*
 * Shows the friend-help records of the signed-in user in the inherited pull-to-refresh list. The
 * request carries only the user id, not currentPage. Parsing runs in onSuccessRunThread, and its
 * outcome is posted through MyController.uiHelper to the main thread, where showData or showError
 * updates the list.
 */
package com.valrotra.wawa.fragment;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.model.HelpDetailData;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.HelpDetailAdapter;
import unnamed.AssistanceListRequest;
import unnamed.JsonUtils;
import unnamed.Logger;

/**
 * Description : 好友帮助的fragment
 */
public class HelpDetailFragment extends BasePagePtrFragment<HelpDetailData> {

    @Override
    public void getDataFromNet() {
        // -1 stands for no active user; in that case no request is sent and neither showData nor
        // showError is called.
        int userId = -1;

        User aUser = MyController.baiscData.getActiveUser();
        if (aUser != null) {
            userId = aUser.getUserId();
        }

        if (userId != -1) {
            new AssistanceListRequest(userId) {
                // Left empty because the response is handled in onSuccessRunThread.
                @Override
                protected void onSuccess(Result result) {

                }

                @Override
                protected void onSuccessRunThread(Result result) {
                    super.onSuccessRunThread(result);
                    List<HelpDetailData> parseList = null;

                    JSONObject jsonData = result.getJsonData();
                    try {
                        // A missing jsonData or data field, or a parse error, is caught here and
                        // leaves parseList null, which later becomes an empty-result error.
                        parseList = JsonUtils.parseList(jsonData.getString("data"), HelpDetailData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Copied into a final local so the anonymous runnable can capture it.
                    final List<HelpDetailData> finalParseList = parseList;

                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            // A null list is reported as an empty result, which ends the refresh.
                            if (finalParseList != null) {
                                Logger.debug("apollo", finalParseList.size() + "===============");
                                showData(finalParseList);
                            } else {
                                showError(CODE_EMPTY_RESULT, "", "");
                            }
                        }
                    });
                }

                @Override
                protected void onFailed(int arg0, String arg1, String arg2) {
                    showError(arg0, arg1, arg2);
                }
            }.connect();
        }
    }

    @Override
    public BaseRecyclerAdapter<HelpDetailData> createAdapter() {
        return new HelpDetailAdapter();
    }
}
