/*
 * Overlay that shows a doll card (a picture, a name and a description) in a short animation, then
 * hides itself. startAnimation first refreshes the content from the arcade game manager or the
 * room manager, depending on the show type. It then builds one sequenced animation: a 500 ms
 * slide-and-fade in, a 1000 ms double pulse of the picture and a 2000 ms fade-out, started after a
 * 500 ms delay. The hasPlayed flag limits this to one play until setHasPlayed resets it.
 * stopAnimation withdraws a pending start, ends a recorded sequence and hides the view.
 */
package com.valrotra.wawa.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.DollInfo;
import com.valrotra.wawa.model.DollRoom;
import com.valrotra.wawa.model.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArcadeGameManager;
import unnamed.GlideUtil;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.RoomManager;

public class DollShowAnimView extends ConstraintLayout {

    private View rootView;
    private ImageView dollPicView;
    private LinearLayout describeLayout;
    private TextView nameText;
    private TextView describeText;

    /**
     * Last doll found. It is kept across calls, so a refresh that finds no new doll leaves the
     * previous one in place, and startAnimation still plays with it.
     */
    DollInfo dollInfo;

    public static final int TYPE_ROOM=0;
    public static final int TYPE_GAME=1;
    private int showType;

    /**
     * Set as soon as a play is scheduled, not when it finishes, so a second startAnimation during
     * the delay or during the run returns early.
     */
    private boolean hasPlayed=false;//动画是否已经播放


    private  final String tag = DollShowAnimView.class.getSimpleName();

    /**
     * Holds the sequenced set built by startAnimation so stopAnimation can end it. Only
     * stopAnimation clears it.
     */
    private List<Animator> animators=new ArrayList<Animator>();

    public boolean isHasPlayed() {
        return hasPlayed;
    }

    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

    public DollShowAnimView(Context context) {
        super(context);
        initView(context);
    }

