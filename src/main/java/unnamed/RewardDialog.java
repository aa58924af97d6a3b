/*
 * Shows a full-screen, non-cancelable dialog that lists rewards in a two-column grid, with a
 * title, a description, a confirm button and optional bottom text. RewardDialogBuilder writes
 * values into the dialog's fields, and initViews reads them once during onCreate. It falls back to
 * string resources for an empty title or confirm text, and to buildRewardText for an empty
 * description. show resizes the window to the display after it appears, and the confirm button
 * dismisses the dialog before notifying the DialogCallback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.GlobalConfig;

import java.util.List;

/**
 * Used for displaying the reward.
 * Comes with a builder.
 */
public class RewardDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Tag used for every debug log line this class writes.
     */
    private static String TAG = "RewardDialog";

    protected RecyclerView rewardList;
    protected TextView confirmButton;
    protected TextView titleView;
    protected TextView descView;
    protected RelativeLayout rootLayout;
    protected DialogCallback listener;
    protected String title;
    protected String desc;
    protected String subtitle;
    protected String confirmText;
    protected List<BuildSignInRewardType> rewards;
    /**
     * Dimming defaults to on. While it stays on, initViews sets the window dim amount to 0.85.
     */
    protected boolean dimBackground = true;
    protected String bottomText;
    private TextView bottomView;

    public RewardDialog(Context context) {
        super(context, R.style.customDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
        Logger.debug(TAG, "RewardDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_reward);
        // Back presses and outside touches are ignored. Within the dialog, only the confirm button
        // handled in onClick closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
        Logger.debug(TAG, "onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(TAG, "onStop");
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        confirmButton = (TextView) findViewById(R.id.btn_sure);
        descView = (TextView) findViewById(R.id.dlg_sign_in_desc);
        rewardList = (RecyclerView) findViewById(R.id.normal_recycler);
        titleView = (TextView) findViewById(R.id.dlg_title);
        bottomView = (TextView) findViewById(R.id.tv_dialog_reward_bottom);

        // A null or empty title falls back to R.string.reward. Further down, a null or empty
        // confirm text falls back to R.string.my_task_done.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(ResourceUtil.getString(R.string.reward));
        }

        // If no description was given but rewards exist, the generated text is stored back into
        // desc, so a later onCreate uses it directly. With no rewards, the layout's own text
        // stays.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        } else {
            if (rewards != null && rewards.size() > 0) {
                desc = buildRewardText(rewards);
                descView.setText(desc);
            }
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        } else {
            confirmButton.setText(ResourceUtil.getString(R.string.my_task_done));
        }

        // The bottom view is hidden when the bottom text is null or empty, and shown with that
        // text otherwise.
        if (TextUtils.isEmpty(bottomText)) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            bottomView.setText(bottomText);
        }

        if (dimBackground) {
            Window window = getWindow();
            window.setDimAmount(0.85f);
        }

        // The grid has two columns. With up to two rewards, every item spans both columns, one per
        // row. With more, each item takes one column, except a final item at an odd count, which
        // spans both. For 5 rewards, positions 0 to 3 sit two per row and position 4 fills the
        // last row alone; for 4 rewards, all sit two per row.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(Platform.getInstance().getTopActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (rewards.size() > 2) {
                    if (position == rewards.size() - 1 && rewards.size() % 2 == 1) {
                        return 2;
                    }
                    return 1;
                }
                return 2;
            }
        });
        rewardList.setLayoutManager(mLayoutManager);
        // Item sizes and top margins are read from dimension resources each time the views are set
        // up. They reach the adapter through its one, two and more or other setters.
        SignInRewardAdapter adapter = new SignInRewardAdapter(rewards);
        adapter.setOneSize(ResourceUtil.getDimen(R.dimen.x160));
        adapter.setTwoSize(ResourceUtil.getDimen(R.dimen.x120));
        adapter.setMoreSize(ResourceUtil.getDimen(R.dimen.x88));

        //Respective margins handling for layout
        adapter.setOneTopMargin(ResourceUtil.getDimen(R.dimen.y177));
        adapter.setOtherTopMargin(ResourceUtil.getDimen(R.dimen.y50));
        adapter.setTwoTopMargin(ResourceUtil.getDimen(R.dimen.y50));

        rewardList.setAdapter(adapter);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Builds the description from a fixed Chinese prefix followed by one comma-terminated phrase
     * per reward, chosen by reward types 0 to 4. Other types add nothing. For example, a type 0
     * reward with num 10 and then a type 1 reward with num 2 give the prefix, 10 plus coinName and
     * a comma, then 2 plus a counter character and the free_coupon string, and the final comma is
     * removed. Null or empty input returns an empty string.
     */
    public String buildRewardText(List<BuildSignInRewardType> rewards) {
        StringBuilder sb;
        if (rewards != null && rewards.size() != 0) {
            sb = new StringBuilder();
            sb.append("恭喜你获得");
            for (int i = 0; i < rewards.size(); i++) {
                BuildSignInRewardType reward = rewards.get(i);
                switch (reward.getType()) {
                    case 0:
                    sb.append(reward.getNum() + GlobalConfig.coinName + ",");
                    break;
                    case 4:
                    sb.append(reward.getNum() + "个" + ResourceUtil.getString(R.string.cash) + "(在消息中查看),");
                    break;
                    case 1:
                    sb.append(reward.getNum() + "张" + ResourceUtil.getString(R.string.free_coupon) + ",");
                    break;
                    case 2:
                    sb.append(reward.getNum() + GlobalConfig.scoreName + ",");
                    break;
                    case 3:
                    // Type 3 treats num as a duration, formats it with CommonUtils.formatDuration,
                    // and then appends the aim string.
                    sb.append(CommonUtils.formatDuration(reward.getNum()) + ResourceUtil.getString(R.string.aim) + ",");
                    break;
                    default:
                    break;
                }
            }
            String res = sb.toString();
            // Drops the last character, the comma appended after the final matched reward.
            res = res.substring(0, res.length() - 1);
            return res;
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        Logger.debug(TAG, "onClick");
        // Only btn_sure is handled. The dialog dismisses first, and then confirmClick receives
        // null rather than the clicked view.
        switch (v.getId()) {
            case R.id.btn_sure:
            dismiss();
            if (listener != null) {
                listener.confirmClick(null);
            }
            break;
        }
    }

    public void placeholder() {

    }

    @Override
    public void show() {
        // After super.show, the window attributes are set to the display's full width and height.
        // Any exception during showing or resizing is printed and swallowed.
        try {
            super.show();
            Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth(); // 宽度设置为屏幕宽度
            p.height = d.getHeight(); // 高度设置为屏幕高度
            getWindow().setAttributes(p); // 设置生效
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The builder creates the dialog with the given context at construction, and its setters write
     * straight into the dialog's fields. Values take effect only if set before onCreate runs
     * initViews, and build returns that same instance every time.
     */
    public static class RewardDialogBuilder {
        private RewardDialog dialog;

        public RewardDialogBuilder(Context context) {
            this.dialog = new RewardDialog(context);
        }

        public RewardDialogBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public RewardDialogBuilder setDesc(String desc) {
            dialog.desc = desc;
            return this;
        }

        public RewardDialogBuilder setBottomText(String bottomText) {
            dialog.bottomText = bottomText;
            return this;
        }

        public RewardDialogBuilder setRewards(List<BuildSignInRewardType> rewards) {
            dialog.rewards = rewards;
            return this;
        }

        public RewardDialogBuilder setConfirmText(String confirmText) {
            dialog.confirmText = confirmText;
            return this;
        }

        public RewardDialogBuilder setDimBackground(boolean dimBackground) {
            dialog.dimBackground = dimBackground;
            return this;
        }

        public RewardDialogBuilder setListener(DialogCallback listener) {
            dialog.listener = listener;
            return this;
        }

        public RewardDialog build() {
            return dialog;
        }
    }
}
