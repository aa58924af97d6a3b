/*
 * Mutable holder of session and game identifiers; switchVideo writes mCamId here.
 */
package com.dalrerio.media.player;

import com.valrotra.lib.modules.IProguardFree;

public class GameInfos implements IProguardFree {
    public int mUserId;
    public long mRoomId;
    public long mGameId;
    public String mWawajiId;
    public String mSessionId;
    public int mCamId;
}
