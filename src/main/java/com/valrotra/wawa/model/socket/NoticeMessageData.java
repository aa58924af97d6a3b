package com.valrotra.wawa.model.socket;

/**
 * A TOAST or SYS_NOTICE message.
 */
public class NoticeMessageData extends MessageData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * One text field serves both TOAST and SYS_NOTICE; the op tells them apart.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
