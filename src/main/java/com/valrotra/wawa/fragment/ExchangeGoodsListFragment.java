package com.valrotra.wawa.fragment;

import com.valrotra.lib.model.Result;
import com.valrotra.wawa.model.ExchangeGoodsData;

import unnamed.BaseRecyclerAdapter;
import unnamed.ExchangeGoodsAdapter;
import unnamed.ExchangeGoodsRequest;
import unnamed.JsonUtils;

/**
 * Description : 兑换商品fragment
 */
public class ExchangeGoodsListFragment extends BasePagePtrFragment<ExchangeGoodsData.DataBean> {

    @Override
    public BaseRecyclerAdapter<ExchangeGoodsData.DataBean> createAdapter() {
        return new ExchangeGoodsAdapter();
    }

    @Override
    public void getDataFromNet() {
        // Fetches the current currentPage; a response that parses to null or lacks a data list is
        // shown as error 24 with empty messages, the same path the parse-failure branch takes.
        new ExchangeGoodsRequest(currentPage) {
            @Override
            protected void onSuccess(Result result) {
                ExchangeGoodsData parse = JsonUtils.parse(result.getResultJson(), ExchangeGoodsData.class);
                if (parse != null && parse.getData() != null) {
                    showData(parse.getData());
                } else {
                    showError(CODE_EMPTY_RESULT, "", "");
                }
            }

            @Override
            protected void onFailed(int errId, String errlog, String extra) {
                // Transport failures pass their own error id and log straight through to the page.
                showError(errId, errlog, extra);
            }
        }.connect();
    }

}
