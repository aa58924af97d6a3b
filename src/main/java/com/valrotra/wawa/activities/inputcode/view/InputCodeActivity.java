/*
 * Screen for entering an invitation or exchange code, shaped by the InputType passed in the
 * "INPUT_TYPE" extra. onCreate reads that type and an optional hint, calls configure to set the
 * title, image, skip and back controls and the enabled state, then creates an InputCodePresenter
 * as the click listener for skip and submit. The presenter reports back through the InputCodeView
 * methods, such as getInputText, showExchangeResult, showInvitationResult and toFromActivity.
 * Types without a back control also block the back key and may add an ad fragment, and leaving
 * then starts HomeActivity instead of finishing.
 */
package com.valrotra.wawa.activities.inputcode.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.showuilib.ui.custom.RatioImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleFragmentActivity;
import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.fragment.AdvertisementFragment;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.ExchangeCodeModel;
import com.valrotra.wawa.modules.AdManager;
import com.valrotra.wawa.widget.SJButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.DialogCallback;
import unnamed.ImageTextCallbacks;
import unnamed.InputCodePresenter;
import unnamed.InputCodeView;
import unnamed.ResourceUtil;
import unnamed.RewardDialog;
import unnamed.StringUtil;

public class InputCodeActivity extends HandleFragmentActivity implements InputCodeView {
    /**
     * The type is read with getSerializableExtra. The flags are hasSkip, hasBack and submitEnable.
     * INVITATION_CODE_NOT_ENABLE is the only constant with input disabled. The two LOGIN constants
     * are the only ones without back, and only INVITATION_CODE_LOGIN_SKIP shows skip.
     */
    public enum InputType implements Serializable {
        INVITATION_CODE(R.string.invitaion_code, R.drawable.inputinvitataion_code_top, false, true, true),
        INVITATION_CODE_NOT_ENABLE(R.string.invitaion_code, R.drawable.inputinvitataion_code_top, false, true, false),
        INVITATION_CODE_LOGIN(R.string.invitaion_code, R.drawable.inputinvitataion_code_top, false, false, true),
        INVITATION_CODE_LOGIN_SKIP(R.string.invitaion_code, R.drawable.inputinvitataion_code_top, true, false, true),
        EXCHANGE_CODE(R.string.exchange_code, R.drawable.exchange_code_icon_top, false, true, true),
        ;
        @StringRes
        public int title;
        @DrawableRes
        public int drawable;
        public boolean hasSkip;
        public boolean hasBack;
        public boolean submitEnable;

        InputType(@StringRes final int title, @DrawableRes final int drawable,
                  final boolean hasSkip, boolean hasBack, boolean submitEnable) {
            this.title = title;
            this.drawable = drawable;
            this.hasSkip = hasSkip;
            this.hasBack = hasBack;
            this.submitEnable = submitEnable;
        }
    }

