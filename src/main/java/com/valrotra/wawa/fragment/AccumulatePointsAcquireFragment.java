/*
 * Lists score records one page at a time: requestData sends a ScoreRecordDetailRequest for
 * currentPage and parses the result JSON into RecordCoinData. Its list goes to setData, which
 * replaces the list on page 1 and appends later pages. A missing body or list is reported as
 * CODE_EMPTY_RESULT, which ends the loading indicators without a toast and moves currentPage back
 * one page.
 */
package com.valrotra.wawa.fragment;

import com.valrotra.lib.model.Result;
import com.valrotra.wawa.model.RecordCoin;
import com.valrotra.wawa.model.RecordCoinData;

import unnamed.BaseRecyclerAdapter;
import unnamed.JsonUtils;
import unnamed.RecordCoinAdapter;
import unnamed.ScoreRecordDetailRequest;

/**
 * @ 获取来源
 */
public class AccumulatePointsAcquireFragment extends BasePagePtrFragment<RecordCoin> {

    @Override
    public BaseRecyclerAdapter<RecordCoin> createAdapter() {
        recyclerView.setFocusable(false);
        return new RecordCoinAdapter();
    }

    @Override
    public void requestData() {
        new ScoreRecordDetailRequest(currentPage) {
            @Override
            protected void onSuccess(Result result) {
                RecordCoinData recordCoinData = JsonUtils.parseObject(result.getResultJson(), RecordCoinData.class);
                if (recordCoinData != null && recordCoinData.getData() != null) {
                    setData(recordCoinData.getData());
                } else {
                    onRequestFailed(CODE_EMPTY_RESULT, "", "");
                }
            }

            @Override
            protected void onFailed(int code, String msg, String detail) {
                onRequestFailed(code, msg, detail);
            }
        }.connect();
    }
}
