/*
 * Shows, in a room screen, which user currently holds the machine: a name, an avatar and a card
 * that folds in or out as the room status changes. Status arrives by two routes: room snapshots
 * and update messages go through updateView, which switches at once; socket user info goes through
 * showUser, which posts to updateHandler and may delay. The two routes share roomStatus, userId,
 * immediateUpdate and hideAnimatorSet, so a hide that is still running decides whether a new show
 * happens now or one second later. Tapping the avatar opens the shown user's doll page.
 */
package com.valrotra.wawa.activities.room.viewui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.RoundImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.MyDollActivity;
import com.valrotra.wawa.model.DollRoom;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserRoomStatus;
import com.valrotra.wawa.model.socket.RoomInfoUpdateMessageData;
import com.valrotra.wawa.room.proto.Wawaji;

import unnamed.GlideUtil;
import unnamed.ResourceUtil;

public class ShowCurrentUser extends FrameLayout implements View.OnClickListener {
    protected RoundImageView headImage;
    protected TextView nameText;
    protected LinearLayout scoreLayout;
    protected TextView onGameText;
    protected ImageView scoreImage;

    protected Context context;
    /**
     * Last status seen by updateView; it is compared with the next status to choose between an
     * animated hide and an instant hide.
     */
    private UserRoomStatus roomStatus = UserRoomStatus.FREE;
    /**
     * Starts at 0, which onClick treats as no user to open.
     */
    int userId;
    private VisibilityListener visibleListener;
    /**
     * False only while a hide animation runs; showUser then delays its show so it lands after the
     * 500 ms hide ends.
     */
    private boolean immediateUpdate = true;
    /**
     * Latest hide animation; updateView cancels it before showing, so its end callback cannot hide
     * the view again.
     */
    private AnimatorSet hideAnimatorSet;


    /**
     * Created with no looper argument, so messages run on the looper of the thread that builds the
     * view. Applies a delayed or immediate show from showUser, using the name and avatar placed in
     * the message bundle.
     */
    Handler updateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String name = bundle.getString("name");
            String avatar = bundle.getString("avatar");

