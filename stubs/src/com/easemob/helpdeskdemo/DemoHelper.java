// Stand-in for the Easemob customer service demo module's DemoHelper: the stand-in ChatClient needs no setup.
package com.easemob.helpdeskdemo;

import android.content.Context;
import android.util.Log;

public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();

    public static DemoHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        Log.d("DemoHelper", "init");
    }
}
