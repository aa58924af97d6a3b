/*
 * Shows a paged, pull-to-refresh list of coin order history. getDataFromNet requests the current
 * page with CoinOrderHistoryRequest, parses the response's "data" field as an array of
 * CoinOrderHistory and hands it to onDataLoaded; a missing field, a null parse or a parse
 * exception becomes onLoadFailed(CODE_EMPTY_RESULT), and a request failure is forwarded as is.
 * parseList parses a raw JSON string the same way and returns the list instead of loading it.
 */
package com.valrotra.wawa.fragment;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.wawa.model.CoinOrderHistory;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CoinOrderHistoryAdapter;
import unnamed.CoinOrderHistoryRequest;
import unnamed.JsonUtils;
import unnamed.Logger;

public class CoinOrderHistoryFragment extends BasePagePtrFragment<CoinOrderHistory> {
	private String TAG = "CoinOrderHistoryFragment";

	@Override
	public BaseRecyclerAdapter<CoinOrderHistory> createAdapter() {
		return new CoinOrderHistoryAdapter();
	}

	/**
	 * iTotalRecords must be present and numeric, otherwise toString or parseInt throws here,
	 * outside the try. The result is null when "data" is absent or its parse throws.
	 */
	protected List<CoinOrderHistory> parseList(String dataResult) {
		List<CoinOrderHistory> coinOrderHistories = null;
		JSONObject jsonResult = JSONObject.parseObject(dataResult);
		int totalRecords = Integer.parseInt(jsonResult.getString("iTotalRecords").toString());
		Logger.log(TAG,"======totalRecords:" + totalRecords);
		if (jsonResult.containsKey("data")) {
			String datas = jsonResult.getString("data").toString();
			new ArrayList<CoinOrderHistory>();

			try {
				coinOrderHistories = JsonUtils.parseArray(datas, CoinOrderHistory.class);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return coinOrderHistories;
	}

	@Override
	public void getDataFromNet() {
		new CoinOrderHistoryRequest(currentPage){
			@Override
			protected void onSuccess(Result result) {
				// A null result returns without calling onDataLoaded or onLoadFailed.
				if (result != null) {
					JSONObject jsonResult = JSONObject.parseObject(result.getResultJson());
					// A response without data is reported as status 24, as a bad parse is.
					if (jsonResult.containsKey("data")) {
						String datas = jsonResult.getString("data").toString();

						try {
							List<CoinOrderHistory> coinOrderHistories = JsonUtils.parseArray(datas, CoinOrderHistory.class);
							if (coinOrderHistories != null) {
								onDataLoaded(coinOrderHistories);
							}else {
								// A null parse result or a parse exception is reported as status 24
								// with empty strings.
								onLoadFailed(CODE_EMPTY_RESULT,"", "");
							}
						}catch(Exception e){
							e.printStackTrace();
							onLoadFailed(CODE_EMPTY_RESULT,"", "");
						}
					}else {
						onLoadFailed(CODE_EMPTY_RESULT,"", "");
					}
				}
			}

			@Override
			protected void onFailed(int status, String message, String data) {
				// Network failures keep their own status, message and data.
				onLoadFailed(status,message, data);
			}
		}.connect();
	}
}
