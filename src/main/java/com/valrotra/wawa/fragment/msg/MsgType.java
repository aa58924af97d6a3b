package com.valrotra.wawa.fragment.msg;

public enum MsgType {
    SERVICE_MESSAGE(5),
    PLATFORM_MESSAGE(6),
    CAMPAIGN_MESSAGE(7);

    private int type;

    MsgType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
