/*
 * Pages through coin records. Each request for currentPage is parsed into RecordCoinData, and its
 * list goes to the paging base fragment, which shows it through RecordCoinAdapter2.
 */
package com.valrotra.wawa.fragment;

import com.valrotra.lib.model.Result;
import com.valrotra.wawa.model.RecordCoin;
import com.valrotra.wawa.model.RecordCoinData;

import unnamed.BaseRecyclerAdapter;
import unnamed.JsonUtils;
import unnamed.RecordCoinAdapter2;
import unnamed.CoinRecordListRequest;

public class RecordCoinListFragment extends BasePagePtrFragment<RecordCoin> {

    @Override
    public BaseRecyclerAdapter<RecordCoin> createAdapter() {
        return new RecordCoinAdapter2();
    }

    @Override
    public void requestData() {
        new CoinRecordListRequest(currentPage) {

            @Override
            protected void onSuccess(Result result) {
                RecordCoinData data = JsonUtils.parseObject(result.getResultJson(), RecordCoinData.class);
                // A response that does not parse, or that parses without a data list, is reported
                // as an empty result with blank messages.
                if (data != null && data.getData() != null) {
                    onDataLoaded(data.getData());
                } else {
                    onDataFailed(CODE_EMPTY_RESULT, "", "");
                }
            }

            @Override
            protected void onFailed(int responseCode, String errorMessage, String errorAddtion) {
                onDataFailed(responseCode, errorMessage, errorAddtion);
            }
        }.connect();
    }
}
