/*
 * Parent activity for room screens. On Android versions before KitKat, it adds the fullscreen
 * window flag after the parent setup has run.
 */
package com.valrotra.wawa.activities.room;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.valrotra.wawa.activities.HandleFragmentActivity;

/**
 * 房间页面的父Activity
 */
public class RoomHandlerFragmentActivity extends HandleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent setup runs first, so the flag is added to the window it prepared.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            addFullscreenFlag();
        }
    }

    private void addFullscreenFlag() {
        // No flag is added when there is no window.
        if (getWindow() != null) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
