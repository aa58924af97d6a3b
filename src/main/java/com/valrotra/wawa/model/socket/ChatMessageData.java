package com.valrotra.wawa.model.socket;

/**
 * A CHAT message: the sender's id (as a string) and nickname, and the text.
 */
public class ChatMessageData extends MessageData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The sender id is a string here, while the other socket messages carry user ids as int,
         * so convert before comparing them.
         */
        private String fromUserId;
        private String fromNickName;
        private String content;

        public String getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getFromNickName() {
            return fromNickName;
        }

        public void setFromNickName(String fromNickName) {
            this.fromNickName = fromNickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
