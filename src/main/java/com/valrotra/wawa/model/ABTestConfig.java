/*
 * Holds experiment flags as static fields shared across the process, plus the flag names in keys.
 * Whatever code fills the flags writes the static fields directly, and the getters read them back.
 * isCdnLine can take its value from the active user profile instead of CDN_LINE when the global
 * other-info says so.
 */
package com.valrotra.wawa.model;

import com.valrotra.wawa.modules.ConfigsManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigUtil;
import unnamed.Logger;

public class ABTestConfig {
    private static String TAG = ABTestConfig.class.getSimpleName();
    public static boolean NEW_PLAYER = false;
    public static boolean CDN_LINE = false;
    public static boolean CDN_DOUBLE2 = false;

    public static boolean synced = false;


    /**
     * Entries match the field names of ABTestData.DataBean, one per flag.
     */
    public static List<String> keys = new ArrayList<>();

    static {
        keys.add("new_player");
        keys.add("cdn_line");
        keys.add("cdn_double2");
    }

    public static boolean isNewPlayer() {
        return true;
    }

    public static boolean isCdnLine() {
        // Falls back to CDN_LINE when other info is null, isNotAb is false, or there is no active
        // profile.
        GlobalConfigData.OtherInfo info = ConfigUtil.getOtherInfo();
        if (info != null && info.isNotAb()) {
            Logger.info(TAG, "isCdnLine otherInfo.isNotAb() " + info.isNotAb() + " user local user profile");
            UserProfile activeUserProfile = ConfigsManager.getInstance().getActiveUserProfile();
            if (activeUserProfile != null){
                return activeUserProfile.isCdnLine();
            }
        }
        return CDN_LINE;
    }

    public static boolean isCdnDouble() {
        return CDN_DOUBLE2;
    }
}
