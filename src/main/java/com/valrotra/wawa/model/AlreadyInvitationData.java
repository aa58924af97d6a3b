package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Invitation total of the player and the invitation group campaign.
 */
public class AlreadyInvitationData implements IProguardFree {

    /**
     * Stays null until setData is called, since nothing here creates a DataBean; callers check it
     * for null before reading total or available.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree {

        /**
         * Primitive fields start at 0 and false, so a bean never filled in reads as zero
         * invitations and not available.
         */
        private int total;
        private boolean available;
        private String description;
        private String activityName;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
    }
}
