package com.valrotra.lib.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * WeChat token answer for an auth code; the names are the keys of that answer. Cached for auto login.
 */
public class WxOpenIdByCode implements IProguardFree {

    private String openid;
    /**
     * Renaming a field or its accessors leaves that value unset when the answer is read.
     */
    private String access_token;
    private String refresh_token;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
