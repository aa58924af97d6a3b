/*
 * Current-user card for the doll room that sets the in-game label text once the parent has
 * inflated its views.
 */
package com.valrotra.wawa.activities.room.viewui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.valrotra.wawa.R;

import unnamed.ResourceUtil;

public class WawaShowCurrentUser extends ShowCurrentUser{
    public WawaShowCurrentUser(@NonNull Context context) {
        super(context);
    }

    public WawaShowCurrentUser(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only the two-argument constructor does this, because onGameText is looked up only on
        // that parent path.
        onGameText.setText(ResourceUtil.getString(R.string.doll_state_in_game));
    }
}
