/*
 * Wraps one DataBean of three experiment booleans under a single data field; the same three names
 * appear in ABTestConfig.keys. The class only carries the values.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

public class ABTestData implements IProguardFree {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Snake-case names are kept, and each getter and setter follows them, so cdn_line is read
         * through isCdn_line.
         */
        private boolean new_player;
        private boolean cdn_line;
        private boolean cdn_double2;

        public boolean isNew_player() {
            return new_player;
        }

        public void setNew_player(boolean new_player) {
            this.new_player = new_player;
        }

        public boolean isCdn_line() {
            return cdn_line;
        }

        public void setCdn_line(boolean cdn_line) {
            this.cdn_line = cdn_line;
        }

        public boolean isCdn_double2() {
            return cdn_double2;
        }

        public void setCdn_double2(boolean cdn_double2) {
            this.cdn_double2 = cdn_double2;
        }
    }
}
