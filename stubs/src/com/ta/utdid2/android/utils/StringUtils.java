// Stand-in for UTDID's StringUtils (Alibaba device-id library): only the empty check the app calls.
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
