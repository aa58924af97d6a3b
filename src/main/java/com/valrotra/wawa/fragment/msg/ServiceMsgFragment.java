package com.valrotra.wawa.fragment.msg;

import com.valrotra.lib.model.Result;
import com.valrotra.wawa.model.ServiceMsg;

import unnamed.BaseRecyclerAdapter;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ServiceMsgAdapter2;
import unnamed.UserMessagePageRequest;

public class ServiceMsgFragment extends BaseMsgFragment {

    public static final String logTag = "ServiceMsgFragment";

    @Override
    public BaseRecyclerAdapter<ServiceMsg.DataBean> createAdapter() {
        return new ServiceMsgAdapter2();
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void requestData() {
        new UserMessagePageRequest((short) MsgType.SERVICE_MESSAGE.getType(), currentPage, false) {
            @Override
            protected void onSuccess(Result result) {
                if (null != result && null != result.getJsonData()) {
                    if (result.getJsonData().containsKey("totalPage")) {
                        try {
                            totalPage = Integer.parseInt(result.getJsonData().getString("totalPage"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    ServiceMsg mData = JsonUtils.fromJson(result.getResultJson(), ServiceMsg.class);
                    if (null != mData) {
                        unReadCount = mData.getUnReadCount();

                        if (null != mData.getData()) {
                            onDataLoaded(mData.getData());
                        }
                    } else {
                        // response could not be parsed into messages
                        onLoadFailed(CODE_EMPTY_RESULT, "", "");
                    }
                    if (null != listener) {
                        listener.onMsgFragmentReady(ServiceMsgFragment.this);
                    }
                }
            }

            @Override
            protected void onFailed(int resultCode, String errorCode, String errorMessage) {
                Logger.debug(logTag, "------onFailed----------->" + resultCode + "---------->" + errorMessage);
                onLoadFailed(resultCode, errorCode, errorMessage);
            }
        }.connect();
    }
}