    private ImageText titleBar;
    private RatioImageView topImage;
    private TextView hintView;
    private EditText codeInput;
    private SJButton submitButton;
    private TextView skipView;
    private InputCodePresenter clickListener;
    private InputType inputType;
    private User user;
    private String hint;
    private AdvertisementFragment adFragment;
    /**
     * configure clears this for types without a back control. It then makes onBackPressed ignore
     * the key and makes toFromActivity go to HomeActivity instead of finishing.
     */
    private boolean backEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);
        user = MyController.baiscData.getActiveUser();
        titleBar = findViewById(R.id.titlebar);
        topImage = findViewById(R.id.code_top_image);
        hintView = findViewById(R.id.tv_inputcode_hint);
        codeInput = findViewById(R.id.et_input_invitation_code);
        submitButton = findViewById(R.id.bt_submit_invitation_code);
        skipView = findViewById(R.id.tv_skip);

        final Intent intent = getIntent();
        if (intent != null) {
            // 必须字段
            inputType = (InputType) intent.getSerializableExtra("INPUT_TYPE");
            hint = intent.getStringExtra("HINT");
            // Without a type the screen stays unconfigured and no listeners are attached. With no
            // intent at all, both listeners are set to null.
            if (inputType == null) {
                return;
            }
            configure(inputType);
            clickListener = new InputCodePresenter(this, inputType);
        }
        skipView.setOnClickListener(clickListener);
        // This runs after configure, so the presenter replaces the submit listener that
        // setupListeners installed.
        submitButton.setOnClickListener(clickListener);
    }

    public void configure(@NonNull final InputType inputType) {
        // The type's title string is inserted into the input_ pattern, and the same text becomes
        // the input hint.
        titleBar.setTitle(ResourceUtil.getFormattedString(R.string.input_, new String[]{ResourceUtil.getString(inputType.title)}));
        codeInput.setHint(ResourceUtil.getFormattedString(R.string.input_, new String[]{ResourceUtil.getString(inputType.title)}));
        if (inputType.hasBack) {
            titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
                @Override
                public void onImageClick(View view) {
                    toFromActivity();
                }
            });
            titleBar.setLeftImageVisbility(View.VISIBLE);
        } else {
            // 禁止返回键
            backEnabled = false;
            // Reached only by the two LOGIN types. The ad is added only when AdManager reports it
            // ready.
            showAdIfReady();
        }
        if (inputType.hasSkip) {
            skipView.setVisibility(View.VISIBLE);
        }
        // Only the exchange-code image gets a negative bottom margin equal to the y55 dimension.
        if (R.drawable.exchange_code_icon_top == inputType.drawable) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
            layoutParams.bottomMargin = (int) -getResources().getDimension(R.dimen.y55);
            topImage.setLayoutParams(layoutParams);

        }
        topImage.setImageResource(inputType.drawable);
        hintView.setText(hint);
        // Input and submit share one flag, so for INVITATION_CODE_NOT_ENABLE the field cannot be
        // typed in either.
        submitButton.setEnabled(inputType.submitEnable);
        codeInput.setEnabled(inputType.submitEnable);

        setupListeners();
    }

    private void showAdIfReady() {
        if (AdManager.getSingleton(AdManager.class).isAdOk()) {
            adFragment = new AdvertisementFragment();
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame_ad, adFragment);
            // commitAllowingStateLoss keeps the add from throwing if the activity state has
            // already been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void setInputText(final String content) {
        // Despite the name, this writes to the hint text above the field, not to the input.
        if (null != hintView) {
            hintView.setText(content);
        }
    }

    @Override
    public String getInputText() {
        final Editable text = codeInput.getText();
        return null == text ? null : text.toString();
    }

    @Override
    public void showExchangeResult(ExchangeCodeModel userData) {
        if (null != userData) {
            new ConfirmDialog.Builder()
                    .setContent(StringUtil.isNotEmpty(userData.getDescribe()) ? userData.getDescribe()
                            : ResourceUtil.formatText(getString(R.string.activity_has_not_open), new String[0]))
                    .setCancelable(true)
                    .setLeftVisible(false)
                    .setConfirmText(getString(R.string.iknow))
                    .build()
                    .show();
        }
    }

    /**
     * 清空输入框
     */
    @Override
    public void hideLoading() {
        if (null != codeInput) {
            codeInput.setText(null);
        }
    }

    public void setupListeners() {
        // An exchange code starts with a gray submit background, which turns yellow only at full
        // length.
        if (inputType == InputType.EXCHANGE_CODE) {
            submitButton.setText(ResourceUtil.getString(R.string.my_task_done));
            submitButton.setBackground(ResourceUtil.getDrawable(R.drawable.shape_input_invitationcode_gray));
        }
        codeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
                // Length capping applies only to exchange codes. For example, pasting 15
                // characters keeps the first 13 and moves a cursor at 15 back to 13. The toast
                // then shows, and setText fires this callback again, but at 13 characters nothing
                // is cut, so it does not loop.
                if (inputType == InputType.EXCHANGE_CODE) {
                    final Editable editable = codeInput.getText();
                    final int len = editable.length();
                    if (len > maxCodeLength) {
                        final int selEndIndex = Selection.getSelectionEnd(editable);
                        final String str = editable.toString();
                        // 截取新字符串
                        final String newStr = str.substring(0, maxCodeLength);
                        codeInput.setText(newStr);
                        final Editable newEditable = codeInput.getText();
                        // 新字符串的长度
                        final int newLen = newEditable.length();
                        // 旧光标位置超过字符串长度
                        final int selEndIndexLast = selEndIndex > newLen ? newEditable.length()
                                : selEndIndex;
                        // 设置新光标所在的位置
                        Selection.setSelection(newEditable, selEndIndexLast);
                        MyController.uiHelper.showToast("最多输入" + maxCodeLength + "个字符");
                    }
                }
            }

            public void afterTextChanged(final Editable s) {
                final String phone = codeInput.getText().toString();
                final int length = phone.length();
                if (null != codeInput) {
                    if (inputType == InputType.EXCHANGE_CODE) {
                        // The button turns yellow only at exactly maxCodeLength characters. Any
                        // other length, including empty, leaves it gray. The label is the same
                        // either way.
                        if (0 != length && length == maxCodeLength) {
                            submitButton
                                    .setBackground(ResourceUtil.getDrawable(R.drawable.shape_input_invitationcode_yellow));
                            submitButton.setText(ResourceUtil.getString(R.string.my_task_done));
                        } else {
                            submitButton
                                    .setBackground(ResourceUtil.getDrawable(R.drawable.shape_input_invitationcode_gray));
                            submitButton.setText(ResourceUtil.getString(R.string.my_task_done));
                        }
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputType == InputType.EXCHANGE_CODE) {
                    // A short code only shows a toast here and nothing is submitted. 13 is written
                    // out rather than taken from maxCodeLength, so the two must be kept equal by
                    // hand.
                    if (codeInput.getText().toString().length() < 13) {
                        MyController.uiHelper.showToast("您输入的兑换码不足13位哦，检查一下吧！");
                    }
                }
            }
        });

    }

    /**
     * 提交成功后的奖励弹窗
     */
    @Override
    public void showInvitationResult(final ExchangeCodeModel userData) {
        if (null != userData) {
            new RewardDialog.RewardDialogBuilder(this)
                    .setTitle(userData.getName())
                    .setRewards(buildRewards(userData.getGiftsContent()))
                    .setConfirmText(getString(R.string.haoda))
                    .setListener(new DialogCallback() {
                        @Override
                        public void cancelClick(View v) {

                        }

                        @Override
                        public void confirmClick(View v) {
                            // For invitation types, confirming the reward leaves the screen. For
                            // exchange codes the screen stays open.
                            if (inputType != InputType.EXCHANGE_CODE) {
                                toFromActivity();
                            }
                        }

                        @Override
                        public void closeClick(View v) {

                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public void toFromActivity() {
        // When back is allowed, the screen simply finishes. Otherwise it hands off to
        // HomeActivity.
        if (backEnabled){
            finish();
        }else {
            BaseActivity.postStartActivity(HomeActivity.class, true);
        }
    }

    // 构造奖励弹窗的奖励列表
    private List<BuildSignInRewardType> buildRewards(final ExchangeCodeModel.GiftsContent giftsContent) {
        // Rewards are added in this order: coin (type 0), score (type 2), the summed non-30 goods
        // (type 1), then the summed type-30 goods (type 3). Entries with a zero amount are
        // omitted. For example, coin 50, score 0 and goods [type 30 ×2, type 5 ×1] give [(0,50),
        // (1,1), (3,2)]. A null giftsContent gives an empty list.
        List<BuildSignInRewardType> rewards = new ArrayList<>();
        if (giftsContent != null) {
            if (giftsContent.getCoin() != 0) {
                BuildSignInRewardType rewardType = new BuildSignInRewardType();
                rewardType.setNum(giftsContent.getCoin());
                rewardType.setType(0);
                rewards.add(rewardType);
            }
            if (giftsContent.getScore() != 0) {
                BuildSignInRewardType rewardType = new BuildSignInRewardType();
                rewardType.setNum(giftsContent.getScore());
                rewardType.setType(2);
                rewards.add(rewardType);
            }
            long catchCodeNum = 0;
            int giftNum = 0;
            // Null goods entries are skipped. Type-30 amounts add up in a long, and all others in
            // an int.
            for (final ExchangeCodeModel.GiftsContent.Good item : giftsContent.getGoodsList()) {
                if (item != null) {
                    if (30 == item.getGoodsType()) {
                        catchCodeNum += item.getGoodsNum();
                    } else {
                        giftNum += item.getGoodsNum();
                    }
                }
            }
            // 礼品
            if (giftNum != 0) {
                BuildSignInRewardType rewardType = new BuildSignInRewardType();
                rewardType.setType(1);
                rewardType.setNum(giftNum);
                rewards.add(rewardType);
            }
            if (catchCodeNum != 0) {
                BuildSignInRewardType rewardType = new BuildSignInRewardType();
                rewardType.setType(3);
                rewardType.setNum(catchCodeNum);
                rewards.add(rewardType);
            }
        }
        return rewards;
    }


    /**
     * Cap used by the text watcher for exchange codes. It is an instance field, so it is already
     * set before onCreate attaches the watcher.
     */
    private int maxCodeLength = 13;

    @Override
    public void onBackPressed() {
        // The back key does nothing while the ad fragment is visible or when the type forbids
        // going back.
        if ((adFragment == null || !adFragment.isVisible()) && backEnabled) {
            super.onBackPressed();
        }
    }
}
