package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

/**
 * Start-up advertisement; type is a ClickPicType value that says what a tap on the picture opens.
 */
public class AdvertisementData implements IProguardFree {

    /**
     * Fields and accessors form the parse shape, so renaming one changes which JSON key it binds.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree {

        private int duration;
        private List<String> adPic;
        /**
         * Missing from the response, it stays 0, like duration. Missing lists and strings stay
         * null.
         */
        private int type;
        /**
         * False when absent.
         */
        private boolean random;
        private String details;
        private String title;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public List<String> getAdPic() {
            return adPic;
        }

        public void setAdPic(List<String> adPic) {
            this.adPic = adPic;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
