/*
 * Holds a sign-in campaign for the main popup: ids, a name, one int per slot in user_data and
 * reward entries in config_date. Inheriting MainDialogData gives it weight-based ordering.
 * getToday is the only logic and picks a slot index from user_data.
 */
package com.valrotra.wawa.model;

import java.io.Serializable;
import java.util.List;

public class LongActivitySignInModel extends MainDialogData implements Serializable {

    public final static String TAG = "SIGN_IN_NOTICE";

    private int activity_id;
    private int activity_type;
    private List<Integer> user_data;
    private List<SignInRewardConfigData> config_date;
    private int userSigned;
    private String activity_Name;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public List<Integer> getUser_data() {
        return user_data;
    }

    public void setUser_data(List<Integer> user_data) {
        this.user_data = user_data;
    }

    public List<SignInRewardConfigData> getConfig_date() {
        return config_date;
    }

    public void setConfig_date(List<SignInRewardConfigData> config_date) {
        this.config_date = config_date;
    }

    public int getUserSigned() {
        return userSigned;
    }

    public void setUserSigned(int userSigned) {
        this.userSigned = userSigned;
    }

    public String getActivity_Name() {
        return activity_Name;
    }

    public void setActivity_Name(String activity_Name) {
        this.activity_Name = activity_Name;
    }

    // 第一个值为0的下标，没有则为0
    public int getToday() {
        // Scans in order and stops at the first 0, so [1, 1, 0, 0] returns 2. Each element is
        // unboxed for the comparison, so the list must hold no null entries.
        if (user_data != null && user_data.size() > 0) {
            for (int i = 0; i < user_data.size(); i++) {
                if (user_data.get(i) == 0) {
                    return i;
                }
            }
        }

        // Also reached for a null or empty list and for a list with no 0, so [1, 1, 1] gives the
        // same 0 as [0, 1, 1].
        return 0;
    }
}
