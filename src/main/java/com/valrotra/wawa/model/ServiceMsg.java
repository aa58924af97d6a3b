package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

/**
 * A page of messages with the unread count.
 */
public class ServiceMsg extends PageData {

    /**
     * The unread count is kept apart from data, so it is not derived from the number of items on
     * this page.
     */
    private int unReadCount;
    /**
     * Null until set; nothing here turns a missing list into an empty one.
     */
    private List<DataBean> data;

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One message of the page. status and createTime are kept as they arrive; nothing here
     * interprets them.
     */
    public static class DataBean implements IProguardFree {

        private int id;
        private String title;
        private String createTime;
        private String digest;
        private int status;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
