/*
 * Lets the user pick won dolls to ship, shows the shipping address, and settles how the postage is
 * paid before sending one batch delivery request. initAddress shows either the address or the
 * empty-address screen and adds the doll list fragment. The fragment reports selection changes
 * through onSuccess3 and onFailure, which update selectedCount and ask the server for the postage
 * fee for that count. The fee reply is stored in postageFee and passed through updatePayView to
 * selectPayType, which sets payType and the postage label. The confirm button checks the balance
 * for payType and opens a ConfirmDialog, whose confirmClick gathers the checked doll ids and sends
 * them with payType.
 */
package com.valrotra.wawa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.fragment.CanSendDollFragment;
import com.valrotra.wawa.model.DollListData;
import com.valrotra.wawa.model.DollPostageFeeData;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.ShippingAddressData;
import com.valrotra.wawa.model.TDConstants;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.DialogCallback;
import unnamed.ImageTextCallbacks;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.PostageFeeRequest;
import unnamed.DollDeliveryBatchRequest;
import unnamed.ResourceUtil;
import unnamed.ResponseCallback;

/**
 * Acts as the click listener for every tappable view, as the dialog callback for the send
 * confirmation, and as the ResponseCallback the doll fragment uses to report selection changes.
 */
public class ReqSendActivity extends HandleFragmentActivity implements DialogCallback, View.OnClickListener,
        ResponseCallback {

    public static final String TAG = "ReqSendActivity";

    private TextView noAddressHint;// 暂无地址提示
    private LinearLayout noAddressLayout;// 暂无地址页面
    private RelativeLayout hasAddressLayout;// 已有地址页面
    private TextView regionText;// 收货地区
    private TextView nameText;// 收货人名字
    private TextView numberText;// 收货人电话号码
    private ImageView editAddressImage;// 编辑地址图片
    private Button affirmSendButton;// 确认发货按钮
    private LinearLayout hasAddressBottomLayout;// 已有地址底部布局
    private CheckBox selectAllBox;// 可发货娃娃全选选择框
    private TextView dollTotalNumText;// 可发货娃娃总数显示
    private LinearLayout mailLayout;// 邮费布局
    private TextView mailText;// 邮费显示
    private ImageView mailImage;// 邮费图片

    private RelativeLayout mailDialogLayout;// 邮费弹出框布局

    private TextView closePayWayText;// 支付方式标题栏关闭按钮

    private RelativeLayout payPinkageLayout;// 包邮券支付布局
    private TextView payPinkageText;// 包邮券支付文本显示
    private TextView payPinkageHint;// 包邮券不足提示
    private CheckBox selectPayPinkageBox;// 包邮券支付方式选择框

    private RelativeLayout payCoinLayout;// 娃娃币支付布局
    private TextView payCoinText;// 娃娃币支付文本显示
    private TextView payCoinHint;// 娃娃币支付提示
    private CheckBox selectPayCoinBox;// 娃娃币支付方式选择框

    private RelativeLayout payScoreLayout;// 积分兑换布局
    private TextView payScoreText;// 积分兑换金额显示
    private CheckBox selectPayScoreBox;// 积分兑换方式选择框
    private TextView payScoreHint;// 积分兑换不足提示

    private ImageText titleBar;// 标题栏

    // 成员变量
    private DollListData.Doll currentDoll;// 当前娃娃
    private CanSendDollFragment canSendDollFragment;// 可发货娃娃Fragment
    private List<DollListData.Doll> selectedDolls = new ArrayList<>();// 选中的娃娃列表

    private ShippingAddressData shippingAddress;// 收货地址
    private int totalDollCount;// 可发货娃娃数量
    private int selectedCount;// 选中货娃娃数量
    private boolean mailDialogShowing;// 是否显示邮费对话框

    /**
     * Latest postage quote from the server; it stays null until a reply parses, and selectPayType,
     * the confirm button and confirmClick all stop early while it is null.
     */
    private DollPostageFeeData.DataBean postageFee;

    public static final int POSTAGE_FREE = 0;// 邮费已抵消
    public static final int PAY_COIN = 1;// 使用娃娃币支付

    public static final int PAY_SCORE = 2;// 使用积分支付

    public static final int PAY_COUPON = 3;// 使用包邮券支付

    public static final int PAY_ERROR = -1;// 支付信息错误
    /**
     * The value sent as the pay type of the delivery request. It starts as coin, and only the
     * coin, score and coupon branches of selectPayType write it, the coupon branch storing 20
     * rather than PAY_COUPON. POSTAGE_FREE and PAY_ERROR leave the previous value in place.
     */
    private int payType = PAY_COIN;

    /**
     * Request code for the address editor; onActivityResult reloads the address only for this
     * code.
     */
    private int REQUEST_ADDRESS = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reqsend);

        VrHelper.onEvent(ResourceUtil.format("2D_$0_$1",
                TDConstants.MY_DOLL,
                ResourceUtil.getString(R.string.request_send)));

        currentDoll = (DollListData.Doll) BaseActivity.getExtra("CURRENT_DOLL");
        // The title bar and views must be bound before initAddress, because it writes straight
        // into them.
        initTitleBar();
        bindViews();
        if (currentDoll != null) {
        }
        initAddress();
    }

    private void initAddress() {
        // Runs at creation and again after the address editor returns OK, so it reads the extra
        // again each time instead of keeping the first value.
        shippingAddress = (ShippingAddressData) BaseActivity.getExtra("SHIPPINGASRESS");

        if (shippingAddress == null) {
            setupNoAddress();
        } else {
            setupAddress();
            // addDollFragment adds the fragment only once, so a second run after editing the
            // address does not stack another list.
            addDollFragment();

        }

        // The fee is requested even without an address; at startup selectedCount is 0, so this
        // asks for the fee of zero dolls.
        fetchPostageFee(selectedCount);
    }

    /**
     * 获取快递费信息
     */
    private void fetchPostageFee(int requestSendCount) {

        // Asynchronous: the quote arrives later in onSuccess and replaces postageFee only if the
        // JSON parses. If parsing fails, updatePayView still runs on the previous quote.
        new PostageFeeRequest(requestSendCount) {
            @Override
            protected void onSuccess(Result result) {

                if (result != null) {
                    DollPostageFeeData postageFeeData = JsonUtils.parse(result.getResultJson(), DollPostageFeeData.class);
                    if (postageFeeData != null) {
                        postageFee = postageFeeData.getData();
                    }
                    updatePayView();
                }
            }

            @Override
            protected void onFailed(int errorCode, String msg, String error) {
                // selectPayType returns at once while postageFee is null, so a failure before any
                // quote arrives leaves the postage label unchanged.
                selectPayType(PAY_ERROR);
                Logger.debug("hai", errorCode + "---------");
            }

        }.connect();
    }

    private void showPostageError() {

        if (mailText == null || mailImage == null || mailLayout == null) {
            mailText.setText(R.string.req_postage_fee_abnormal);
            mailImage.setVisibility(View.GONE);
            mailLayout.setOnClickListener(null);
        }
    }

    /**
     * 根据获取的快递费信息更新支付布局显示
     */
    private void updatePayView() {
        // Chooses a pay type in priority order: zero fee is free, then negative fee is an error,
        // then coupons if there are enough and the coupon switch is 1, then score when coins run
        // short, otherwise coin. Example: needCoin 10, userCoin 5, coupons short, needScore 100,
        // userScore 200, scorePay 1 gives PAY_SCORE.
        if (postageFee == null) {
            selectPayType(PAY_ERROR);
        } else {
            // 邮费为0
            if (postageFee.getNeedCoin() == 0) {
                selectPayType(POSTAGE_FREE);
            } else {
                if (postageFee.getNeedCoin() < 0) {
                    selectPayType(PAY_ERROR);
                } else if (postageFee.getNeedCoupon() <= postageFee.getUserCoupon()
                        && postageFee.getFreeCouponsSwitch() == 1) {
                    // 包邮券足够支付，且包邮券开关开启
                    selectPayType(PAY_COUPON);
                } else if (postageFee.getNeedCoin() > postageFee.getUserCoin()) {// 娃娃币不足支付
                    // Zero score cost while coins are short: payType is set to score first,
                    // because selectPayType(POSTAGE_FREE) does not touch payType, so the request
                    // goes out as a score payment shown as free.
                    if (postageFee.getNeedScore() == 0) {
                        this.payType = PAY_SCORE;
                        selectPayType(POSTAGE_FREE);
                        return;
                    }
                    if (postageFee.getNeedScore() < 0) {
                        selectPayType(PAY_ERROR);
                        return;
                    }
                    // When both coins and score are short, coin is still selected; the confirm
                    // button later blocks the send with the coin-balance toast.
                    if (postageFee.getNeedScore() > postageFee.getUserScore()) {// 积分不足兑换
                        selectPayType(PAY_COIN);
                    } else {
                        // scorePay 2 turns off score payment, so its row is hidden and coin is
                        // used even though score would cover the cost.
                        if (postageFee.getScorePay() == 2) {
                            payScoreLayout.setVisibility(View.GONE);
                            selectPayType(PAY_COIN);

                        } else {
                            selectPayType(PAY_SCORE);
                        }

                    }
                } else {
                    selectPayType(PAY_COIN);// 默认支付方式
                }

                // From here on, every option row of the payment dialog is refreshed, whichever
                // type was chosen above. Each shortfall hint shows when its balance is below the
                // cost.
                if (postageFee.getNeedCoupon() > postageFee.getUserCoupon()) {
                    payPinkageHint.setVisibility(View.VISIBLE);
                } else {
                    payPinkageHint.setVisibility(View.GONE);
                }

                // Switch 1 shows the coupon row and 2 hides it; any other value leaves its
                // visibility as it was.
                if (postageFee.getFreeCouponsSwitch() == 1) {
                    payPinkageLayout.setVisibility(View.VISIBLE);
                } else if (postageFee.getFreeCouponsSwitch() == 2) {
                    payPinkageLayout.setVisibility(View.GONE);
                }
                payPinkageText.setText(ResourceUtil.format(R.string.pay_pinkage_balance,
                        String.valueOf(postageFee.getNeedCoupon()),
                        String.valueOf(postageFee.getUserCoupon())));
                payCoinText.setText(ResourceUtil.format(R.string.pay_coin_balance,
                        String.valueOf(postageFee.getNeedCoin()),
                        String.valueOf(postageFee.getUserCoin())));
                if (postageFee.getNeedCoin() > postageFee.getUserCoin()) {
                    payCoinHint.setVisibility(View.VISIBLE);
                } else {
                    payCoinHint.setVisibility(View.GONE);
                }

                // The coin row is clickable even when coins are short; onClick then opens the
                // top-up screen instead of selecting coin.
                payCoinHint.setOnClickListener(this);
                payCoinLayout.setOnClickListener(this);

                if (postageFee.getScorePay() == 2) {
                    payScoreLayout.setVisibility(View.GONE);
                } else {
                    payScoreText.setText(ResourceUtil.format(R.string.pay_score_balance,
                            String.valueOf(postageFee.getNeedScore()),
                            GlobalConfig.scoreName,
                            String.valueOf(postageFee.getUserScore())));
                    payScoreLayout.setVisibility(View.VISIBLE);
                    // A score balance below the cost unchecks the score box and removes the row's
                    // listener, so score cannot be picked from the dialog.
                    if (postageFee.getNeedScore() > postageFee.getUserScore()) {
                        payScoreHint.setVisibility(View.VISIBLE);
                        selectPayScoreBox.setChecked(false);
                        payScoreLayout.setOnClickListener(null);
                    } else {
                        payScoreHint.setVisibility(View.GONE);
                        payScoreLayout.setOnClickListener(this);
                    }
                }

                // The postage label only gets its arrow and its tap to open the dialog in this
                // paid branch. The free and error cases in selectPayType remove both again.
                mailImage.setVisibility(View.VISIBLE);
                mailLayout.setOnClickListener(this);
                mailDialogLayout.setOnClickListener(this);
                closePayWayText.setOnClickListener(this);

            }

        }

    }

    /**
     * 选择快递费支付方式
     */
    private void selectPayType(int payType) {
        // Returns silently when there is no quote or the views are not bound. Every path that
        // reaches the switch ends by hiding the payment dialog.
        if (postageFee == null) {
            return;
        }

        if (mailText == null || mailImage == null || mailLayout == null) {
            return;
        }

        if (selectPayCoinBox == null || selectPayScoreBox == null) {
            return;
        }
        Logger.debug(TAG, "-----------type------>" + payType);

        switch (payType) {
            case PAY_ERROR:
                // For an error or a free fee the arrow is hidden and the label's click is removed,
                // so the payment dialog cannot be opened.
                mailText.setText(R.string.req_postage_fee_abnormal);
                mailImage.setVisibility(View.GONE);
                mailLayout.setOnClickListener(null);

                break;

            case POSTAGE_FREE:

                mailText.setText(R.string.postage_free);
                mailImage.setVisibility(View.GONE);
                mailLayout.setOnClickListener(null);

                break;

            // Each paying case checks exactly one of the three boxes, so the dialog always shows a
            // single selected method.
            case PAY_COIN:// 娃娃币支付
                selectPayCoinBox.setChecked(true);
                selectPayScoreBox.setChecked(false);
                selectPayPinkageBox.setChecked(false);
                this.payType = PAY_COIN;
                mailText.setText(ResourceUtil.format(R.string.dollcoin_num, String.valueOf(postageFee.getNeedCoin())));

                break;
            case PAY_SCORE: // 积分兑换

                selectPayScoreBox.setChecked(true);
                selectPayCoinBox.setChecked(false);
                selectPayPinkageBox.setChecked(false);
                this.payType = PAY_SCORE;
                mailText.setText(String.valueOf(postageFee.getNeedScore()) + GlobalConfig.scoreName);

                break;
            case PAY_COUPON://包邮券支付
                // Coupons are rechecked: if they fall short, the box is left unchecked and the row
                // is not clickable, yet payType still becomes the coupon value, and the confirm
                // button rejects it.
                if (postageFee.getNeedCoupon() > postageFee.getUserCoupon()) {
                    selectPayPinkageBox.setChecked(false);
                    payPinkageLayout.setOnClickListener(null);
                } else {
                    selectPayPinkageBox.setChecked(true);
                    payPinkageLayout.setOnClickListener(this);
                }
                selectPayCoinBox.setChecked(false);
                selectPayScoreBox.setChecked(false);
                // 请求发货时包邮券支付的类型值为20
                this.payType = 20;
                mailText.setText(ResourceUtil.format(R.string.pinkage, String.valueOf(postageFee.getNeedCoupon())));

            default:
                break;
        }

        // Closing the dialog here means a tap on a payment row both selects it and dismisses the
        // dialog.
        setMailDialogVisible(false);
    }

    /**
     * 设置邮费弹出框是否可见
     */
    public void setMailDialogVisible(boolean visible) {
        // The flag is set even if the layout is missing, because onBackPressed decides from it
        // whether back closes the dialog or the screen.
        mailDialogShowing = visible;
        if (mailDialogLayout != null) {

            if (visible) {
                mailDialogLayout.setVisibility(View.VISIBLE);
            } else {
                mailDialogLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加娃娃Fragment
     */
    private void addDollFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Created and committed only once; setting this activity as its listener routes selection
        // changes to onSuccess3 and onFailure. commitAllowingStateLoss lets the commit run after
        // state has been saved, for example when it follows onActivityResult, without throwing.
        if (canSendDollFragment == null) {
            canSendDollFragment = new CanSendDollFragment();
            canSendDollFragment.setListener(this);
            ft.add(R.id.layout_frag, canSendDollFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        noAddressHint = (TextView) findViewById(R.id.tv_hint_noadress_reqsend);
        noAddressLayout = (LinearLayout) findViewById(R.id.layout_noadress_reqsend);
        hasAddressLayout = (RelativeLayout) findViewById(R.id.layout_hasadress_reqsend);
        regionText = (TextView) findViewById(R.id.tv_region_reqsend);
        nameText = (TextView) findViewById(R.id.tv_name_reqsend);
        numberText = (TextView) findViewById(R.id.tv_number_reqsend);
        editAddressImage = (ImageView) findViewById(R.id.img_editadress_reqsend);
        affirmSendButton = (Button) findViewById(R.id.bt_affirm_send_reqsend);
        hasAddressBottomLayout = (LinearLayout) findViewById(R.id.layout_hasadress_reqsend_bottom);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        dollTotalNumText = (TextView) findViewById(R.id.tv_doll_total_num);

        mailLayout = (LinearLayout) findViewById(R.id.layout_mail);
        mailText = (TextView) findViewById(R.id.tv_mail);
        mailImage = (ImageView) findViewById(R.id.img_mail);
        mailDialogLayout = (RelativeLayout) findViewById(R.id.layout_mail_dlg);
        closePayWayText = (TextView) findViewById(R.id.tv_title_close_pay_way);

        payPinkageLayout = (RelativeLayout) findViewById(R.id.layout_pay_pinkage);
        payPinkageText = (TextView) findViewById(R.id.tv_pay_pinkage);
        payPinkageHint = (TextView) findViewById(R.id.tv_pay_pinkage_hint);
        selectPayPinkageBox = (CheckBox) findViewById(R.id.cb_select_pay_pinkage);

        payCoinLayout = (RelativeLayout) findViewById(R.id.layout_pay_coin);
        payCoinText = (TextView) findViewById(R.id.tv_pay_coin);
        payCoinHint = (TextView) findViewById(R.id.tv_pay_coin_hint);
        selectPayCoinBox = (CheckBox) findViewById(R.id.cb_select_pay_coin);

        payScoreLayout = (RelativeLayout) findViewById(R.id.layout_pay_score);
        payScoreText = (TextView) findViewById(R.id.tv_pay_score);
        selectPayScoreBox = (CheckBox) findViewById(R.id.cb_select_pay_score);
        payScoreHint = (TextView) findViewById(R.id.tv_pay_score_hint);

        // Placeholder texts that fill in the configured currency names; updatePayView later
        // overwrites payScoreText with the actual amounts.
        payScoreHint.setText(ResourceUtil.format(R.string.pay_score_balance_insufficient, GlobalConfig.scoreName));
        payScoreText.setText(ResourceUtil.format(R.string.pay_score_balance, GlobalConfig.scoreName));
        payCoinHint.setText(ResourceUtil.format(R.string.pay_coin_balance_insufficient, GlobalConfig.coinName));

    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the address editor reruns initAddress, which redraws the
        // address and requests the fee again.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            initAddress();
        }
    }

    /**
     * 显示暂无地址页面
     */
    private void setupNoAddress() {
        showNoAddressState();
        noAddressLayout.setOnClickListener(this);
    }

    /**
     * 显示已设置好的地址
     */
    private void setupAddress() {

        showAddressState();
        regionText.setText(shippingAddress.getRegion() + shippingAddress.getDetailedAddress());
        nameText.setText(shippingAddress.getRealName());
        numberText.setText(shippingAddress.getPhoneNumber());
        editAddressImage.setOnClickListener(this);
        // Shows the current selection count, which is 0 before any doll is checked.
        dollTotalNumText.setText(ResourceUtil.format(getString(R.string.total_num), String.valueOf(selectedCount)));
        selectAllBox.setOnClickListener(this);
        affirmSendButton.setOnClickListener(this);
    }

    @Override
    public void onSuccess3(Object obj) {
        // The fragment passes true when a doll is checked and false when one is unchecked.
        // Example: total 3, selected 2, a third is checked, so the count reaches 3 and select-all
        // turns on. The check is skipped while totalDollCount is 0, because only onFailure sets
        // it.
        if ((boolean) obj) {
            selectedCount++;

            if (totalDollCount != 0 && selectedCount == totalDollCount) {
                selectAllBox.setChecked(true);
            }
        } else {
            selectedCount--;
            selectAllBox.setChecked(false);
        }

        // Clamps at zero so extra unchecks cannot push the count negative. Each change then
        // requests the fee for the new count.
        if (selectedCount <= 0) {
            selectedCount = 0;
        }
        dollTotalNumText.setText(ResourceUtil.format(getString(R.string.total_num), String.valueOf(selectedCount)));

        fetchPostageFee(selectedCount);

    }

    @Override
    public void onFailure(int errorCode, String msg, String error) {
        // Resets the selection: it records how many dolls the fragment holds, clears select-all
        // and the count, and requests the fee for zero dolls.
        List<DollListData.Doll> dolls = canSendDollFragment.getItems();
        if (dolls != null) {
            totalDollCount = dolls.size();
        }
        selectAllBox.setChecked(false);
        selectedCount = 0;
        dollTotalNumText.setText(ResourceUtil.format(getString(R.string.total_num), String.valueOf(selectedCount)));
        fetchPostageFee(selectedCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_pay_coin:// 娃娃币支付布局

                // A visible coin hint means coins are short, so this row opens the top-up screen
                // and closes the dialog instead of selecting coin.
                if (payCoinHint.getVisibility() == View.VISIBLE) {// 娃娃币不足，选择充值
                    BaseActivity.postStartActivity(PaySelectActivity.class);
                    setMailDialogVisible(false);
                } else {
                    selectPayType(PAY_COIN);
                }

                break;

            case R.id.img_editadress_reqsend:// 编辑地址图片
            case R.id.layout_noadress_reqsend:// 暂无地址布局
                // Both the edit icon and the empty-address panel open the address editor with
                // REQUEST_ADDRESS, so onActivityResult can reload the address.
                BaseActivity.postStartActivityForResult(NewAddAdressActivity.class, REQUEST_ADDRESS);
                break;

            case R.id.layout_mail:// 邮费布局

                setMailDialogVisible(true);
                break;

            case R.id.cb_select_all:// 全选选择框
                // The local variable hides the field; v is the same box, whose checked state has
                // already flipped when the click arrives. Every doll's flag is set to match, so
                // the count becomes the list size or 0.
                CheckBox selectAllBox = (CheckBox) v;
                if (canSendDollFragment != null && canSendDollFragment.getItems() != null) {
                    List<DollListData.Doll> dolls = canSendDollFragment.getItems();
                    for (int i = 0; i < dolls.size(); i++) {
                        dolls.get(i).setCheck(selectAllBox.isChecked());
                    }
                    if (selectAllBox.isChecked()) {
                        selectedCount = dolls.size();
                    } else {
                        selectedCount = 0;
                    }
                    dollTotalNumText.setText(ResourceUtil.format(getString(R.string.total_num),
                            String.valueOf(selectedCount)));
                }
                canSendDollFragment.notifyDataChanged();
                // Selecting all or none changes the number of dolls, so the postage is quoted
                // again.
                fetchPostageFee(selectedCount);
                break;

            case R.id.bt_affirm_send_reqsend:// 确认发货按钮
                // Nothing is checked, so the user is told to pick dolls and no dialog opens.
                if (selectedCount <= 0) {
                    selectedCount = 0;
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.reqsend_nodoll_hint));
                } else {
                    Logger.debug(TAG, "---------请求发货-------payType->" + payType);
                    if (postageFee == null) {
                        break;
                    }
                    // Checks the balance for the stored payType before asking for confirmation.
                    // Example: coin with needCoin 30 and userCoin 20 shows the coin-shortage toast
                    // and stops. Any payType other than coin, score or 20 shows the failure toast.
                    if (payType == PAY_COIN) {
                        if (postageFee.getNeedCoin() > postageFee.getUserCoin()) {
                            MyController.uiHelper.showToast(ResourceUtil.format(R.string.pay_coin_balance_insufficient, GlobalConfig.coinName));
                            break;
                        }
                    } else if (payType == PAY_SCORE) {
                        if (postageFee.getNeedScore() > postageFee.getUserScore()) {
                            MyController.uiHelper.showToast(ResourceUtil.format(R.string.pay_score_balance_insufficient, GlobalConfig.scoreName));
                            break;
                        }
                    } else if (payType == 20) {// 包邮券支付
                        if (postageFee.getNeedCoupon() > postageFee.getUserCoupon()) {
                            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.pay_pinkage_balance_insufficient));
                            break;
                        }
                    } else {
                        MyController.uiHelper.showToast(ResourceUtil.getString(R.string.reqsend_faild_hint));
                        break;
                    }

                    // The dialog reports back through confirmClick or cancelClick on this
                    // activity.
                    new ConfirmDialog.Builder().setTitle(ResourceUtil.getString(R.string.affirm_send))
                            .setContent(ResourceUtil.getString(R.string.affirm_send_hint))
                            .setCallback(this).build().show();

                }

                break;

            // Tapping the dialog background or its close text hides it without changing the
            // payment type.
            case R.id.layout_mail_dlg:// 邮费对话框
            case R.id.tv_title_close_pay_way:// 标题栏关闭按钮
                setMailDialogVisible(false);
                break;

            case R.id.layout_pay_pinkage:// 包邮券布局
                selectPayType(PAY_COUPON);
                break;

            case R.id.layout_pay_score:// 积分兑换布局
                selectPayType(PAY_SCORE);
                break;

            default:
                break;
        }
    }

    /**
     * 显示未设置地址状态
     */
    private void showNoAddressState() {
        // Empty-address state: the address, bottom bar and postage row are hidden, leaving only
        // the prompt to add an address.
        noAddressHint.setVisibility(View.VISIBLE);
        noAddressLayout.setVisibility(View.VISIBLE);
        hasAddressLayout.setVisibility(View.GONE);
        hasAddressBottomLayout.setVisibility(View.GONE);
        mailLayout.setVisibility(View.GONE);
    }

    /**
     * 显示已设置地址状态
     */
    private void showAddressState() {
        // The exact opposite of showNoAddressState.
        noAddressHint.setVisibility(View.GONE);
        noAddressLayout.setVisibility(View.GONE);
        hasAddressLayout.setVisibility(View.VISIBLE);
        hasAddressBottomLayout.setVisibility(View.VISIBLE);
        mailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Cancelling the confirmation takes no action here.
     */
    @Override
    public void cancelClick(View v) {

    }

    @Override
    public void confirmClick(View v) {

        // The selection is rebuilt from the fragment's per-doll check flags instead of
        // selectedCount, so the ids sent match exactly what the list shows. The list is cleared
        // first so no ids remain from an earlier attempt.
        if (selectedDolls == null || canSendDollFragment == null) {
            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.reqsend_faild_hint));
            return;
        }
        if (postageFee == null) {
            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.reqsend_faild_hint));
            return;
        }
        selectedDolls.clear();
        List<DollListData.Doll> dolls = canSendDollFragment.getItems();
        if (dolls == null) {
            return;
        }
        for (int i = 0; i < dolls.size(); i++) {
            if (dolls.get(i).isCheck()) {
                selectedDolls.add(dolls.get(i));
            }
        }
        if (selectedDolls.size() <= 0) {
            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.reqsend_nodoll_hint));
            return;
        }

        // Only doll ids are sent, together with payType, in one batch request.
        List<Integer> reqSendItems = new ArrayList<>();

        for (DollListData.Doll doll : selectedDolls) {
            if (reqSendItems != null) {
                reqSendItems.add(doll.getDollId());
            }

        }

        if (reqSendItems == null) {
            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.reqsend_faild_hint));
            return;
        }


        // The request succeeds only when the JSON has status "OK". Then the activity returns
        // RESULT_OK and closes, so the caller can refresh its list. Any other reply shows the
        // generic failure toast.
        new DollDeliveryBatchRequest(reqSendItems, payType) {
            @Override
            protected void onSuccess(Result result) {

                if (result != null) {
                    JSONObject jsonData = JSONObject.parseObject(result.getResultJson());

                    if (jsonData.containsKey("status") && "OK".equals(jsonData.getString("status"))) {// 发货申请成功
                        MyController.uiHelper.showToast(getString(R.string.reqsend_success_hint));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        MyController.uiHelper.showToast(ResourceUtil.getString(R.string.reqsend_faild_hint));
                    }
                } else {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.reqsend_faild_hint));
                }

            }

            @Override
            protected void onFailed(int errorCode, String msg, String error) {
                // A transport or server failure shows the error text exactly as the request
                // reports it.
                MyController.uiHelper.showToast(error);
            }
        }.connect();
    }

    @Override
    public void closeClick(View v) {
    }

    @Override
    protected void onRestart() {

        super.onRestart();

        // Fetches the fee again when the screen comes back into view, so balances changed
        // elsewhere, such as on the top-up screen, show up in the payment options.
        fetchPostageFee(selectedCount);

    }

    @Override
    public void onBackPressed() {
        // Back first closes the payment dialog if it is open, and only leaves the screen when it
        // is already closed.
        if (mailDialogShowing) {
            setMailDialogVisible(false);
        } else {
            super.onBackPressed();
        }
    }
}
