/*
 * Shows a newcomer treasure-chest dialog, but only when the first dialog entry reports a positive
 * result; the chest Lottie views then appear after a short delay. Tapping the open button plays
 * the opening and lid animations, and the end of the lid animation sends the newcomer reward
 * request with this fragment as its listener. When rewards arrive, the show layout runs the
 * enter_out view animation, and the end of that animation hides the layout and opens a reward
 * dialog listing them. An empty reward list, missing data or a false result closes the dialog
 * instead.
 */
package com.valrotra.wawa.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.MainDialogData;
import com.valrotra.wawa.model.NewcomerDialogData;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogCallback;
import unnamed.RewardDialog;
import unnamed.ResourceUtil;
import unnamed.SignInRewardListener;
import unnamed.NewcomerRewardRequest;

/**
 * Implements two listeners: the view-animation listener for the show layout's entry animation, and
 * the reward listener that receives the outcome of the newcomer reward request. The Lottie
 * animator listeners are separate anonymous classes.
 */
public class NewcomerRewardFragment extends MainDialogFragment implements Animation.AnimationListener,SignInRewardListener{

    private LottieAnimationView beforeAnimation;//打开宝箱之前的动画
    private LottieAnimationView afterAnimation;//打开宝箱之后的动画
    private LottieAnimationView topAnimation;//宝箱盖自己的动画
    private View showLayout;//正式动画展示布局
    private NewcomerDialogData rewardData;//当前的弹窗数据


    /**
     * Stores the dialog list under the "data" argument key as a Serializable. onCreateView reads
     * only the first entry of the inherited dialogDataList.
     */
    public static NewcomerRewardFragment newInstance(ArrayList<MainDialogData> list) {
        NewcomerRewardFragment fragment = new NewcomerRewardFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", list);
        fragment.setArguments(args);
        return fragment;
    }

