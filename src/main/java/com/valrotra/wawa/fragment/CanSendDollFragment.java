/*
 * Shows a paged, pull-to-refresh list of dolls and relays the adapter's check events to a
 * ResponseCallback set from outside. getDataFromNet requests the current page with
 * DollListRequest, parses the JSON into DollListData, stores totalPage and passes the doll list to
 * onDataLoaded, or reports CODE_EMPTY_RESULT when the data or the list is absent. On page 1 the
 * listener is called without a null check, so setListener must run before the first load.
 */
package com.valrotra.wawa.fragment;

import com.valrotra.lib.model.Result;
import com.valrotra.wawa.model.DollListData;

import unnamed.BaseRecyclerAdapter;
import unnamed.CanSendDollAdapter;
import unnamed.DollListRequest;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ResponseCallback;

public class CanSendDollFragment extends BasePagePtrFragment<DollListData.Doll> implements CanSendDollAdapter.OnCheckedListener {
    public String TAG = "CanSendDollFragment";
    private ResponseCallback listener;

    public void setListener(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    public BaseRecyclerAdapter<DollListData.Doll> createAdapter() {
        CanSendDollAdapter adapter = new CanSendDollAdapter();
        // Registering the fragment as the adapter's OnCheckedListener is what routes item checks
        // into onItemChecked.
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void getDataFromNet() {
        Logger.log(TAG, "=======>getDataFromNet----" + currentPage);
        new DollListRequest(currentPage) {
            @Override
            protected void onSuccess(Result result) {
                // A null result or null JSON ends here silently: neither onDataLoaded nor
                // onLoadFailed is called.
                if (result != null && result.getResultJson() != null) {
                    // the listener is told about the first page before and after it is filled
                    if (currentPage == 1) {
                        listener.onFailure(0, "", "");
                    }

                    Logger.log(TAG, "--------result--------->" + result.getResultJson().toString());
                    DollListData dollListData = JsonUtils.parseObject(result.getResultJson(), DollListData.class);
                    if (dollListData != null && dollListData.getData() != null && dollListData.getData().getDollList() != null) {
                        // totalPage comes from the top-level object, while the dolls come from the
                        // nested data object.
                        totalPage = dollListData.getTotalPage();
                        onDataLoaded(dollListData.getData().getDollList());
                        if (currentPage == 1) {
                            listener.onFailure(0, "", "");
                        }
                    } else {
                        onLoadFailed(CODE_EMPTY_RESULT, "", "");
                    }

                }
            }

            @Override
            protected void onFailed(int status, String message, String data) {
                onLoadFailed(status, message, data);
                Logger.log(TAG, "----------------->" + status + "-------------" + data);
            }
        }.connect();
    }

    @Override
    public void onItemChecked(boolean isChecked, DollListData.Doll doll) {
        if (listener != null) {
            // Only the checked flag is forwarded; the doll argument is not passed on.
            listener.onSuccess3(isChecked);
        }
    }

}