    public DollShowAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DollShowAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with this view as the parent attaches the layout here and returns this view
        // itself. So rootView is the widget, and GONE hides the whole overlay until the first
        // stage starts.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_doll_show_anim, this);
        dollPicView = (ImageView) rootView.findViewById(R.id.iv_doll_show_pic);
        describeLayout = (LinearLayout) rootView.findViewById(R.id.ll_doll_show_describe);
        nameText = (TextView) rootView.findViewById(R.id.tv_doll_show_name);
        describeText = (TextView) rootView.findViewById(R.id.tv_doll_show_describe);
        rootView.setVisibility(GONE);
    }

    private void refreshContent(){
        if(showType==TYPE_GAME){//游戏数据刷新
            ArcadeGameManager gm = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
            // In game mode dollInfo is replaced only when the manager reports a real reward;
            // otherwise whatever was found before is used.
            if(gm!=null && gm.hasRealReward()){
                dollInfo = gm.findDollInfo();
            }
            if(dollInfo!=null){
                if(!TextUtils.isEmpty(dollInfo.getDollName())){
                    nameText.setText(dollInfo.getDollName());
                }
                List<String> urls = dollInfo.getPictures();
                // Only the first picture URL is shown. An empty list or a blank first entry leaves
                // the previous image in place.
                if(urls!=null && urls.size()>0){
                    if(!TextUtils.isEmpty(urls.get(0))){
                        GlideUtil.display(urls.get(0),dollPicView);
                    }
                }
                // The description is a string resource formatted with the doll's score as its
                // single argument.
                describeText.setText(ResourceUtil.getString(R.string.doll_animation_game_describe,new String[]{String.valueOf(dollInfo.getScore())}));
            }
            // Game mode pushes the description down by the y120 dimension; the room branch does
            // not touch this margin.
            LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) describeText.getLayoutParams();
            lp.topMargin= ResourceUtil.getDimensionPixelSize(R.dimen.y120);
            describeText.setLayoutParams(lp);

        }else {//房间数据刷新
            RoomManager am = RoomManager.getSingleton(RoomManager.class);
            // A null doll from the room manager keeps the previous dollInfo. The picture comes
            // from the room's share picture, not from the doll.
            DollInfo dollInfo1=am.getDollInfo();
            if(dollInfo1!=null){
                dollInfo = dollInfo1;
                String name=dollInfo1.getDollName();
                if(!TextUtils.isEmpty(name)){
                    nameText.setText(name);
                }
            }
            DollRoom.RoomInfo roomInfo=am.getRoomInfo();
            if(roomInfo!=null){
                String pic=roomInfo.getSharePic();
                if(!TextUtils.isEmpty(pic)){
                    GlideUtil.display(pic,dollPicView);
                }
            }
            describeText.setText(GlobalConfig.dollAnimationDescribe);
        }
    }

    /**
     * Pending start posted on rootView, kept so stopAnimation can withdraw it if it has not run
     * yet.
     */
    private Runnable startRunnable;

    public void stopAnimation(){
        // The pending start is removed only when a sequence was recorded, which startAnimation
        // does in the same step as posting it.
        if(animators!=null && animators.size()>0){
            if(startRunnable!=null){
                rootView.removeCallbacks(startRunnable);
                startRunnable=null;
            }
            for(Animator a:animators){
                // end() jumps a running sequence to its final values instead of leaving it part
                // way.
                a.end();
            }
            animators.clear();
        }

        // Hiding happens even when nothing was recorded, so this method also works as a plain
        // hide.
        rootView.setVisibility(GONE);
    }

    public void startAnimation(int showT){
        showType=showT;
        // Content is refreshed before the checks below, so the texts and picture update even when
        // the animation will not play.
        refreshContent();
        if(dollInfo==null){//没有娃娃信息
            Logger.debug(tag,"DollInfo is null ==================");
            return;
        }
        if(hasPlayed){//只播放一次
            return;
        }
        hasPlayed=true;
        //准备动画
        ObjectAnimator translateAnim1=ObjectAnimator.ofFloat(describeLayout,"translationY",200.0f,0.0f);
        ObjectAnimator translateAnim2=ObjectAnimator.ofFloat(dollPicView,"translationY",-200.0f,0.0f);
        ObjectAnimator scaleAlpha1=ObjectAnimator.ofFloat(describeLayout,"alpha",0.2f,1.0f);
        ObjectAnimator scaleAlpha2=ObjectAnimator.ofFloat(dollPicView,"alpha",0.2f,1.0f);
        //最终显示动画
        ObjectAnimator finalScaleX=ObjectAnimator.ofFloat(dollPicView,"scaleX",1.0f,1.2f,1.0f,1.2f,1.0f);
        ObjectAnimator finalScaleY=ObjectAnimator.ofFloat(dollPicView,"scaleY",1.0f,1.2f,1.0f,1.2f,1.0f);
        //结束动画
        ObjectAnimator finalAlpha=ObjectAnimator.ofFloat(rootView,"alpha",1.0f,1.0f,0.0f);
        AnimatorSet finalAnim=new AnimatorSet();
        // A duration set on an AnimatorSet overrides its children's durations, so these values
        // time each stage.
        finalAnim.setDuration(2000);
        finalAnim.play(finalAlpha);
        AnimatorSet showAnim=new AnimatorSet();
        showAnim.playTogether(translateAnim1,translateAnim2,scaleAlpha1,scaleAlpha2);
        showAnim.setDuration(500);
        AnimatorSet scaleAnim=new AnimatorSet();
        scaleAnim.playTogether(finalScaleX,finalScaleY);
        scaleAnim.setDuration(1000);
        final AnimatorSet sequence=new AnimatorSet();
        // Stages run back to back, 500 + 1000 + 2000 = 3500 ms after the delay.
        sequence.playSequentially(showAnim,scaleAnim,finalAnim);
        startRunnable=new Runnable() {
            @Override
            public void run() {
                sequence.start();
            }
        };
        animators.add(sequence);
        // The sequence starts 500 ms after this call; until then the view stays hidden.
        rootView.postDelayed(startRunnable,500);

        showAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Alpha is reset because a previous fade-out left the root at 0. The view becomes
                // visible only when the first stage begins.
                rootView.setAlpha(1.0f);
                rootView.setVisibility(VISIBLE);
                Logger.info("apollo","开始展示娃娃动画===============");
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scaleAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        finalAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the overlay once the fade-out completes, returning it to the GONE state
                // set at inflation.
                rootView.setVisibility(GONE);
                Logger.info("apollo","结束展示娃娃动画===============");
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }
}
