package com.valrotra.wawa.modules;

import com.valrotra.wawa.model.BannerMain;
import com.valrotra.wawa.model.CdnEdgeNode;
import com.valrotra.wawa.model.IntendPlayData;
import com.valrotra.wawa.model.LiveDollData;
import com.valrotra.wawa.model.RoomListChildrenData;
import com.valrotra.wawa.model.RoomListParentData;
import com.valrotra.wawa.model.UnReadMsgData;
import com.valrotra.wawa.model.UserCurrentStatusData;
import com.valrotra.wawa.model.UserSceneType;

import java.util.Map;

/**
 * What the screens share while the app runs: the scene the player is in, the room lists last
 * loaded and the room chosen from them, the play intent, the unread messages and the CDN nodes.
 */
public class DataManager {
    private static DataManager instance;

    /**
     * Starts as UNKNOWN rather than null, until a screen sets it.
     */
    private UserSceneType userSceneType = UserSceneType.UNKNOWN;
    private UnReadMsgData unReadMsgData;
    private RoomListParentData roomListParentData;
    private RoomListParentData.DataBean currentRoomParent;
    private RoomListChildrenData roomListChildrenData;
    private IntendPlayData currentIntendPlayData;
    private long gameStartTime;
    private BannerMain.DataBean currentBannerData;
    private Map<String, CdnEdgeNode> edgeNodeCache;
    private UserCurrentStatusData lastUserCurrentStatusData;
    private LiveDollData liveDollData;

    /**
     * Created on first call; the method is synchronized so that only one instance is built.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public UserSceneType getUserSceneType() {
        return userSceneType;
    }

    public void setUserSceneType(UserSceneType userSceneType) {
        this.userSceneType = userSceneType;
    }

    public UnReadMsgData getUnReadMsgData() {
        return unReadMsgData;
    }

    public void setUnReadMsgData(UnReadMsgData unReadMsgData) {
        this.unReadMsgData = unReadMsgData;
    }

    /**
     * Creates the holder when none is loaded, so a count can be set before the full unread data
     * arrives.
     */
    public void setUnReadCount(int count) {
        if (unReadMsgData == null) {
            unReadMsgData = new UnReadMsgData();
        }
        unReadMsgData.setUnReadCount(count);
    }

    public void setRoomListParentData(RoomListParentData roomListParentData) {
        this.roomListParentData = roomListParentData;
    }

    /**
     * The room of that id in the parent room list last loaded, null when it is not there.
     */
    public RoomListParentData.DataBean getRoomListParentDataBean(long roomId) {
        // Linear search that answers the first match, so with a duplicate roomId the earlier entry
        // wins. Null entries are skipped.
        if (roomListParentData != null && roomListParentData.getData() != null) {
            for (RoomListParentData.DataBean bean : roomListParentData.getData()) {
                if (bean != null && bean.getRoomId() == roomId) {
                    return bean;
                }
            }
        }
        return null;
    }

    public RoomListParentData.DataBean getCurrentRoomParent() {
        return currentRoomParent;
    }

    public void setCurrentRoomParent(RoomListParentData.DataBean currentRoomParent) {
        this.currentRoomParent = currentRoomParent;
    }

    public RoomListChildrenData getRoomListChildrenData() {
        return roomListChildrenData;
    }

    public void setRoomListChildrenData(RoomListChildrenData roomListChildrenData) {
        this.roomListChildrenData = roomListChildrenData;
    }

    /**
     * The child room list last loaded, when it belongs to that parent room.
     */
    public RoomListChildrenData.DataBean getRoomListChildrenDataBean(int parentRoomId) {
        // Only one child list is kept, so when the list belongs to another parent this answers
        // null instead of that parent's rooms.
        if (roomListChildrenData != null && roomListChildrenData.getData() != null
                && roomListChildrenData.getData().getParentRoomId() == parentRoomId) {
            return roomListChildrenData.getData();
        }
        return null;
    }

    public IntendPlayData getCurrentIntendPlayData() {
        return currentIntendPlayData;
    }

    public void setCurrentIntendPlayData(IntendPlayData currentIntendPlayData) {
        this.currentIntendPlayData = currentIntendPlayData;
    }

    public long getGameStartTime() {
        return gameStartTime;
    }

    public void setGameStartTime(long gameStartTime) {
        this.gameStartTime = gameStartTime;
    }

    public void setCurrentBannerData(BannerMain.DataBean currentBannerData) {
        this.currentBannerData = currentBannerData;
    }

    public Map<String, CdnEdgeNode> getEdgeNodeCache() {
        return edgeNodeCache;
    }

    public void setEdgeNodeCache(Map<String, CdnEdgeNode> edgeNodeCache) {
        this.edgeNodeCache = edgeNodeCache;
    }

    public UserCurrentStatusData getLastUserCurrentStatusData() {
        return lastUserCurrentStatusData;
    }

    public void setLastUserCurrentStatusData(UserCurrentStatusData lastUserCurrentStatusData) {
        this.lastUserCurrentStatusData = lastUserCurrentStatusData;
    }

    /**
     * The live doll of that room, null when no live doll list holds it.
     */
    public LiveDollData.LiveDoll getLiveDoll(long roomId) {
        // Answers the first doll with that roomId; null entries are skipped.
        if (liveDollData != null && liveDollData.getData() != null) {
            for (LiveDollData.LiveDoll doll : liveDollData.getData()) {
                if (doll != null && doll.getRoomId() == roomId) {
                    return doll;
                }
            }
        }
        return null;
    }
}
