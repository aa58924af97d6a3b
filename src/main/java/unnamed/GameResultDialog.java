/*
 * Shows the result of a game in a full-screen dialog that back presses and outside touches cannot
 * cancel. It draws from its own fields (currency, amount, multiplier, share text and listener),
 * which the constructor or update set, and refresh redraws them whenever the views exist.
 * SPACE_DIARY and SPACE_BASKETBALL rooms with real rewards enabled get a two-column grid of the
 * rewards held by ArcadeGameManager and a summary line instead. While started the dialog is
 * registered on EventBus, so GameScoreEvent posts change the amount, and onStop resets the amount
 * to zero.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.event.GameScoreEvent;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.RealReward;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.DrawableTextView;

import java.util.ArrayList;
import java.util.List;

public class GameResultDialog extends Dialog implements View.OnClickListener {
    private static String TAG = "GameResultDialog";

    /**
     * Set through the builder or update. With a null listener the play-again and share buttons do
     * nothing, while exit still dismisses.
     */
    protected DialogEventListener listener;
    private DrawableTextView rewardContent;
    private TextView rewardDesc;
    private TextView shareButton;
    private TextView exitButton;
    private TextView rewardRate;
    private LottieAnimationView animationView;
    private RecyclerView rewardRecycler;
    private GridLayoutManager layoutManager;
    private SignInRewardAdapter adapter;

    /**
     * Rebuilt by populateRewards on every refresh of a real-reward room. The grid's span lookup
     * reads this field, so it always sizes against the latest list.
     */
    protected List<BuildSignInRewardType> rewards;

    private boolean playAgainEnabled = true;
    /**
     * The shown total is amount times multiplier, and at 1 the breakdown line is hidden.
     */
    private int multiplier = 1;

    private Wawaji.CurrencyType currencyType;
    private int amount;
    private boolean finished;
    private String shareText;


    /**
     * Holds one dialog created in its constructor, so build returns that same instance on every
     * call.
     */
    public static class GameResultDialogBuilder {
        private GameResultDialog dialog;

        public GameResultDialogBuilder(Context context, String share, Wawaji.CurrencyType currencyType, int value, int multiplier, boolean finished) {
            dialog = new GameResultDialog(context, share, currencyType, value, multiplier, finished);
        }

        public GameResultDialogBuilder setListener(DialogEventListener listener) {
            dialog.listener = listener;
            return this;
        }

        public GameResultDialog build() {
            return dialog;
        }
    }

    public GameResultDialog(Context context, String share, Wawaji.CurrencyType currencyType, int value, int multiplier, boolean finished) {
        super(context, R.style.customDialog);

        // Window styling runs before any content view exists and makes the dialog fill the screen;
        // show repeats the sizing once the window is attached.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
            getWindow().setDimAmount(0.85f);
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            //设置dialog布满整个屏幕
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // currencyType must not be null, because this log line calls toString on it.
        Logger.debug(TAG, "Constructor " + currencyType.toString() + " value " + value + " finish " + finished);
        this.currencyType = currencyType;
        this.amount = value;
        this.multiplier = multiplier;
        this.finished = finished;
        this.shareText = share;
    }

    /**
     * Replaces all displayed state, the listener included, and redraws at once. Before onCreate
     * only the fields change, and onCreate renders them later.
     */
    public void update(Wawaji.CurrencyType currencyType, int amount, int multiplier, String share, boolean finished, DialogEventListener listener) {
        this.currencyType = currencyType;
        this.amount = amount;
        this.multiplier = multiplier;
        this.finished = finished;
        this.shareText = share;
        this.listener = listener;
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_game_result);
        // Only the buttons can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
        Logger.debug(TAG, "onCreate");

    }

    private void initViews() {
        rewardContent = (DrawableTextView) findViewById(R.id.reward_content);
        rewardDesc = (TextView) findViewById(R.id.reward_desc);
        exitButton = (TextView) findViewById(R.id.btn_exit);
        shareButton = (TextView) findViewById(R.id.btn_share);
        rewardRate = findViewById(R.id.reward_rate);
        rewardRecycler = findViewById(R.id.reward_recycler);
        // The grid uses the platform's top activity as its context rather than the dialog's own,
        // with two columns.
        layoutManager = new GridLayoutManager(Platform.getInstance().getTopActivity(), 2);

        animationView = findViewById(R.id.animation_balance);
        animationView.setImageAssetsFolder("images/");
        // Lottie loads the animation named by a string resource, takes its images from the assets
        // images folder and keeps it in the strong cache.
        animationView.setAnimation(ResourceUtil.getString(R.string.balance_animation), LottieAnimationView.CacheStrategy.Strong);

        shareButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        // Renders whatever state was set before onCreate, from the constructor or an early update.
        refresh();
    }


    @Override
    protected void onStart() {
        super.onStart();

        try {
            refresh();
            // Registration follows the first refresh and is undone in onStop, so score events
            // arrive only while the dialog is started. Any failure is printed rather than thrown.
            EventBus.getSingleton(EventBus.class).register(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(TAG, "onStop");

        try {
            EventBus.getSingleton(EventBus.class).unregister(this);

            // After stopping, the dialog shows zero and the animation returns to its first frame.
            // Reusing it needs update or new score events to show a result again.
            this.amount = 0;
            this.finished = true;

            if (animationView != null)
                animationView.setProgress(0);
            refresh();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * EventBus finds this handler through the annotation when the dialog registers, and the
     * annotation's thread type decides where it runs.
     */
    @MainThreadOnly
    public void onGameScore(GameScoreEvent event) {
        try {
            // A finishing event replaces the amount and any other event adds to it. Starting from
            // 20, a non-final 5 gives 25, and a final 30 then gives 30.
            if (event.isFinish()) {
                amount = event.getValue();
            } else {
                amount += event.getValue();
            }

            // The redraw is posted to the main thread through the UI helper, whatever thread
            // delivered the event.
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    refresh();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call before onCreate: the views are filled only once they exist, and onCreate
     * renders the stored state.
     */
    public void refresh() {
        Logger.debug(TAG, "onEvent ---currencyType=" + currencyType + "----value=" + amount);
        // An empty share text hides the share button.
        if (shareButton != null && StringUtil.isNotEmpty(shareText)) {
            shareButton.setText(shareText);
        } else if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }

        ArcadeGameManager gameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        // Before initViews the recycler is null, so only the share button is touched.
        if (gameManager != null && rewardRecycler != null) {
            Wawaji.GameType gameType = gameManager.getGameType();
            // Only these two game types can show the reward grid, and only when the current config
            // enables real rewards.
            if (gameType == Wawaji.GameType.SPACE_DIARY
                    || gameType == Wawaji.GameType.SPACE_BASKETBALL) {
                if (gameManager.hasRealReward()) {
                    rewardRecycler.setVisibility(View.VISIBLE);
                    rewardRate.setVisibility(View.GONE);
                    rewardContent.setVisibility(View.GONE);

                    // populateRewards rebuilds the list from ArcadeGameManager, and the summary
                    // line below is built from that same list.
                    populateRewards();

                    if (rewardDesc != null) {
                        rewardDesc.setText(buildRewardText(rewards));
                    }
                } else {
                    rewardRecycler.setVisibility(View.GONE);
                    rewardRate.setVisibility(View.VISIBLE);
                    rewardContent.setVisibility(View.VISIBLE);
                    if (rewardDesc != null)
                        rewardDesc.setText(ResourceUtil.formatString(R.string.balance_desc, String.valueOf(amount * multiplier), GlobalConfig.getCurrencyTypeName(currencyType)));

                    if (rewardContent != null) {
                        // The displayed total is the product, so amount 15 at multiplier 3 shows
                        // 45. Coin gets the coin icon and any other currency gets the score icon.
                        int str = amount * multiplier;
                        if (currencyType == Wawaji.CurrencyType.Coin) {
                            rewardContent.setDrawableSrc(ResourceUtil.getDrawable(R.drawable.icon_coin_big));
                        } else {
                            rewardContent.setDrawableSrc(ResourceUtil.getDrawable(R.drawable.icon_score_big));
                        }
                        rewardContent.setText(ResourceUtil.formatString(R.string.reward_num, String.valueOf(str)));
                    }

                    // The breakdown line (base amount, currency, rate) is only shown when a real
                    // multiplier applies.
                    if (rewardRate != null && multiplier > 1) {
                        rewardRate.setText(ResourceUtil.formatString(R.string.reward_rate, String.valueOf(amount), GlobalConfig.getCurrencyTypeName(currencyType), String.valueOf(multiplier)));
                    } else if (rewardRate != null) {
                        rewardRate.setVisibility(View.GONE);
                    }
                }
            } else {
                // Every other game type uses the same amount layout as the non-reward branch
                // above.
                rewardRecycler.setVisibility(View.GONE);
                rewardRate.setVisibility(View.VISIBLE);
                rewardContent.setVisibility(View.VISIBLE);
                if (rewardDesc != null)
                    rewardDesc.setText(ResourceUtil.formatString(R.string.balance_desc, String.valueOf(amount * multiplier), GlobalConfig.getCurrencyTypeName(currencyType)));

                if (rewardContent != null) {
                    int str = amount * multiplier;
                    if (currencyType == Wawaji.CurrencyType.Coin) {
                        rewardContent.setDrawableSrc(ResourceUtil.getDrawable(R.drawable.icon_coin_big));
                    } else {
                        rewardContent.setDrawableSrc(ResourceUtil.getDrawable(R.drawable.icon_score_big));
                    }
                    rewardContent.setText(ResourceUtil.formatString(R.string.reward_num, String.valueOf(str)));
                }

                if (rewardRate != null && multiplier > 1) {
                    rewardRate.setText(ResourceUtil.formatString(R.string.reward_rate, String.valueOf(amount), GlobalConfig.getCurrencyTypeName(currencyType), String.valueOf(multiplier)));
                } else if (rewardRate != null) {
                    rewardRate.setVisibility(View.GONE);
                }
            }


            // Each refresh schedules one more play call on the balance animation, 600 ms later.
            animationView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationView.playAnimation();
                }
            }, 600);
        }
    }

    public String buildRewardText(List<BuildSignInRewardType> rewards) {
        String result = "";
        // Null or empty input yields an empty string.
        if (rewards == null || rewards.size() == 0) {
            return result;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("恭喜你获得");

        // Each known type appends its count, a unit and a comma. Type 0 uses the coin name, 1 a
        // coupon count, 2 the score name, 3 a formatted duration and 4 a cash count; other types
        // append nothing.
        for (int i = 0; i < rewards.size(); i++) {
            BuildSignInRewardType reward = rewards.get(i);
            switch (reward.getType()) {
                case 0: {
                    builder.append(reward.getNum() + GlobalConfig.coinName + ",");
                }
                break;
                case 1: {
                    builder.append(reward.getNum() + "张" + ResourceUtil.getString(R.string.free_coupon) + ",");
                }
                break;
                case 2: {
                    builder.append(reward.getNum() + GlobalConfig.scoreName + ",");
                }
                break;
                case 3: {
                    builder.append(CommonUtils.formatDuration(reward.getNum()) + ResourceUtil.getString(R.string.aim) + ",");
                }
                break;
                case 4: {
                    builder.append(reward.getNum()  + "个" + ResourceUtil.getString(R.string.cash) + "(在消息中查看),");
                }
                break;
            }
        }

        String finalStr = builder.toString();
        // Drops the trailing comma. Entries of type 0 with 10 and type 1 with 2 give the prefix,
        // then 10 with the coin name, a comma, then 2 with the counter and coupon word, and no
        // final comma.
        result = finalStr.substring(0, finalStr.length() - 1);
        return result;
    }

    public void populateRewards() {
        rewards = new ArrayList<>();
        // Needs the manager's game info to be set and its reward list to be non-null, since both
        // are read without checks.
        List<RealReward> rewards1 = ArcadeGameManager.getSingleton(ArcadeGameManager.class).getRealRewards();
        int couponCount = 0;

        // Maps the manager's reward types onto the display types read by buildRewardText: 1 to 0,
        // 2 to 2 and 6 to 3. Types 4 and 5 are summed into one type-1 entry added last, and other
        // types are left out. For example, type 1 count 100, type 4 count 1 and type 5 count 2
        // give type 0 with 100 and type 1 with 3.
        for (int i = 0; i < rewards1.size(); i++) {
            RealReward reward = rewards1.get(i);
            if (reward.getType() == 1) {
                BuildSignInRewardType signInRewardType = new BuildSignInRewardType();
                signInRewardType.setType(0);
                signInRewardType.setNum(reward.getCount());
                rewards.add(signInRewardType);
            } else if (reward.getType() == 2) {
                BuildSignInRewardType signInRewardType = new BuildSignInRewardType();
                signInRewardType.setType(2);
                signInRewardType.setNum(reward.getCount());
                rewards.add(signInRewardType);
            } else if (reward.getType() == 6) {
                BuildSignInRewardType signInRewardType = new BuildSignInRewardType();
                signInRewardType.setType(3);
                signInRewardType.setNum(reward.getCount());
                rewards.add(signInRewardType);
            } else if (reward.getType() == 5) {
                couponCount += reward.getCount();
            } else if (reward.getType() == 4) {
                couponCount += reward.getCount();
            }
        }

        if (couponCount != 0) {
            BuildSignInRewardType signInRewardType = new BuildSignInRewardType();
            signInRewardType.setType(1);
            signInRewardType.setNum(couponCount);
            rewards.add(signInRewardType);
        }

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In the two-column grid, one or two items each take a full row. Longer lists put
                // two items per row, and with an odd count the last item takes a full row, so 3
                // items lay out as two then one and 4 as two and two.
                return (rewards.size() > 2 && (!(position == rewards.size() - 1 && rewards.size() % 2 == 1))) ? 1 : 2;
            }
        });

        rewardRecycler.setLayoutManager(layoutManager);
        // The adapter and its size settings are made once; later calls only hand it the new list.
        if (adapter == null) {
            adapter = new SignInRewardAdapter(rewards);
            adapter.setOneSize(ResourceUtil.getDimension(R.dimen.x150));
            adapter.setTwoSize(ResourceUtil.getDimension(R.dimen.x109));
            adapter.setMoreSize(ResourceUtil.getDimension(R.dimen.x109));
            adapter.setOneTopMargin(ResourceUtil.getDimension(R.dimen.y177));
            adapter.setOtherTopMargin(ResourceUtil.getDimension(R.dimen.y50));
            adapter.setTwoTopMargin(ResourceUtil.getDimension(R.dimen.y50));
            rewardRecycler.setAdapter(adapter);
        } else {
            adapter.setRewards(rewards);
        }
    }

    @Override
    public void onClick(View v) {
        Logger.debug(TAG, "onClick");
        switch (v.getId()) {
            // Play-again works only while enabled and with a listener, and it dismisses before the
            // callback. Share leaves the dialog open, and exit dismisses even without a listener.
            case R.id.confirm_playagain:
                if (playAgainEnabled) {
                    if (listener != null) {
                        dismiss();
                        listener.confirmClick(null);
                    }
                }
                break;
            case R.id.btn_share:
                if (listener != null) {
                    listener.shareClick(null);
                }
                break;
            case R.id.btn_exit:
                dismiss();
                if (listener != null) {
                    listener.cancelClick(null);
                }
                break;
            default: {
                break;
            }
        }
    }

    @Override
    public void show() {
        try {
            // The window is sized after super.show, once it is attached, to the display's full
            // width and height. Any exception while showing or sizing is printed instead of
            // thrown.
            super.show();
            Display d = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = d.getWidth();
            p.height = d.getHeight();
            getWindow().setAttributes(p);     //设置生效
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
