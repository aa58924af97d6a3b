/*
 * Wraps one nested config bean that holds an app key string and a hidden flag. The bean reference
 * is null until set, so reading the key needs a null check on getDuibaConfig() first.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

public class DuiBaConfigData {

    /**
     * duibaConfig : {"duibaAppKey":"YOUR_DUIBA_APP_KEY","isHidden":false}
     */

    private DuibaConfigBean duibaConfig;

    public DuibaConfigBean getDuibaConfig() {
        return duibaConfig;
    }

    public void setDuibaConfig(DuibaConfigBean duibaConfig) {
        this.duibaConfig = duibaConfig;
    }

    public static class DuibaConfigBean implements IProguardFree {
        /**
         * duibaAppKey : YOUR_DUIBA_APP_KEY
         * isHidden : false
         */

        private String duibaAppKey;
        /**
         * Because this boolean field is named isHidden, its accessors are isIsHidden and
         * setIsHidden. Keep the field and accessor names in step when renaming either.
         */
        private boolean isHidden;

        public String getDuibaAppKey() {
            return duibaAppKey;
        }

        public void setDuibaAppKey(String duibaAppKey) {
            this.duibaAppKey = duibaAppKey;
        }

        public boolean isIsHidden() {
            return isHidden;
        }

        public void setIsHidden(boolean isHidden) {
            this.isHidden = isHidden;
        }
    }
}
