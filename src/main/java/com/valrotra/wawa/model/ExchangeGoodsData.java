package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

/**
 * A page of exchange records.
 */
public class ExchangeGoodsData implements IProguardFree {

    /**
     * Null until setData is called; check it before iterating a page.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The same three fields as RecordCoin, but a separate type, so a change to one does not carry
     * over to the other.
     */
    public static class DataBean implements IProguardFree {
        private String message;
        private String createTime;
        /**
         * value is kept as a string; nothing here parses it as a number.
         */
        private String value;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
