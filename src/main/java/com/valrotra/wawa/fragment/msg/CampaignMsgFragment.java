package com.valrotra.wawa.fragment.msg;

import com.valrotra.lib.model.Result;
import com.valrotra.wawa.model.ServiceMsg;

import unnamed.BaseRecyclerAdapter;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ServiceMsgAdapter;
import unnamed.UserMessagePageRequest;

public class CampaignMsgFragment extends BaseMsgFragment {

    @Override
    public BaseRecyclerAdapter<ServiceMsg.DataBean> createAdapter() {
        return new ServiceMsgAdapter();
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void requestData() {
        new UserMessagePageRequest((short) MsgType.CAMPAIGN_MESSAGE.getType(), currentPage, false) {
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
                    Logger.debug("CampaignMsgFragment", "31----onSuccess:--->" + JsonUtils.toJson(mData));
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
                        listener.onMsgFragmentReady(CampaignMsgFragment.this);
                    }
                }
            }

            @Override
            protected void onFailed(int resultCode, String errorCode, String errorMessage) {
                onLoadFailed(resultCode, errorCode, errorMessage);
            }
        }.connect();
    }

}
