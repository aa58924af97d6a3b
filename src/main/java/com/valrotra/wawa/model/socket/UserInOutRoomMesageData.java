package com.valrotra.wawa.model.socket;

/**
 * USER_IN_ROOM or USER_OUT_ROOM: the user who entered or left.
 */
public class UserInOutRoomMesageData extends MessageData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The same layout serves entering and leaving, and the op tells which. A field left out stays
     * 0 or null.
     */
    public static class DataBean {
        private int userId;
        private String nickName;
        private String avatar;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
