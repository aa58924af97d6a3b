/*
 * Binds parent-room cards for a room list through LayoutItemAdapter and handles taps on them.
 * bindRoom fills each card with image, name and price, a status badge chosen by bindChildStatus
 * when the room has exactly one child and by bindParentStatus otherwise, coin and score price
 * blocks with struck-through original prices, a test badge and a corner mark. Tapping a card runs
 * enterRoom, which logs an analytics event and either enters the single child room or stores the
 * parent in DataManager and opens SingleDollsMacActivity. On the home tab, one bind of position 0
 * can also start a guide, recorded in the user profile and in guideShownCount.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.RatioImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.SingleDollsMacActivity;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.RoomListParentData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.model.UserRoomStatus;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.modules.DataManager;

public class RoomListParentAdapter extends LayoutItemAdapter<RoomListParentData.DataBean, RoomListParentAdapter.RoomViewHolder> {

    private final String logTag = RoomListParentAdapter.class.getSimpleName();
    /**
     * Used only in the event name logged when a child room is entered.
     */
    private String tagName;

    /**
     * Used only in the event logged when a parent room is entered.
     */
    private String source;

    /**
     * The guide in bindRoom is only offered when this is 0.
     */
    private int type;

    /**
     * Number of guides this adapter instance has started; bindRoom only starts one while it is 0,
     * so each adapter starts at most one.
     */
    private int guideShownCount = 0;

    /**
     * Read once in the constructor; its show-home-guide flag is set and saved when the guide
     * starts, so the isShowHomeGuide check then blocks it on later binds.
     */
    private UserProfile userProfile;

    public RoomListParentAdapter(String tagName, String source, int type) {
        super(R.layout.item_roomlist_parent);

        this.tagName = tagName;
        this.source = source;
        this.type = type;

        userProfile = ConfigsManager.getInstance().getActiveUserProfile();
    }

    @Override
    protected void bindItem(RoomViewHolder viewHolder, RoomListParentData.DataBean item) {
        // getAdapterPosition gives the holder's current adapter position, which the guide check
        // compares with 0 and the click listener captures.
        bindRoom(viewHolder, item, viewHolder.getAdapterPosition());
    }

    public void bindRoom(final RoomViewHolder holder, final RoomListParentData.DataBean
            PRoomStatBeans, final int position) {
        if (PRoomStatBeans == null) return;

        final int childNum = PRoomStatBeans.getChildNum();
        GlideUtil.displayWithSize(PRoomStatBeans.getPic(), ResourceUtil.getDimenPx(R.dimen
                .x475), holder.bigImage);
        // Reset on every bind because the status binders dim the image to 0.4 for MAINTAIN and
        // REPLENISH and holders are reused across rooms.
        holder.bigImage.setAlpha(1f);

        holder.nameText.setText(PRoomStatBeans.getRoomName());
        holder.priceText.setText(String.valueOf(PRoomStatBeans.getRoomCost()));
        // The status binders only set text and background, so visibility is restored here on every
        // bind.
        holder.statusText.setVisibility(View.VISIBLE);

        if (childNum == 1) {
            bindChildStatus(holder, PRoomStatBeans, position);
        } else {
            bindParentStatus(holder, PRoomStatBeans, position);
        }

        // Replaced on every bind so the listener always captures the room and position currently
        // shown in this holder.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterRoom(PRoomStatBeans, position);
            }
        });

        if (PRoomStatBeans.isTestRoom()) {
            holder.testBadge.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            holder.testBadge.setVisibility(View.INVISIBLE);
        }

        int currencyType = PRoomStatBeans.getCurrencyType();
        // The coin block is hidden when currencyType is 2, or when the cost is 0 and roomType is
        // not 2. Example: cost 0 with roomType 1 hides it, while cost 0 with roomType 2 still
        // shows it. The spacer is hidden and shown together with it.
        if (currencyType == 2 || (PRoomStatBeans.getRoomCost() == 0 && PRoomStatBeans.getRoomType() != 2)) {
            holder.coinLayout.setVisibility(View.GONE);
            holder.spacerView.setVisibility(View.GONE);
        } else {
            holder.coinLayout.setVisibility(View.VISIBLE);
            holder.spacerView.setVisibility(View.VISIBLE);

            // The original cost appears only when it is above the current cost: origin 20 with
            // cost 15 shows it struck through, while origin 15 with cost 15 leaves it invisible.
            if (PRoomStatBeans.getRoomOriginCost() <= PRoomStatBeans.getRoomCost()) {
                holder.originCostText.setVisibility(View.INVISIBLE);

            } else {
                holder.originCostText.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(ResourceUtil.getString(R.string
                        .room_origin_cost, String.valueOf(PRoomStatBeans.getRoomOriginCost())));
                // The strike starts at character 2, so the first two characters of the formatted
                // room_origin_cost text stay unstruck; setSpan throws if the formatted text is
                // shorter than 2 characters.
                spannableString.setSpan(new StrikethroughSpan(), 2, spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.originCostText.setText(spannableString);
            }

        }

        // Mirrors the coin rule for score: currencyType 1 hides it, as does a score of 0 when
        // roomType is not 2. Here the block becomes INVISIBLE, so it keeps its space.
        if (currencyType == 1 || (PRoomStatBeans.getRoomScore() == 0 && PRoomStatBeans
                .getRoomType() != 2)) {
            holder.scoreLayout.setVisibility(View.INVISIBLE);

        } else {
            holder.scoreLayout.setVisibility(View.VISIBLE);

            if (PRoomStatBeans.getRoomOriginScore() <= PRoomStatBeans.getRoomScore()) {
                holder.scoreOriginText.setVisibility(View.INVISIBLE);

            } else {
                holder.scoreOriginText.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(ResourceUtil.getString(R.string
                        .room_origin_cost, String.valueOf(PRoomStatBeans.getRoomOriginScore())));
                spannableString.setSpan(new StrikethroughSpan(), 2, spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.scoreOriginText.setText(spannableString);
            }
            // scoreText is written only when the score block is shown, unlike priceText which is
            // set on every bind.
            holder.scoreText.setText(String.valueOf(PRoomStatBeans.getRoomScore()));
        }

        // 房间角标
        if (TextUtils.isEmpty(PRoomStatBeans.getCornerMark())) {
            holder.cornerMarkImage.setVisibility(View.INVISIBLE);

        } else {
            holder.cornerMarkImage.setVisibility(View.VISIBLE);
            // The corner mark value is passed to GlideUtil as the image source, so any non-empty
            // value is loaded.
            GlideUtil.display(PRoomStatBeans.getCornerMark(), holder.cornerMarkImage);
        }

        Activity activity = Platform.getInstance().getTopActivity();
        // The guide is only offered when every condition holds: no ad showing, the top activity is
        // HomeActivity with its home tab selected, the profile is loaded and has not recorded the
        // guide, this is position 0, this adapter has not started a guide, and type is 0.
        if (HomeActivity.isAdShowing || activity == null || !(activity instanceof HomeActivity)
                || HomeActivity.isHomeTabSelected == false || userProfile == null
                || userProfile.isShowHomeGuide() || position != 0 || guideShownCount != 0 ||
                type != 0) {
            return;

        } else {
            // Counted before posting, so a rebind of position 0 before the posted task runs does
            // not queue a second guide.
            guideShownCount++;

            // Deferred to the item view's message queue, so the guide is started after this bind
            // has returned.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    // The flag is saved before the guide opens, so the guide is marked as shown as
                    // soon as it starts.
                    userProfile.setShowHomeGuide(true);
                    ConfigsManager.getInstance().saveUserProfile(userProfile);

                    GuideHelper.showGuide(holder.itemView, new GuideListener() {
                        @Override
                        public void onGuideStep(int step) {
                            // The top activity is looked up again at each step because it can
                            // differ from the one checked at bind time.
                            Activity activity = Platform.getInstance().getTopActivity();

                            // The RESET step resets the main fragment and any other step refreshes
                            // it; neither happens when the top activity is not HomeActivity.
                            if (step == GuideStep.RESET) {
                                if (activity instanceof HomeActivity) {
                                    ((HomeActivity) activity).resetMainFragment();
                                }

                            } else {
                                if (activity instanceof HomeActivity) {
                                    ((HomeActivity) activity).refreshMainFragment();
                                }
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Same split as the card layout: a child count of exactly 1 enters the child room, any other
     * count opens the parent room.
     */
    public void enterRoom(final RoomListParentData.DataBean PRoomStatBeans, final int position) {
        if (PRoomStatBeans.getChildNum() == 1) {
            enterChildRoom(PRoomStatBeans, position);

        } else {
            enterParentRoom(PRoomStatBeans, position);
        }
    }

    /**
     * 进入父房间
     */
    private void enterParentRoom(RoomListParentData.DataBean PRoomStatBeans, int position) {
        Logger.log(logTag, "----------------->" + JsonUtils.toJson(PRoomStatBeans));
        // Returns before logging the event or navigating when the bean or its parent stats are
        // missing.
        if (PRoomStatBeans == null || PRoomStatBeans.getPRoomStat() == null) {
            return;
        }

        // The event name is built from a template whose $0, $1 and $2 are filled with
        // TDConstants.HOME, source and the room id.
        VrHelper.onEvent(ResourceUtil.format("\u3010$0\u3011\u623f\u95f4\u5165\u53e3-$1-$2",
                TDConstants.HOME, source, String.valueOf(PRoomStatBeans.getRoomId()))
        );

        // 房间上下文
        DataManager.getInstance().setCurrentRoomParent(PRoomStatBeans);
        // The id is put as an extra after the room is stored and before the activity start is
        // posted, so both are set before the launch is requested.
        BaseActivity.putExtra("PARENT_ROOM_ID", PRoomStatBeans.getRoomId());
        BaseActivity.postStartActivity(SingleDollsMacActivity.class);
    }

    /**
     * 进入子房间
     */
    private void enterChildRoom(RoomListParentData.DataBean PRoomStatBeans, int position) {
        if (PRoomStatBeans == null || PRoomStatBeans.getSRoomStat() == null) {
            return;
        }

        // Only REPLENISH blocks entry here; MAINTAIN and every other status go on to the event and
        // RoomUiHelper.enterRoom.
        UserRoomStatus rs = UserRoomStatus.valueOf(PRoomStatBeans.getSRoomStat().getStatus());
        if (rs == UserRoomStatus.REPLENISH) {
            MyController.uiHelper.showToast(R.string.device_replenish_state);
            return;
        }

        // The event name combines TDConstants.HOME and tagName; the room id is passed as the
        // second argument.
        VrHelper.onEvent(ResourceUtil.format("2D_$0_$1", TDConstants
                .HOME, tagName), String.valueOf(PRoomStatBeans.getRoomId()));
        RoomUiHelper.enterRoom((long) PRoomStatBeans.getRoomId(), PRoomStatBeans
                .getGameType(), PRoomStatBeans.getRoomName());
    }

    /**
     * Chooses the badge from the parent stats. The appointment flag takes precedence: FREE or
     * IN_USING with isAppointment true shows the yellow appointment badge. IN_USING without it
     * shows the running badge when the user is playing, otherwise game-type text. MAINTAIN and
     * REPLENISH dim the image and show gray badges, and APPOINTMENT shows yellow. Any other status
     * sets no badge in this method.
     */
    private void bindParentStatus(final RoomViewHolder holder, RoomListParentData.DataBean
            PRoomStatBeans, int position) {
        RoomListParentData.DataBean.PRoomStatBean rs = PRoomStatBeans.getPRoomStat();
        if (rs == null) {
            return;
        }

        UserRoomStatus status = UserRoomStatus.valueOf(rs.getStatus());
        Logger.log(logTag, Constants.LOG_PREFIX + "setParentRoom " + JsonUtils.toJson(PRoomStatBeans));
        if (status == UserRoomStatus.FREE) {
            if (!rs.isAppointment()) {
                setStatus(holder, R.drawable.bt_bg_green, R.string.doll_state_free);
            } else {
                setStatus(holder, R.drawable.bt_bg_yellow, R.string.doll_state_appointment);
            }

        } else if (status == UserRoomStatus.IN_USING) {
            if (!rs.isAppointment()) {
                if (rs.isSelfPlaying()) {
                    setStatus(holder, R.drawable.bt_bg_master, R.string.underway);
                } else {
                    // The result of getInUsingText is passed to setStatus as a string resource id.
                    setStatus(holder, R.drawable.bt_bg_master, GlobalType.getInUsingText
                            (PRoomStatBeans.getGameType()));
                }
            } else {
                setStatus(holder, R.drawable.bt_bg_yellow, R.string.doll_state_appointment);
            }

        } else if (status == UserRoomStatus.MAINTAIN || status == UserRoomStatus.REPLENISH) {
            // Both maintenance states dim the image to 0.4; bindRoom restores 1 on the next bind.
            holder.bigImage.setAlpha(0.4f);
            if (status == UserRoomStatus.MAINTAIN) {
                setStatus(holder, R.drawable.bt_bg_gray, R.string.doll_state_maintain);

            } else {
                setStatus(holder, R.drawable.bt_bg_gray, R.string.doll_state_replenish);
            }

        } else if (status == UserRoomStatus.APPOINTMENT) {
            setStatus(holder, R.drawable.bt_bg_yellow, R.string.doll_state_appointment);
        }

    }

    /**
     * Same badge mapping as bindParentStatus but from the child stats and without an appointment
     * flag: FREE is green, IN_USING shows the running badge or game-type text, APPOINTMENT is
     * yellow, and MAINTAIN and REPLENISH dim the image with gray badges.
     */
    private void bindChildStatus(final RoomViewHolder holder, RoomListParentData.DataBean
            PRoomStatBeans, int position) {
        RoomListParentData.DataBean.SRoomStatBean rs = PRoomStatBeans.getSRoomStat();
        if (rs == null) return;

        UserRoomStatus status = UserRoomStatus.valueOf(rs.getStatus());
        if (status == UserRoomStatus.FREE) {
            setStatus(holder, R.drawable.bt_bg_green, R.string.doll_state_free);

        } else if (status == UserRoomStatus.IN_USING || status == UserRoomStatus.APPOINTMENT) {
            if (status == UserRoomStatus.IN_USING) {
                if (rs.isSelfPlaying()) {
                    setStatus(holder, R.drawable.bt_bg_master, R.string.underway);
                } else {
                    setStatus(holder, R.drawable.bt_bg_master, GlobalType.getInUsingText
                            (PRoomStatBeans.getGameType()));
                }

            } else {
                setStatus(holder, R.drawable.bt_bg_yellow, R.string.doll_state_appointment);
            }

        } else if (status == UserRoomStatus.MAINTAIN || status == UserRoomStatus.REPLENISH) {
            holder.bigImage.setAlpha(0.4f);
            if (status == UserRoomStatus.MAINTAIN) {
                setStatus(holder, R.drawable.bt_bg_gray, R.string.doll_state_maintain);
            } else {
                setStatus(holder, R.drawable.bt_bg_gray, R.string.doll_state_replenish);
            }

        }

    }

    /**
     * Writes both the badge text and its background; colorId is a drawable resource, not a color
     * value.
     */
    private void setStatus(RoomViewHolder holder, @DrawableRes int colorId, @StringRes int
            textResId) {
        holder.statusText.setText(textResId);
        holder.statusText.setBackground(ResourceUtil.getDrawable(colorId));
    }

    /**
     * Looks up every card view once when the holder is created, so binds only reuse these
     * references.
     */
    static class RoomViewHolder extends ItemViewHolder {

        FrameLayout rootLayout;
        CardView cardView;
        RatioImageView bigImage;
        TextView testBadge;
        TextView nameText;
        FrameLayout imageFrame;
        ImageView image;
        TextView priceText;
        TextView originCostText;
        TextView statusText;
        ImageView cornerMarkImage;
        TextView scoreText;
        TextView scoreOriginText;

        RelativeLayout scoreLayout;
        RelativeLayout coinLayout;
        View spacerView;

        public RoomViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.root_layout);
            cardView = view.findViewById(R.id.cardview);
            bigImage = view.findViewById(R.id.img_item_recy_room_big);
            testBadge = view.findViewById(R.id.test);
            nameText = view.findViewById(R.id.tv_item_recy_room_name);
            imageFrame = view.findViewById(R.id.fl);
            image = view.findViewById(R.id.img);
            priceText = view.findViewById(R.id.tv_item_recy_room_price);
            originCostText = view.findViewById(R.id.tv_item_recy_room_origin_cost);
            statusText = view.findViewById(R.id.tv_roomstatus);
            cornerMarkImage = view.findViewById(R.id.img_corner_mark);
            scoreText = view.findViewById(R.id.tv_item_recy_room_score);
            scoreOriginText = view.findViewById(R.id.tv_score_origin);

            scoreLayout = view.findViewById(R.id.score_layout);
            coinLayout = view.findViewById(R.id.coin_layout);
            spacerView = view.findViewById(R.id.view_jiange);
        }
    }

}
