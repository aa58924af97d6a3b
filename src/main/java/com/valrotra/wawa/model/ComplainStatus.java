/*
 * Complaint state with an int code; typeToStringRes maps the code to a string resource.
 */
package com.valrotra.wawa.model;

import com.valrotra.wawa.R;

public enum ComplainStatus {
    // 投诉完成
    COMPLETE(0x2),
    // 正在处理中...
    INITIATE(0x1),
    // 可以投诉
    MAY(0x0);

    private int mType;

    ComplainStatus(int type) {
        this.mType = type;
    }

    public int getType() {
        return this.mType;
    }

    public int typeToStringRes() {
        // Switches on the code, so 0, 1 and 2 pair with MAY, INITIATE and COMPLETE; any other code
        // gives -1.
        switch (this.mType) {
            case 0:
                return R.string.i_want_to_complain;
            case 1:
                return R.string.already_complain;
            case 2:
                return R.string.complain_complete;
        }
        return -1;
    }
}
