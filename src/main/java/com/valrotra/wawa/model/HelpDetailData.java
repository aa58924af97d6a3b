package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * One helper of an invitation.
 */
public class HelpDetailData implements IProguardFree {

    private String userPic;
    private String nickname;
    /**
     * ts is kept as a string; no time parsing happens in this class.
     */
    private String ts;
    /**
     * A raw int whose values are not named here; 0 is also what an unset status reads as.
     */
    private int status;
    private String info;

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
