package com.valrotra.wawa.fragment.msg;

import com.valrotra.wawa.fragment.BasePagePtrFragment;
import com.valrotra.wawa.model.ServiceMsg;

import unnamed.MsgFragmentCallback;

public abstract class BaseMsgFragment extends BasePagePtrFragment<ServiceMsg.DataBean> {
    protected int                unReadCount;
    protected MsgFragmentCallback listener;

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setListener(MsgFragmentCallback listener) {
        this.listener = listener;
    }
}
