/*
 * Shows a seven-day sign-in board as a dialog and sends the sign-in request. onCreateView binds
 * the views, takes the LongActivitySignInModel from the first dialog data entry and calls
 * refreshView. refreshView fills a three-column grid with the first six days through the inner
 * RewardAdapter, and a two-column grid with the seventh day's rewards. The sign-in button sends a
 * DailySignRequest. Its callback either closes the dialog with the server's error message, or uses
 * the returned keep count to play the enter animation and open a RewardDialog with that day's
 * rewards. signedDays and rewardConfigs are shared by refreshView, RewardAdapter and
 * showSignInReward, so refreshView must fill them before the other two read them.
 */
package com.valrotra.wawa.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.LongActivitySignInModel;
import com.valrotra.wawa.model.MainDialogData;
import com.valrotra.wawa.model.SignInRewardConfigData;

import java.util.ArrayList;
import java.util.List;

import unnamed.UniformSpacingDecoration;
import unnamed.DialogCallback;
import unnamed.RewardDialog;
import unnamed.ResourceUtil;
import unnamed.SignInNormalAdapter;
import unnamed.SignInSuccessAdapter;
import unnamed.DailySignRequest;

public class DialogSignInFragment extends MainDialogFragment implements View.OnClickListener , Animation.AnimationListener {
    private static String TAG = DialogSignInFragment.class.getSimpleName();
    private ImageView closeButton;
    private TextView signInButton;
    LongActivitySignInModel signInModel;
    private RecyclerView normalDayRecycler;
    private RecyclerView sevenDayRecycler;
    GridLayoutManager rewardLayoutManager;
    private View signInShowLayout;
    private TextView sevenDayText;
    private ImageView sevenDayRewardBg;
    /**
     * Rewards for the seventh day. It starts empty so the span lookup and SignInSuccessAdapter
     * still work when fewer than seven configs arrive.
     */
    private List<BuildSignInRewardType> sevenDayRewards = new ArrayList<>();
    /**
     * Per-day sign-in flags from the model, read by RewardAdapter; a value of 1 marks a day as
     * already signed.
     */
    private List<Integer> signedDays = new ArrayList<>();
    /**
     * Reward config per day, indexed from zero by day: index 6 is the seventh day, and
     * showSignInReward reads index keep - 1.
     */
    private List<SignInRewardConfigData> rewardConfigs = new ArrayList<>();
    /**
     * Played on signInShowLayout after a successful sign-in. This fragment is its listener, and
     * onAnimationEnd hides that layout.
     */
    private Animation enterAnimation;
    /**
     * Stores the dialog data list in the arguments under the key data. onCreateView later reads
     * the first entry of the inherited dialogDataList as the sign-in model.
     */
    public static DialogSignInFragment newInstance(ArrayList<MainDialogData> datas) {
        DialogSignInFragment fragment = new DialogSignInFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", datas);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the activity window background to transparent, so only the dialog layout's own
        // drawing shows around the content.
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dlg_sign_in,
                container, false);
        bindViews(view);
        if (getActivity() != null) {
            // Loaded only while attached to an activity; otherwise enterAnimation stays null.
            enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_out);
            enterAnimation.setAnimationListener(this);
        }
        // The first entry must be a LongActivitySignInModel, or this cast throws
        // ClassCastException.
        signInModel = (LongActivitySignInModel) dialogDataList.get(0);
        Log.d(TAG, "onCreateView: " + dialogDataList.size());
        refreshView();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void refreshView() {
        if (signInModel != null) {
            signedDays = signInModel.getUser_data();
            rewardConfigs = signInModel.getConfig_date();
            RewardAdapter adapter = new RewardAdapter(signInModel);
            normalDayRecycler.setAdapter(adapter);
            // Seventh-day rewards are built only when at least seven configs exist. Otherwise
            // sevenDayRewards keeps its earlier value, which is empty on first use.
            if (rewardConfigs != null && rewardConfigs.size() >= 7 ) {
               sevenDayRewards  = buildRewards(rewardConfigs.get(6));
            }
            rewardLayoutManager = new GridLayoutManager(Platform.getInstance().getTopActivity(), 2);
            rewardLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Each reward takes one of the two columns only when there are more than two
                    // rewards, except a last reward left alone in an odd count, which spans both
                    // columns. Example: 3 rewards give spans 1, 1, 2; 4 rewards give 1, 1, 1, 1; 2
                    // rewards give 2, 2, so each sits on its own row.
                    return sevenDayRewards.size() > 2
                            && (position != sevenDayRewards.size() -1 || sevenDayRewards.size() % 2 != 1)
                                    ? 1 : 2;
                }
            });
            sevenDayRecycler.setLayoutManager(rewardLayoutManager);
            SignInSuccessAdapter successAdapter = new SignInSuccessAdapter(getActivity(), sevenDayRewards);
            sevenDayRecycler.setAdapter(successAdapter);
            // getToday is zero-based, so 6 means today is the seventh day. In that case the
            // seventh-day label gets the go-sign background, and its background image turns
            // endlessly around its centre, once every 2000 ms.
            if (signInModel.getToday() == 6) {
                sevenDayText.setBackgroundResource(R.drawable.bg_sign_in_day_go_sign);
                sevenDayRewardBg.setVisibility(View.VISIBLE);
                RotateAnimation rotateAnimation = new RotateAnimation(
                        0,360, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration(2000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setFillAfter(true);
                sevenDayRewardBg.setAnimation(rotateAnimation);
            } else {
                sevenDayText.setBackgroundResource(R.drawable.bg_sign_in_day_no_signed);
                sevenDayRewardBg.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Turns one day's config into a reward list in the fixed order coin (type 0), score (type 2),
     * coupon (type 1), aim (type 3), leaving out any amount of zero. Example: coin 50, score 0,
     * coupon 1, aim 0 gives [type 0 num 50, type 1 num 1]. Null data gives an empty list. Used for
     * the six normal days, the seventh day and the success dialog.
     */
    public List<BuildSignInRewardType> buildRewards(SignInRewardConfigData data) {
        List<BuildSignInRewardType> rewards = new ArrayList<>();
        if (data != null) {
            if (data.getCoin() != 0) {
                BuildSignInRewardType buildSignInRewardType = new BuildSignInRewardType();
                buildSignInRewardType.setType(0);
                buildSignInRewardType.setNum(data.getCoin());
                rewards.add(buildSignInRewardType);
            }
            if (data.getScore() != 0) {
                BuildSignInRewardType buildSignInRewardType = new BuildSignInRewardType();
                buildSignInRewardType.setType(2);
                buildSignInRewardType.setNum(data.getScore());
                rewards.add(buildSignInRewardType);
            }
            if (data.getCoupon() != 0) {
                BuildSignInRewardType buildSignInRewardType = new BuildSignInRewardType();
                buildSignInRewardType.setType(1);
                buildSignInRewardType.setNum(data.getCoupon());
                rewards.add(buildSignInRewardType);
            }
            if (data.getAim() != 0) {
                BuildSignInRewardType buildSignInRewardType = new BuildSignInRewardType();
                buildSignInRewardType.setType(3);
                buildSignInRewardType.setNum(data.getAim());
                rewards.add(buildSignInRewardType);
            }
        }
        return rewards;
    }
    private void bindViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.dialog_close);
        signInButton = (TextView) view.findViewById(R.id.btn_sign_in);
        normalDayRecycler = (RecyclerView) view.findViewById(R.id.normal_day_recycler);
        sevenDayRecycler = (RecyclerView) view.findViewById(R.id.seven_day_recycler);
        signInShowLayout = view.findViewById(R.id.layout_sign_in_show);
        sevenDayText = (TextView) view.findViewById(R.id.tv_sevend_day);
        sevenDayRewardBg = (ImageView) view.findViewById(R.id.seven_day_reward_bg);
        // The first six days are laid out three per row.
        normalDayRecycler.setLayoutManager(new GridLayoutManager(Platform.getInstance().getTopActivity(), 3));
        signInButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }

	/**
	 * 点击签到
	 */
    private void signIn(){
        // onSuccess is left empty; the result is handled in onSuccessRunThread, which posts every
        // view change to the main thread through uiHelper.
        new DailySignRequest(signInModel.getActivity_id()) {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                Log.d(TAG, result.getResultJson());
                // A non-empty errMsg inside data is treated as failure even though the call
                // succeeded: the dialog closes and the message is shown as a toast.
                final String errorMessage = getErrorMessage(result.getJsonData());
                if (!TextUtils.isEmpty(errorMessage)) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            closeDialog();
                            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    final int keepDays = getKeepDays(result.getJsonData());
                    // A keep count of 0 shows nothing and leaves the dialog open.
                    if (keepDays != 0){
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                showSignInReward(keepDays);
                            }
                        });
                    }

                }

            }

            @Override
            protected void onFailed(int errorType, String errorCode, String errorMessage) {
                // Unlike the success path, the failure path shows the toast and closes directly,
                // using the top activity as the toast context.
                Log.d(TAG, "errorCode" + errorCode);
                Toast.makeText(Platform.getInstance().getTopActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                closeDialog();
            }
        }.connect();
    }

    /**
     * Returns the errMsg string from the data object, or an empty string when the JSON or its data
     * key is missing. errMsg itself may come back null, which TextUtils.isEmpty also counts as no
     * error.
     */
    private String getErrorMessage(JSONObject jsonObject) {
        String message = "";
        if (jsonObject != null && jsonObject.containsKey("data")) {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            if (jsonData != null){
                message = jsonData.getString("errMsg");
            }
        }
        return message;
    }

    /**
     * Reads data.info.keep as an int, or returns 0 when the JSON or data is missing. The value is
     * the 1-based day whose rewards showSignInReward displays.
     */
    private int getKeepDays(JSONObject jsonObject) {
        int keepDays = 0;
        if (jsonObject != null && jsonObject.containsKey("data")){
            JSONObject jsonData = jsonObject.getJSONObject("data");
            if (jsonData != null){
                JSONObject object = jsonData.getJSONObject("info");
                keepDays = object.getInteger("keep");
            }
        }
        return keepDays;
    }

    /**
     * days is 1-based: days 3 picks rewardConfigs index 2, and counts above the number of configs
     * show nothing. The enter animation runs on signInShowLayout and hides it when it ends.
     * Meanwhile an undimmed RewardDialog lists that day's rewards; its confirm button also closes
     * this sign-in dialog, while cancel and close do nothing here.
     */
    public  void showSignInReward(int days){
        if (days <= rewardConfigs.size()){
            signInShowLayout.startAnimation(enterAnimation);
            List<BuildSignInRewardType> rewards = buildRewards(rewardConfigs.get(days - 1));
            new RewardDialog.RewardDialogBuilder(getActivity())
                    .setTitle(ResourceUtil.getString(R.string.dlg_sign_in_success_title))
                    .setRewards(rewards)
                    .setDimBackground(false)
                    .setListener(new DialogCallback() {
                        @Override
                        public void cancelClick(View v) {

                        }

                        @Override
                        public void confirmClick(View v) {
                            closeDialog();
                        }

                        @Override
                        public void closeClick(View v) {

                        }
                    })
                    .build()
                    .show();
        }
    }
    /**
     * Binds the first six days; each position becomes either a signed cell or a day cell with up
     * to two rewards. Both lists are cut to at most six entries through subList, so they are views
     * over the fragment's lists, not copies.
     */
    class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Integer> signedList = new ArrayList<>();
        private List<SignInRewardConfigData> rewardConfigList = new ArrayList<>();
        public RewardAdapter(LongActivitySignInModel signInModel) {
            if (signedDays !=null) {
                if (signedDays.size() > 6) {
                    signedList = signedDays.subList(0, 6);
                } else {
                    signedList = signedDays.subList(0, signedDays.size());
                }
            }
            if (rewardConfigs != null) {
                if (rewardConfigs.size() > 6) {
                    rewardConfigList = rewardConfigs.subList(0,6);
                } else {
                    rewardConfigList = rewardConfigs.subList(0,rewardConfigs.size());
                }
            }
        }


        @Override
       public int getItemViewType(int position) {
            // A signed flag of 1 gives view type 0 (SignedViewHolder); any other value gives 1
            // (DayViewHolder). Each shown position needs an entry in signedList, because the item
            // count comes from rewardConfigList.
            return  1 == signedList.get(position) ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View view;
            if (0 == viewType) {
                view =
                        LayoutInflater.from(Platform.getInstance().getTopActivity())
                                .inflate(R.layout.layout_dlg_signed_item, parent, false);
                holder = new SignedViewHolder(view);
            } else {
                view =
                        LayoutInflater.from(Platform.getInstance().getTopActivity())
                                .inflate(R.layout.layout_dlg_sign_in_day_item, parent, false);
                holder = new DayViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
           // Day labels use position + 1, so position 0 reads as day 1.
           List<BuildSignInRewardType> rewards = buildRewards(rewardConfigList.get(position));
            if (holder instanceof DayViewHolder) {
                ((DayViewHolder) holder).dayNumText.setText(ResourceUtil.formatString(R.string.today_num, Integer.toString(position + 1)));
                ((DayViewHolder) holder).rewardRecycler.setLayoutManager(new LinearLayoutManager(Platform.getInstance().getTopActivity()));
                ((DayViewHolder) holder).rewardRecycler.addItemDecoration(new UniformSpacingDecoration(dpToPx(5)));

                // A day cell shows only the first two rewards of that day.
                if (rewards != null && rewards.size() > 2) {
                    rewards = rewards.subList(0, 2);
                }
                if (rewards != null) {
                    // Highlights the cell whose zero-based position equals today: it gets the
                    // go-sign background and a background image turning once every 2000 ms without
                    // end.
                    if (signInModel.getToday() == position) {
                        ((DayViewHolder) holder).rewardBg.setVisibility(View.VISIBLE);
                        RotateAnimation rotateAnimation = new RotateAnimation(
                                0,360, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        rotateAnimation.setDuration(2000);
                        rotateAnimation.setRepeatCount(Animation.INFINITE);
                        rotateAnimation.setFillAfter(true);
                        ((DayViewHolder) holder).rewardBg.setAnimation(rotateAnimation);
                        ((DayViewHolder) holder).dayNumText.setBackgroundResource(R.drawable.bg_sign_in_day_go_sign);
                    } else {
                        ((DayViewHolder) holder).rewardBg.setVisibility(View.GONE);
                        ((DayViewHolder) holder).dayNumText.setBackgroundResource(R.drawable.bg_sign_in_day_no_signed);
                    }
                    SignInNormalAdapter normalAdapter = new SignInNormalAdapter(getActivity(), rewards);
                    ((DayViewHolder) holder).rewardRecycler.setAdapter(normalAdapter);
                }

            } else if (holder instanceof SignedViewHolder) {
                ((SignedViewHolder) holder).dayNumText.setText(ResourceUtil.formatString(R.string.today_num, Integer.toString(position + 1)));
            }

        }

        @Override
        public int getItemCount() {
            // The item count follows the configs, capped at six.
            return rewardConfigList.size();
        }


        class SignedViewHolder extends RecyclerView.ViewHolder {
         TextView dayNumText;

            public SignedViewHolder(View itemView) {
                super(itemView);
                dayNumText = (TextView) itemView.findViewById(R.id.day_num_text);
            }
        }

        class DayViewHolder extends RecyclerView.ViewHolder {
           TextView dayNumText;
           RecyclerView rewardRecycler;
           ImageView rewardBg;
            public DayViewHolder(View itemView) {
                super(itemView);
                dayNumText = (TextView) itemView.findViewById(R.id.day_num_text);
                rewardRecycler = (RecyclerView) itemView.findViewById(R.id.reward_recycler);
                rewardBg = (ImageView) itemView.findViewById(R.id.reward_bg);
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the sign-in board once the enter animation started in showSignInReward finishes,
        // leaving the reward dialog on screen.
        if (signInShowLayout != null) {
            signInShowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_close:
                closeDialog();
                break;
            case R.id.btn_sign_in:
                signIn();
                break;
        }
    }
       /**
        * Converts density-independent pixels using the activity's display metrics and truncates
        * the result; 5 dp at density 2.0 gives 10 px. It needs an attached activity.
        */
       private int dpToPx( int dp) {
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp ,getActivity().getResources().getDisplayMetrics());
    }
}
