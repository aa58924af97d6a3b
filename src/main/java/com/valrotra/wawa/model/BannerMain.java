package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

/**
 * Home banners; type is a ClickPicType value, useOutJs 1 opens the page with login.
 */
public class BannerMain implements IProguardFree {

    /**
     * Null until setData is called; callers must tell a null list from an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree {

        /**
         * An int flag, not a boolean: compare it with 1, the value the class comment gives for
         * opening the page with login.
         */
        private int useOutJs;
        /**
         * A ClickPicType value kept as a plain int; nothing here checks that it is one of those
         * values.
         */
        private int type;
        private String title;
        private boolean random;
        private String details;
        private String picPath;
        private String closePicPath;

        public int getUseOutJs() {
            return useOutJs;
        }

        public void setUseOutJs(int useOutJs) {
            this.useOutJs = useOutJs;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isRandom() {
            return random;
        }

        public void setRandom(boolean random) {
            this.random = random;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getClosePicPath() {
            return closePicPath;
        }

        public void setClosePicPath(String closePicPath) {
            this.closePicPath = closePicPath;
        }
    }
}
