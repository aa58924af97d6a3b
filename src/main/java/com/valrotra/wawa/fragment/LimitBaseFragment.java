/*
 * Throttles actions for fragments: shouldRequestData approves a call only when at least
 * delayMillis have passed since the last approved one.
 */
package com.valrotra.wawa.fragment;

import unnamed.Logger;

/**
 * Description : 限流基础Fragment
 */
public abstract class LimitBaseFragment extends BaseFragment {

    private static String TAG = "LimitBaseFragment";

    //最后ACTION时间
    protected long lastRequestTime;

    /**
     * 是否应该请求数据
     *
     * @param delayMillis 延迟时间，单位：ms
     * @return true:可以执行发送请示或其它操作
     */
    public boolean shouldRequestData(int delayMillis) {
        boolean result = true;
        try {
            long now = System.currentTimeMillis();
            // Rejected calls keep the old timestamp; e.g. last approved at 10000 with delay 500, a
            // call at 10300 is refused and one at 10600 is approved.
            if (lastRequestTime >= 0 && (now - lastRequestTime < delayMillis)) {
                result = false;
                Logger.debug(TAG, "just get data net before " + delayMillis
                        + "ms " + this.getClass().getSimpleName());
            } else {
                lastRequestTime = now;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
