/*
 * Loads a list of AimpointListData with a GoodsListRequest and shows it through
 * AimpointListAdapter. The response is parsed in onSuccessRunThread, and every outcome is posted
 * to the main thread through uiHelper. There a non-null list goes to setData, while a null list, a
 * parse error or a missing data key becomes onRequestFailed with CODE_EMPTY_RESULT. onSuccess is
 * left empty, so nothing is handled twice. The request is built without currentPage.
 */
package com.valrotra.wawa.fragment;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.model.AimpointListData;

import java.util.List;

import unnamed.AimpointListAdapter;
import unnamed.BaseRecyclerAdapter;
import unnamed.GoodsListRequest;
import unnamed.JsonUtils;
import unnamed.Logger;

/**
 * 瞄点
 */
public class AimpointFragment extends BasePagePtrFragment<AimpointListData> {

    @Override
    public BaseRecyclerAdapter<AimpointListData> createAdapter() {
        return new AimpointListAdapter();
    }

    @Override
    public void requestData() {
        new GoodsListRequest() {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                Logger.info("apollo", result.getResultJson());
                if (null != result) {
                    JSONObject jsonObject = JSONObject.parseObject(result.getResultJson());
                    // Without a data key, onRequestFailed is posted so the refresh state is
                    // finished.
                    if (jsonObject.containsKey("data")) {
                        // The data value is taken as a string, so parseList reads the list's JSON
                        // text.
                        String o = jsonObject.getString("data").toString();
                        try {
                            // list is final so the posted runnable can use it; a parse exception
                            // is caught below and reported as an empty result.
                            final List<AimpointListData> list = JsonUtils.parseList(o, AimpointListData.class);
                            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    if (null != list) {
                                        setData(list);
                                    } else {
                                        onRequestFailed(CODE_EMPTY_RESULT, "", "");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEmptyResult();
                        }
                    } else {
                        postEmptyResult();
                    }
                }
            }

            @Override
            protected void onFailed(int code, String msg, String detail) {
                // Failures are passed on directly, not posted like the results above.
                onRequestFailed(code, msg, detail);
            }
        }.connect();
    }

    /**
     * Posts the empty-result failure to the main thread, because it is reached from
     * onSuccessRunThread and onRequestFailed updates the views.
     */
    private void postEmptyResult() {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                onRequestFailed(CODE_EMPTY_RESULT, "", "");
            }
        });
    }
}
