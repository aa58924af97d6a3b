package com.valrotra.wawa.fragment.msg;

import android.support.v7.widget.RecyclerView;

import com.valrotra.lib.model.Result;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ServiceMsg;
import com.valrotra.wawa.model.UnReadMsgData;
import com.valrotra.wawa.modules.DataManager;

import unnamed.BaseRecyclerAdapter;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.PlatformMsgAdapter;
import unnamed.ResourceUtil;
import unnamed.UserMessagePageRequest;

public class PlatformMsgFragment extends BaseMsgFragment {
    public String logTag = "PlatformMsgFragment";

    @Override
    public BaseRecyclerAdapter<ServiceMsg.DataBean> createAdapter() {
        return new PlatformMsgAdapter();
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView, BaseRecyclerAdapter<ServiceMsg.DataBean> adapter) {
        super.initRecyclerView(recyclerView, adapter);
        recyclerView.setBackgroundColor(ResourceUtil.getColor(R.color.C_0000));
    }

    @Override
    public void requestData() {
        new UserMessagePageRequest((short) MsgType.PLATFORM_MESSAGE.getType(), currentPage, false) {
            @Override
            protected void onSuccess(Result result) {
                if (null != result && null != result.getJsonData()) {
                    ServiceMsg mData = JsonUtils.fromJson(result.getResultJson(), ServiceMsg.class);
                    if (null != mData) {
                        totalPage = mData.getTotalPage();
                        unReadCount = mData.getUnReadCount();
                        UnReadMsgData unReadMsgData = DataManager.getInstance().getUnReadMsgData();
                        if (null != unReadMsgData) {
                            if (null != unReadMsgData.getMessageTypeUnReadCountList() && unReadMsgData.getMessageTypeUnReadCountList().size() > 0) {
                                unReadMsgData.getMessageTypeUnReadCountList().get(0).setCount(unReadCount);
                            }
                        }
                        if (null != mData.getData()) {
                            onDataLoaded(mData.getData());
                        }
                    } else {
                        // response could not be parsed into messages
                        onLoadFailed(CODE_EMPTY_RESULT, "", "");
                    }
                    if (null != listener) {
                        listener.onMsgFragmentReady(PlatformMsgFragment.this);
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
