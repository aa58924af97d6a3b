/*
 * Room overlay showing who is playing and how many people are watching. updateCurrentPlayer shows
 * or hides the current player's avatar and nickname from a Wawaji.UserInfo, and
 * updateAudienceAmount writes the viewer count into a formatted string. Both post their view
 * changes to the main thread, so message-handling threads may call them. The count shows 1 as soon
 * as the view is built.
 */
package com.valrotra.wawa.activities.room.coindozer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.RoundImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.room.proto.Wawaji;

import unnamed.GlideUtil;
import unnamed.Logger;
import unnamed.ResourceUtil;

public class CurrentPlayerView extends FrameLayout {
    private RoundImageView avatarView;
    private TextView describeText;
    private TextView currentPlayerText;

    public CurrentPlayerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CurrentPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CurrentPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.room_current_player, this);
        avatarView = (RoundImageView) findViewById(R.id.ri_head);
        describeText = (TextView) findViewById(R.id.tv_describe);
        currentPlayerText = (TextView) findViewById(R.id.tv_current_player);
        // Seeds the description with a count of 1, so the label is never blank before the first
        // real count arrives.
        updateAudienceAmount(1);
    }

    /**
     * The player is shown only when hasPlayer is true and userInfo is non-null. A false flag or a
     * null userInfo hides both the avatar and the nickname, while the description text stays
     * visible.
     */
    public void updateCurrentPlayer(final boolean hasPlayer, final Wawaji.UserInfo userInfo) {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                if (hasPlayer && userInfo != null) {
                    avatarView.setVisibility(VISIBLE);
                    currentPlayerText.setVisibility(VISIBLE);

                    // The avatar is loaded at the pixel size of the x206 dimension, and
                    // default_img is shown until the image arrives.
                    GlideUtil.displayWithSizePlaceholder(userInfo.getAvatar(),
                            ResourceUtil.getDimensionPixelSize(R.dimen.x206),
                            avatarView,
                            R.drawable.default_img);
                    currentPlayerText.setText(userInfo.getNickName());
                } else {
                    avatarView.setVisibility(GONE);
                    currentPlayerText.setVisibility(GONE);
                }
            }
        });
    }

    //添加，更新观看人数
    public void updateAudienceAmount(final int amount) {
        Logger.log("CurrentPlayerView", "87-----updateAudienceAmount--->"+amount);
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                if (describeText != null) {
                    // Counts of zero or below are shown as 1, the same as the initial value:
                    // amount 0 shows "1" and amount 5 shows "5". The number is the only argument
                    // of the format string.
                    describeText.setText(ResourceUtil.getFormattedString(R.string.current_player_top_left_no_player, new String[]{amount>0?String.valueOf(amount):String.valueOf(1)}));
                }
            }
        });
    }
}
