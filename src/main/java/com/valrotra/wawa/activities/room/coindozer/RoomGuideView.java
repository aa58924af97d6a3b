/*
 * First-run guide overlay for the coin-pusher room. It appears only when the active user profile
 * has not yet recorded that this guide was seen. A tap on the background swaps in the second guide
 * image and reveals the quit text, and a tap on that text hides the overlay and saves the seen
 * flag through ConfigsManager.
 */
package com.valrotra.wawa.activities.room.coindozer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;

import unnamed.ResourceUtil;

public class RoomGuideView extends FrameLayout implements View.OnClickListener {

    private UserProfile userProfile;
    private FrameLayout rootLayout;
    private SJText quitGuideText;

    public RoomGuideView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RoomGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        // With no active profile, or with the flag already set, nothing is inflated and the view
        // stays empty. rootLayout and quitGuideText then stay null and no click listener is
        // attached.
        if (userProfile != null && !userProfile.isShowGuideCoinDozer()) {
            LayoutInflater.from(context).inflate(R.layout.room_new_player_guide, this);
            rootLayout = (FrameLayout) findViewById(R.id.layout_root);
            quitGuideText = (SJText) findViewById(R.id.tv_quit_guide);

            rootLayout.setOnClickListener(this);
            quitGuideText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_root:
                // Moves to the second guide image and shows the quit text, which stays hidden
                // until this first tap.
                rootLayout.setBackground(ResourceUtil.getDrawable(R.drawable.room_new_player_guide2));
                quitGuideText.setVisibility(VISIBLE);
                break;
            case R.id.tv_quit_guide:
                // Hides the whole overlay. Saving the flag makes later constructions skip
                // inflating the guide.
                setVisibility(GONE);
                if (userProfile != null) {
                    userProfile.setShowGuideCoinDozer(true);
                    ConfigsManager.getInstance().saveUserProfile(userProfile);
                }
                break;
            default:
                break;
        }
    }
}
