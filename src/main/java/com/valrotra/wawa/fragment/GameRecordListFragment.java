/*
 * Shows the game-record history as a paged pull-to-refresh list built on BasePagePtrFragment.
 * createAdapter supplies the GameRecordAdapter that draws each DataBean, and getDataFromNet
 * requests the page held in the inherited currentPage, passing parsed records to showData and any
 * failure to showError.
 */
package com.valrotra.wawa.fragment;

import com.valrotra.lib.model.Result;
import com.valrotra.wawa.model.GameRecordData;

import unnamed.BaseRecyclerAdapter;
import unnamed.GameRecordAdapter;
import unnamed.GameRecordListRequest;
import unnamed.JsonUtils;

/**
 * Description : 娃娃记录fragment
 */
public class GameRecordListFragment extends BasePagePtrFragment<GameRecordData.DataBean> {

    private String TAG = "GameRecordListFragment";

    @Override
    public BaseRecyclerAdapter<GameRecordData.DataBean> createAdapter() {
        return new GameRecordAdapter();
    }

    @Override
    public void getDataFromNet() {
        // Loads one page at currentPage; like the exchange list, an unparsable or data-less response
        // becomes error 24 rather than an empty page.
        new GameRecordListRequest(currentPage) {
            @Override
            protected void onSuccess(Result result) {
                GameRecordData parse = JsonUtils.parse(result.getResultJson(), GameRecordData.class);
                if (parse != null && parse.getData() != null) {
                    showData(parse.getData());
                } else {
                    showError(CODE_EMPTY_RESULT,"","");
                }
            }

            // Request failures pass their error id, log text and extra text to showError
            // unchanged.
            @Override
            protected void onFailed(int errId, String errlog, String extra) {
                showError(errId, errlog, extra);
            }
        }.connect();
    }
}