            nameText.setText(name);
            GlideUtil.displayWithSizePlaceholder(avatar, ResourceUtil.getDimension(R.dimen.x206), headImage, R.drawable.edit_profile_head_portrait);
            setVisibility(VISIBLE);
            if (visibleListener != null) {
                visibleListener.onShow();
            }
            playShowAnimation();

        }
    };

    public interface VisibilityListener{
        void onShow();
        void onHide();
    }

    public void release() {

    }

    public void setVisibleListner(VisibilityListener listner)
    {
        visibleListener = listner;
    }

    /**
     * Leaves the child views unset, since initViews runs only from the two-argument constructor.
     */
    public ShowCurrentUser(@NonNull Context context) {
        super(context);
    }

    public ShowCurrentUser(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    protected void initViews() {
        // Inflates the layout into this FrameLayout itself, so the child lookups below search the
        // new children.
        View view = LayoutInflater.from(context).inflate(R.layout.room_currentuser, this);
        headImage = (RoundImageView) view.findViewById(R.id.ri_head);
        nameText = (TextView)view.findViewById(R.id.tv_name);
        scoreLayout = (LinearLayout) view.findViewById(R.id.score_layout);
        onGameText = (TextView) view.findViewById(R.id.on_game_text);
        scoreImage =  (ImageView) view.findViewById(R.id.score_img);

        headImage.setOnClickListener(this);

    }

    /**
     * 根据roomInfo刷新当前用户显示
     */
    public void updateFromRoomInfo(DollRoom.RoomInfo roomInfo) {
        // Any exception from reading roomInfo or updating views is reported through
        // VrHelper.onEvent and then swallowed.
        try {
            if (roomInfo != null) {
                updateView(roomInfo.getUserRoomStatus(),roomInfo.getInUsingNickName(),roomInfo.getInUsingUserAvatar(),roomInfo.getInUsingUserId());
            }else{
                setVisibility(GONE);
                if (visibleListener != null) {
                    visibleListener.onHide();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e,"ShowCurrentUser changeView roomInfo");
        }

    }

    /**
     * 通过长连数据来刷新当前用户显示
     * @param userInfo
     */
    public void showUser(Wawaji.RoomStatus userStatus,Wawaji.UserInfo userInfo) {
        // A null user hides the view at once, whatever userStatus says.
        if (userInfo != null) {
            userId = (int)userInfo.getUserId();
            // Any status other than FREE leads to a show, either immediate or delayed.
            if (!(userStatus == Wawaji.RoomStatus.FREE)) {
                // Already visible with no hide running: the card is left as it is, and the new
                // name and avatar are not applied.
                if (getVisibility() == VISIBLE && immediateUpdate) {
                    //do nothing
                }else{
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("name",userInfo.getNickName());
                    bundle.putString("avatar",userInfo.getAvatar());
                    message.setData(bundle);
                    // Example: the status turns FREE, so playHideAnimation sets immediateUpdate to
                    // false. If a new user arrives 200 ms later, the message waits 1000 ms, well
                    // after the 500 ms hide has made the view GONE, and the card then folds back
                    // in.
                    if (immediateUpdate) {
                        updateHandler.sendMessage(message);
                    }else {
                        updateHandler.sendMessageDelayed(message, 1_000);
                    }
                }

            }else {
                playHideAnimation();
            }
        }else{
            setVisibility(GONE);
            if (visibleListener != null) {
                visibleListener.onHide();
            }
        }
    }

    public void updateFromMessage(RoomInfoUpdateMessageData messageData) {
        if (messageData != null && messageData.getData() != null ) {
            updateView(messageData.getData().getUserRoomStatus(),messageData.getData().getInUsingNickName(),
                    messageData.getData().getInUsingUserAvatar(),messageData.getData().getInUsingUserId());

        }
    }


    /**
     * Shared by both snapshot routes. Unlike showUser it never delays, and it records the status
     * for the next call.
     */
    private void updateView(int roomNewStatus,String nickName,String avatar,int newUserId){
        userId = newUserId;

        UserRoomStatus status  = UserRoomStatus.valueOf(roomNewStatus);
        if (status == UserRoomStatus.FREE) {
            // IN_USING to FREE folds the card away with an animation. FREE to FREE, or any other
            // earlier status, hides it at once with no animation.
            if (roomStatus == UserRoomStatus.IN_USING) {
                playHideAnimation();
            }else{
                setVisibility(GONE);
                if (visibleListener != null) {
                    visibleListener.onHide();
                }
            }
        }else{
            if (hideAnimatorSet != null) {
                // Listeners are removed before cancel because AnimatorSet.cancel also fires
                // onAnimationEnd, which would set the view GONE right after it is shown.
                hideAnimatorSet.removeAllListeners();
                hideAnimatorSet.cancel();
                hideAnimatorSet = null;
                immediateUpdate = true;
            }
            nameText.setText(nickName);
            GlideUtil.displayWithSizePlaceholder(avatar, ResourceUtil.getDimension(R.dimen.x206), headImage, R.drawable.edit_profile_head_portrait);

            setVisibility(VISIBLE);
            if (visibleListener != null) {
                visibleListener.onShow();
            }
            playShowAnimation();
        }
        // Saved after both branches, so the next call compares against this status.
        roomStatus = status;
    }


    @Override
    public void onClick(View v) {
        // Opens only when a user id has been set, and only for clicks on the avatar.
        if (v.getId() == headImage.getId() && userId != 0) {
            VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2",
                            new String[]{TDConstants.ROOM,
                                    ResourceUtil.getString(R.string.look_other_user_info),
                                    ResourceUtil.getString(R.string.people_shangji)}));

            BaseActivity.putExtra("otherUserId",userId);
            BaseActivity.postStartActivity(MyDollActivity.class);
        }
    }

    private void playShowAnimation() {
        // Card swings from -66 degrees around the X axis to flat while fading in, both over 500
        // ms.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, "rotationX", -66f, 0);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "alpha", 0, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    private void playHideAnimation() {
        // Cleared before the animation starts, so showUser calls made during the hide are delayed.
        immediateUpdate = false;
        // Mirrors the show animation: it rotates past vertical to 112 degrees while fading out.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, "rotationX", 0, 112f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "alpha", 1, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.setDuration(500);
        hideAnimatorSet = animatorSet;
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {



            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Cancellation here does not restore the flag; updateView restores it when it
                // cancels a hide.
                immediateUpdate = true;
                setVisibility(GONE);
                if (visibleListener != null) {
                    visibleListener.onHide();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