    private ImageView topImage;//打开宝箱时盖子的视图
    private View placeholderView;//占位视图
    private Button openButton;//打开按钮
    private int screenX, screenY;
    /**
     * Stays null if the fragment has no activity when its view is created. onRewardsLoaded starts
     * it on showLayout, and its end callback in this class opens the reward dialog.
     */
    private Animation enterAnimation;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_newcomer_reward, container, false);
        // This layout holds the chest animations. It receives the enter_out animation once rewards
        // load and is set to GONE when that animation ends.
        showLayout = view.findViewById(R.id.layout_newcomer_reward_show);

        if(getActivity() != null){
            enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_out);
            enterAnimation.setAnimationListener(this);
        }

        beforeAnimation = (LottieAnimationView) view.findViewById(R.id.animation_newcomer_reward_before);
        // Each Lottie view takes its JSON asset name from a string resource and its images from
        // the images/ asset folder. The Strong cache strategy keeps the parsed composition cached
        // for later use.
        beforeAnimation.setImageAssetsFolder("images/");
        beforeAnimation.setAnimation(ResourceUtil.getString(R.string.newcomer_reward_before), LottieAnimationView.CacheStrategy.Strong);

        afterAnimation = (LottieAnimationView) view.findViewById(R.id.animation_newcomer_reward_after);
        afterAnimation.setImageAssetsFolder("images/");
        afterAnimation.setAnimation(ResourceUtil.getString(R.string.newcomer_reward_after), LottieAnimationView.CacheStrategy.Strong);

        topAnimation = (LottieAnimationView) view.findViewById(R.id.animation_newcomer_reward_top);
        topAnimation.setImageAssetsFolder("images/");
        topAnimation.setAnimation(ResourceUtil.getString(R.string.newcomer_reward_top), LottieAnimationView.CacheStrategy.Strong);
        // The lid animation drives the flow: only when it ends is the reward request sent, so
        // changing its length changes when rewards are fetched.
        topAnimation.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismissAfterAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        topImage = (ImageView) view.findViewById(R.id.iv_newcomer_reward_top);
        openButton = (Button) view.findViewById(R.id.btn_newcomer_open);
        openButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both animations start together on the first tap; the button is then disabled so
                // no further tap restarts them or starts another reward load.
                v.setEnabled(false);
                afterAnimation.playAnimation();
                topAnimation.playAnimation();
            }
        });

        // With no dialog data, closeDialog runs and null is returned, so the fragment shows no
        // view at all.
        if(dialogDataList == null || dialogDataList.size() == 0){
            closeDialog();
            return null;
        }else{
            // The first entry is cast without a check, so it must be a NewcomerDialogData or null.
            // A null entry, or one whose result is false, closes the dialog in the else branch.
            rewardData =(NewcomerDialogData) dialogDataList.get(0);
            if(rewardData != null && rewardData.getResult()){
                // The root view's message queue delays this by 450 ms. After that the three Lottie
                // views become visible and only the pre-open animation plays; the other two wait
                // for the button tap.
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        beforeAnimation.setVisibility(View.VISIBLE);
                        afterAnimation.setVisibility(View.VISIBLE);
                        topAnimation.setVisibility(View.VISIBLE);
                        beforeAnimation.playAnimation();
                    }
                }, 450);
                int[] location = new int[2];
                topImage.getLocationOnScreen(location);
                screenX = location[0];
                screenY = location[1];
            }else{
                closeDialog();
                return null;
            }
        }

        return view;
    }

    /**
     * Sends the newcomer reward request with this fragment as the SignInRewardListener. The flow
     * continues in onRewardsLoaded or onRewardsEmpty.
     */
    private void dismissAfterAnimation() {
        NewcomerRewardRequest.receiveNewcomerReward(this);
    }

    private void playRewardAnimation() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(topImage, "scaleX", 1.0f, 0.85f, 1.06f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(topImage, "scaleY", 1.0f, 0.16f, 1.76f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(topImage, "translationY", 0.0f, 100, 0, -40);
        animator1.setDuration(500);
        animator2.setDuration(500);
        animator3.setDuration(500);

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(topImage, "scaleX", 1.06f, 0.54f);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(topImage, "scaleY", 1.76f, 0.91f);
        animator4.setDuration(300);
        animator5.setDuration(300);

        ObjectAnimator animator6 = ObjectAnimator.ofFloat(topImage, "rotationX", 0.0f, 60.0f);
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(topImage, "rotationY", 0.0f, 60.0f);
        ObjectAnimator animator8 = ObjectAnimator.ofFloat(topImage, "alpha", 1.0f, 0.0f);
        ObjectAnimator animator9 = ObjectAnimator.ofFloat(topImage, "translationX", 0.0f, 600);
        ObjectAnimator animator10 = ObjectAnimator.ofFloat(topImage, "translationY", -40, -300);
        animator6.setDuration(300);
        animator7.setDuration(300);
        animator8.setDuration(300);
        animator9.setDuration(300);
        animator10.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2).with(animator3);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.play(animator9).with(animator10).with(animator6).with(animator7)
                .with(animator8).with(animator4).with(animator5).after(animatorSet);
        animatorSet2.start();
        animatorSet2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismissAfterAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void onRewardsLoaded(final List<BuildSignInRewardType> list) {
        rewardList = list;
        if(rewardList == null || rewardList.size() <= 0){
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {

                @Override
                public void execute() {
                    beforeAnimation.cancelAnimation();
                    closeDialog();
                }
            });
        }else{
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {

                @Override
                public void execute() {
                    showLayout.startAnimation(enterAnimation);
                }
            });
        }

    }

    /**
     * Closes the dialog without showing the reward dialog. Unlike onRewardsLoaded, it does not
     * post to the main thread first.
     */
    @Override
    public void onRewardsEmpty() {
        closeDialog();
    }
    
    /**
     * Set by onRewardsLoaded and handed to the reward dialog when the show layout's enter
     * animation ends.
     */
    private List<BuildSignInRewardType> rewardList;//奖励列表

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Runs when the enter_out animation on showLayout finishes. The layout is hidden and a reward
     * dialog with the stored rewards is shown without dimming the background. Only its confirm
     * button closes this dialog fragment; the cancel and close callbacks do nothing.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if(showLayout != null){
            showLayout.setVisibility(View.GONE);
        }
        new RewardDialog.RewardDialogBuilder(getActivity())
                .setTitle("获得奖励")
                .setBottomText("可在\"我的\"页面查看奖励哦~")
                .setRewards(rewardList)
                .setConfirmText("确定")
                .setDimBackground(false)
                .setListener(new DialogCallback() {

                    @Override
                    public void cancelClick(View view) {

                    }

                    @Override
                    public void confirmClick(View view) {
                        closeDialog();
                    }

                    @Override
                    public void closeClick(View view) {

                    }
                })
                .build()
                .show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
