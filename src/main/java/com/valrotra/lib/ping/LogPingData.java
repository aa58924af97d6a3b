package com.valrotra.lib.ping;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Answer to an event upload; nextTime is the wait before the next upload.
 */
public class LogPingData implements IProguardFree {

    private DataBean data;

    /**
     * Null when the answer has no data object; check before reading nextTime.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements IProguardFree {

        private long nextTime;

        public long getNextTime() {
            return nextTime;
        }

        public void setNextTime(long nextTime) {
            this.nextTime = nextTime;
        }
    }
}
