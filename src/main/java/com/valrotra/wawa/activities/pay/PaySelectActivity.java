/*
 * Shows the recharge screen: a two-column grid of gift packages, month or week cards from the
 * buyContent and notBuyContent lists, and coin packs, with the balance above it. loadData sends
 * two requests whose onSuccessRunThread callbacks parse into the coins, superCoins, paySuperCoins
 * and giftPackageCoins fields. Each parse ends in refreshCoinList, which rebuilds the static
 * coinItems list on the main thread. A tap goes through onItemChildClick, sometimes via a
 * server-supplied confirm panel, to openPayDetail, which records pendingCoin and starts the pay
 * screen for a result. onActivityResult then reloads the balance and lists and uses pendingCoin's
 * item type to pick a reward dialog, a reward claim or the share dialog.
 */
package com.valrotra.wawa.activities.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.adapter.MyGridLayoutManager;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.Coin;
import com.valrotra.wawa.model.GiftPackageCoin;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.model.MainDialogData;
import com.valrotra.wawa.model.PackageContent;
import com.valrotra.wawa.model.PayCoin;
import com.valrotra.wawa.model.PayRewardMD;
import com.valrotra.wawa.model.PaySuperCoin;
import com.valrotra.wawa.model.SuperCoin;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.modules.DataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseQuickAdapter;
import unnamed.ConfirmDialog;
import unnamed.CoinListRequest;
import unnamed.DataRefresher;
import unnamed.DialogCallback;
import unnamed.ImageTextCallbacks;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.MonthWeekCardInfoRequest;
import unnamed.MainDialogListener;
import unnamed.PayCoinAdapter;
import unnamed.PayShareDialog;
import unnamed.ProductListRequest;
import unnamed.MonthWeekCardReceiveRequest;
import unnamed.ResourceUtil;
import unnamed.RewardDialog;

/**
 * Function:支付选择页面
 */
public class PaySelectActivity extends HandleActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /** 开启支付页面的Request Code **/
    public static final int REQUEST_PAY = 0;
    /**
     * Static, so every instance of this screen works on the same list object; the adapter is built
     * from it, refreshCoinList clears and refills it, and the span lookup and click handler index
     * into it by adapter position.
     */
    private static List<PayCoin> coinItems = new ArrayList<>();
    private ImageText titleBar;
    private TextView balanceText;
    private RecyclerView recyclerView;
    /**
     * Coin packs from the product list request, item type 0, with prices already scaled by
     * YUAN_TO_FEN.
     */
    private List<Coin> coins;
    /**
     * Cards parsed from notBuyContent, item type 2, sorted.
     */
    private List<SuperCoin> superCoins;
    /**
     * Cards parsed from buyContent, item type 3, sorted.
     */
    private List<PaySuperCoin> paySuperCoins;
    /**
     * Gift packages parsed from giftPackageInfo, item type 4, sorted.
     */
    private List<GiftPackageCoin> giftPackageCoins;
    private PayCoinAdapter adapter;
    /** 待支付的Item **/
    private PayCoin pendingCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_xh_coin);
        // Views and the adapter must exist before loadData, because refreshCoinList only posts an
        // update when the adapter is non-null.
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the scene is set again after the pay screen or the history
        // screen closes.
        DataManager.getInstance().setUserSceneType(UserSceneType.OTHER);
    }

    private void initViews() {
        this.titleBar = (ImageText) findViewById(R.id.cl_mycoin_back);
        this.balanceText = (TextView) findViewById(R.id.tv_balance_mycoin_myfragment);
        this.recyclerView = (RecyclerView) findViewById(R.id.recy_mycoin_myfragment);

        // The title string takes the configured coin name as its placeholder.
        titleBar.setTitle(ResourceUtil.formatRes(R.string.personal_account_balance, new String[]{GlobalConfig.coinName}));
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                // The back arrow leaves through toFromActivity from the base class rather than a
                // plain finish.
                toFromActivity();
            }
        });
        titleBar.setRightTvClickListener(new ImageTextCallbacks.RightTextClickListener() {
            @Override
            public void onTvClick(View v, String text) {
                //埋点:点击跳转到充值订单历史页面
                VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.my_coinorder_history)}));
                // Logs the history click event first, then opens the order history screen without
                // waiting for a result.
                BaseActivity.postStartActivity(CoinOrderHistoryActivity.class);
            }
        });
        // Grid manager built with 2 as its span argument; each item's width comes from the span
        // lookup set on the adapter below.
        recyclerView.setLayoutManager(new MyGridLayoutManager(Platform.getInstance().getTopActivity(), 2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                parent.getChildAdapterPosition(view);
            }
        });
        this.adapter = new PayCoinAdapter(coinItems);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Positions past the end of coinItems get span 1 instead of throwing.
                return coinItems != null && coinItems.size() > position ? coinItems.get(position).getSpanSize() : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        //初始化后刷新币数量
        DataRefresher.loadCoins(balanceText, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_PAY continues; a cancel or another request code leaves the
        // balance, list and dialogs as they are.
        if (Activity.RESULT_OK == resultCode && REQUEST_PAY == requestCode) {
            //刷新币数量
            DataRefresher.loadCoins(balanceText, false, false);
            //刷新列表数据
            loadData();
            //奖励对话框
            if (pendingCoin != null) {
                // Type 2 card: with empty month/week content the claim flow runs at once,
                // otherwise the content is shown first and confirming it starts the claim.
                if (pendingCoin.getItemType() == 2) {
                    //月卡或者周卡
                    SuperCoin tempCoin = (SuperCoin) pendingCoin;
                    if (isPackageContentEmpty(tempCoin.getMonthweekContent())) {
                        //无额外奖励内容,直接查询奖励
                        checkSuperCoinReward(tempCoin);
                    } else {
                        //先展示奖励内容
                        showSuperCoinConfirm(tempCoin);
                    }
                } else if (pendingCoin.getItemType() == 4) {
                    // Type 4 gift package: success toast, then the package reward dialog if the
                    // package has content, else the share dialog straight away.
                    MyController.uiHelper.showToast(R.string.pay_success);

                    final GiftPackageCoin tempCoin = (GiftPackageCoin) pendingCoin;
                    PackageContent content = tempCoin.getGiftPackageContent();
                    if (content == null) {
                        showPayShareDialog();
                    } else if (isPackageContentEmpty(content)) {
                        showPayShareDialog();
                    } else {
                        showGiftPackageConfirm(tempCoin);
                    }
                } else {
                    // Coin packs and any other type get only the toast and the share dialog.
                    MyController.uiHelper.showToast(R.string.pay_success);
                    showPayShareDialog();
                }
            }
        }
    }

    /**
     * Builds the card's reward rows and shows them on the main thread; only the confirm button
     * goes on to checkSuperCoinReward, while cancel and close end the flow with no claim and no
     * share dialog.
     */
    private void showSuperCoinConfirm(final SuperCoin coin) {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                List<BuildSignInRewardType> rewards = buildSuperCoinRewards(coin);
                new RewardDialog.RewardDialogBuilder(PaySelectActivity.this)
                        .setTitle(coin.getCardName())
                        .setRewards(rewards)
                        .setListener(new DialogCallback() {
                            @Override
                            public void cancelClick(View v) {

                            }

                            @Override
                            public void confirmClick(View v) {
                                checkSuperCoinReward(coin);
                            }

                            @Override
                            public void closeClick(View v) {

                            }
                        })
                        .build().show();
            }
        });
    }

    /**
     * Content counts as empty when it is null, or when score and aim point id are both 0 and the
     * goods list is null, empty or sums to 0, skipping null entries. Example: score 0, aimPointId
     * 0 and goods counts 0 and 0 give true; any nonzero score gives false without looking at
     * goods.
     */
    public boolean isPackageContentEmpty(PackageContent content) {
        boolean isEmpty = false;
        if (content == null) {
            isEmpty = true;
        } else if (content.getScore() == 0 && content.getAimPointId() == 0) {
            if (content.getGoods() == null || content.getGoods().size() == 0) {
                isEmpty = true;
            } else {
                int num = 0;
                for (int i = 0; i < content.getGoods().size(); i++) {
                    if (content.getGoods().get(i) != null) {
                        num = num + content.getGoods().get(i).getGoodsNum();
                    }
                }
                if (num == 0) {
                    isEmpty = true;
                }
            }
        }
        return isEmpty;
    }

    /**
     * 展示礼包奖励对话框。
     */
    private void showGiftPackageConfirm(final GiftPackageCoin coin) {
        // Confirming shows the award toast and the share dialog; cancel and close do nothing more,
        // and unlike the card flow no claim request is sent.
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                List<BuildSignInRewardType> rewards = buildGiftPackageRewards(coin);
                new RewardDialog.RewardDialogBuilder(PaySelectActivity.this)
                        .setTitle(coin.getGiftPackageName())
                        .setRewards(rewards)
                        .setListener(new DialogCallback() {
                            @Override
                            public void cancelClick(View v) {

                            }

                            @Override
                            public void confirmClick(View v) {
                                MyController.uiHelper.showToast(R.string.my_task_gettaskaward_success);
                                showPayShareDialog();
                            }

                            @Override
                            public void closeClick(View v) {
                            }
                        })
                        .build().show();
            }
        });
    }

    /**
     * Rows are the card's coins as type 0 when nonzero, followed by the month/week content rows.
     * Example: 300 coins and content with score 50 and nothing else give a type 0 row of 300 then
     * a type 2 row of 50.
     */
    private List<BuildSignInRewardType> buildSuperCoinRewards(SuperCoin coin) {
        List<BuildSignInRewardType> rewards = new ArrayList<BuildSignInRewardType>();
        int coinNum = coin.getCoins();
        if (coinNum != 0) {
            BuildSignInRewardType reward = new BuildSignInRewardType();
            reward.setType(0);
            reward.setNum(coinNum);
            rewards.add(reward);
        }
        List<BuildSignInRewardType> monthWeekRewards = buildPackageRewards(coin.getMonthweekContent());
        if (monthWeekRewards != null) {
            rewards.addAll(monthWeekRewards);
        }
        return rewards;
    }

    /**
     * Turns package content into rows in a fixed order: score as type 2, summed goods counts as
     * type 1, aim point as type 3. The type 3 row is gated on a nonzero aim point id but carries
     * getAimPointTime as its number. A null content gives an empty list, and zero totals add no
     * row. Example: score 0, goods counts 2 and 3, aimPointId 7 with time 24 give a type 1 row of
     * 5 then a type 3 row of 24.
     */
    private List<BuildSignInRewardType> buildPackageRewards(PackageContent reward) {
        List<BuildSignInRewardType> rewards = new ArrayList<BuildSignInRewardType>();
        if (reward != null) {
            if (reward.getScore() != 0) {
                BuildSignInRewardType signReward = new BuildSignInRewardType();
                signReward.setType(2);
                signReward.setNum(reward.getScore());
                rewards.add(signReward);
            }
            List<PackageContent.PackageGood> goods = reward.getGoods();
            int goodsTotalNum = 0;
            if (goods != null && goods.size() > 0) {
                for (int i = 0; i < goods.size(); i++) {
                    goodsTotalNum = goodsTotalNum + goods.get(i).getGoodsNum();
                }
            }
            if (goodsTotalNum != 0) {
                BuildSignInRewardType signReward = new BuildSignInRewardType();
                signReward.setType(1);
                signReward.setNum(goodsTotalNum);
                rewards.add(signReward);
            }
            if (reward.getAimPointId() != 0) {
                BuildSignInRewardType signReward = new BuildSignInRewardType();
                signReward.setType(3);
                signReward.setNum(reward.getAimPointTime());
                rewards.add(signReward);
            }
        }
        return rewards;
    }

    /**
     * Coins and bonus merge into one type 0 row: 100 coins and 20 bonus give 120, while 0 and 0
     * add no row. Package rows follow it.
     */
    private List<BuildSignInRewardType> buildGiftPackageRewards(GiftPackageCoin coin) {
        List<BuildSignInRewardType> rewards = new ArrayList<BuildSignInRewardType>();
        int coinNum = coin.getCoins();
        coinNum = coinNum + coin.getBonus();
        if (coinNum != 0) {
            BuildSignInRewardType reward = new BuildSignInRewardType();
            reward.setType(0);
            reward.setNum(coinNum);
            rewards.add(reward);
        }
        List<BuildSignInRewardType> packageRewards = buildPackageRewards(coin.getGiftPackageContent());
        if (packageRewards != null) {
            rewards.addAll(packageRewards);
        }
        return rewards;
    }

    /**
     * 获取金币数据和月卡周卡列表
     */
    private void loadData() {
        // Two independent requests that may finish in either order; each success parses into its
        // own fields and rebuilds the whole list, so the grid is refreshed once per reply. The
        // empty onSuccess and onFailed leave the current list unchanged on failure.
        new ProductListRequest() {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                if (result != null) {
                    //请求成功，解析数据
                    JSONObject data = result.getJsonData();
                    // Product list reply fills coins.
                    parseCoinData(data);
                }
            }

            @Override
            protected void onFailed(int statusCode, String reCode, String message) {

            }
        }.connect();
        new CoinListRequest() {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                if (result != null) {
                    //请求成功，解析数据
                    JSONObject data = result.getJsonData();
                    // Coin list reply fills the card and gift package lists.
                    parseCoinLists(data);
                }
            }

            @Override
            protected void onFailed(int statusCode, String reCode, String message) {

            }
        }.connect();
    }

    /** 解析数据(月卡周卡列表、礼包列表等) **/
    private void parseCoinLists(JSONObject data) {
        // Requires a data object holding buyContent or notBuyContent; otherwise no field changes
        // and no refresh is posted.
        if (data != null && data.containsKey("data")) {
            JSONObject obj = data.getJSONObject("data");
            if (obj != null && (obj.containsKey("buyContent") || obj.containsKey("notBuyContent"))) {
                if (superCoins != null) {
                    superCoins.clear();
                }
                // A null parse result is skipped here and again in refreshCoinList, so that
                // section simply shows no items.
                this.superCoins = JSONArray.parseArray(obj.getString("notBuyContent"), SuperCoin.class);
                if (superCoins != null) {
                    for (int i = 0; i < superCoins.size(); i++) {
                        superCoins.get(i).setItemType(2);
                    }
                    // Sorted by the element type's natural ordering, so SuperCoin must be
                    // Comparable.
                    Collections.sort(superCoins);
                }
                if (paySuperCoins != null) {
                    paySuperCoins.clear();
                }
                paySuperCoins = JSONArray.parseArray(obj.getString("buyContent"), PaySuperCoin.class);
                if (paySuperCoins != null) {
                    for (int i = 0; i < paySuperCoins.size(); i++) {
                        paySuperCoins.get(i).setItemType(3);
                    }
                    Collections.sort(paySuperCoins);
                }
                // Gift packages change only when the key is present; without it the previous gift
                // list stays and is shown again.
                if (obj.containsKey("giftPackageInfo")) {
                    if (giftPackageCoins != null) {
                        giftPackageCoins.clear();
                    }
                    this.giftPackageCoins = JSONArray.parseArray(obj.getString("giftPackageInfo"), GiftPackageCoin.class);
                    if (giftPackageCoins != null) {
                        for (int i = 0; i < giftPackageCoins.size(); i++) {
                            giftPackageCoins.get(i).setItemType(4);
                        }
                        Collections.sort(giftPackageCoins);
                    }
                }
                refreshCoinList();
            }
        }
    }

    /**
     * 解析金币数据
     */
    private void parseCoinData(JSONObject data) {
        // The whole data field is the coin array; without it neither coins nor the grid change.
        if (data != null && data.containsKey("data")) {
            if (coins != null) {
                coins.clear();
            }
            this.coins = JSONArray.parseArray(data.getString("data"), Coin.class);
            if (coins != null) {
                for (int i = 0; i < coins.size(); i++) {
                    coins.get(i).setItemType(0);
                    // Rescales each price in place by YUAN_TO_FEN; this happens once per parse
                    // because parseArray builds new objects each time.
                    coins.get(i).setPrice(
                            coins.get(i).getPrice() * Constants.YUAN_TO_FEN);
                }
            }
            GlobalConfigData configData = ConfigsManager.getInstance().getGlobalConfigData();
            // Server order is reversed only when the global config and its other info are loaded
            // and isPaySortAndtoid is false; with no config the order is kept as received.
            if (configData != null && configData.getData() != null && configData.getData().getOtherInfo() != null && !configData.getData().getOtherInfo().isPaySortAndtoid()) {
                if (coins != null && coins.size() > 0) {
                    Collections.reverse(coins);
                }
            }
            refreshCoinList();
        }
    }

    /** 更新列表数据 **/
    private void refreshCoinList() {
        // Rebuilds coinItems on the main thread in a fixed order: gift packages, buyContent cards,
        // notBuyContent cards, the middle header, then coin packs. Example: 1 gift, 2
        // notBuyContent cards and 6 coin packs give the gift at 0, cards at 1 and 2, header at 3
        // and coins at 4 to 9.
        if (adapter != null && coinItems != null) {
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    coinItems.clear();
                    if (giftPackageCoins != null) {
                        coinItems.addAll(giftPackageCoins);
                    }
                    if (paySuperCoins != null) {
                        coinItems.addAll(paySuperCoins);
                    }
                    if (superCoins != null) {
                        coinItems.addAll(superCoins);
                    }
                    if (coins != null) {
                        //添加中间的header
                        if (coinItems != null && coinItems.size() > 0) {
                            // The header goes in only when coin packs exist and at least one card
                            // or package came before them.
                            coinItems.add(new PayCoin(1, 2));
                        }
                        coinItems.addAll(coins);
                    }
                    Logger.debug("PaySelectActivity", "210-----execute--->" + JsonUtils.toJson(coinItems));
                    adapter.setData(coinItems);
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Positions past coinItems are ignored; otherwise the item type decides: 0 opens payment
        // directly, 1 does nothing, 2 and 4 may go through a confirm panel, 3 only shows info.
        if (coinItems != null && coinItems.size() > position) {
            final PayCoin coin = coinItems.get(position);
            switch (coin.getItemType()) {
                case 0:
                    openPayDetail(coin);
                    break;
                case 1:
                    break;
                case 2:
                    final SuperCoin superCoin = (SuperCoin) coin;
                    if (superCoin != null) {
                        // Card type 2 and 1 choose the month or week card event names; other card
                        // types log no event but still proceed.
                        if (superCoin.getType() == 2) {
                            //针对月卡周卡
                            VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.mouth_card)}));
                        } else if (superCoin.getType() == 1) {
                            VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.week_card)}));
                        }
                        // With panelIsShow equal to 1 the server panel must be confirmed before
                        // payment; otherwise payment opens at once with the same confirm event
                        // logged.
                        if (superCoin.getPanelIsShow() == 1) {
                            new ConfirmDialog.Builder().setTitle(superCoin.getPanelTitle()).setContent(superCoin.getPanelContent()).
                                    setCancelText(superCoin.getPanelButtonCancel()).
                                    setConfirmText(superCoin.getPanelButtonConfirm()).
                                    setCallback(new DialogCallback() {
                                        @Override
                                        public void cancelClick(View v) {
                                            if (superCoin.getType() == 2) {
                                                //针对月卡周卡
                                                VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.mouth_card), ResourceUtil.getString(R.string.cancel_buy)}));
                                            } else if (superCoin.getType() == 1) {
                                                VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.week_card), ResourceUtil.getString(R.string.cancel_buy)}));
                                            }
                                        }

                                        @Override
                                        public void confirmClick(View v) {
                                            if (superCoin.getType() == 2) {
                                                //针对月卡周卡
                                                VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.mouth_card), ResourceUtil.getString(R.string.sure_buy)}));
                                            } else if (superCoin.getType() == 1) {
                                                VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.week_card), ResourceUtil.getString(R.string.sure_buy)}));
                                            }
                                            openPayDetail(coin);
                                        }

                                        @Override
                                        public void closeClick(View v) {

                                        }
                                    }).build().show();
                        } else {
                            if (superCoin.getType() == 2) {
                                //针对月卡周卡
                                VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.mouth_card), ResourceUtil.getString(R.string.sure_buy)}));
                            } else if (superCoin.getType() == 1) {
                                VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.week_card), ResourceUtil.getString(R.string.sure_buy)}));
                            }
                            openPayDetail(coin);
                        }
                    }
                    break;
                case 3:
                    PaySuperCoin paySuperCoin = (PaySuperCoin) coin;
                    if (paySuperCoin != null) {
                        // buyContent cards never open payment; they can only show their info
                        // panel, and only when boughtPanelIsShow is 1.
                        if (paySuperCoin.getBoughtPanelIsShow() == 1) {
                            new ConfirmDialog.Builder().setTitle(paySuperCoin.getBoughtPanelTitle()).setContent(paySuperCoin.getBoughtPanelContent()).
                                    setConfirmText(paySuperCoin.getBoughtPanelButton()).
                                    setRightVisible(true).setLeftVisible(false).
                                    build().show();
                        }
                    }
                    break;
                case 4:
                    // 大礼包
                    final GiftPackageCoin giftPackageCoin = (GiftPackageCoin) coin;
                    if (giftPackageCoin != null) {
                        VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.gift_package)}));
                        // Same gate as cards: a rule panel sits in front of payment when
                        // getRulePanelShow is 1, else the confirm event is logged and payment
                        // opens.
                        if (giftPackageCoin.getRulePanelShow() == 1) {
                            new ConfirmDialog.Builder().setTitle(giftPackageCoin.getRulePanelTitle()).
                                    setContent(giftPackageCoin.getRulePanelContent()).
                                    setCancelText(giftPackageCoin.getRulePanelCancelButton()).
                                    setConfirmText(giftPackageCoin.getRulePanelBuyButton()).
                                    setCallback(new DialogCallback() {
                                        @Override
                                        public void cancelClick(View v) {
                                            VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.gift_package), ResourceUtil.getString(R.string.cancel_buy)}));
                                        }

                                        @Override
                                        public void confirmClick(View v) {
                                            VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.gift_package), ResourceUtil.getString(R.string.sure_buy)}));
                                            openPayDetail(coin);
                                        }

                                        @Override
                                        public void closeClick(View v) {

                                        }
                                    }).build().show();
                        } else {
                            VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2", new String[]{TDConstants.MY, ResourceUtil.getString(R.string.gift_package), ResourceUtil.getString(R.string.sure_buy)}));
                            openPayDetail(coin);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void openPayDetail(PayCoin coin) {
        // Putting the item in as the data extra requires PayCoin to be Serializable or Parcelable;
        // it is stored as pendingCoin before launch so onActivityResult can read it.
        Intent payIntent = new Intent(this, PayDetailActivity.class);
        payIntent.putExtra("data", coin);
        this.pendingCoin = coin;
        BaseActivity.postStartActivityForResult(payIntent, REQUEST_PAY);
    }

    /**
     * Fetches pending card rewards and keeps the entry whose type equals this card's type; every
     * entry is cast to PayRewardMD, so the list must hold only that type. A match shows a success
     * dialog with the card's coins and given coins, whose confirm claims the reward and opens the
     * share dialog. onFinished also opens the share dialog.
     */
    private void checkSuperCoinReward(final SuperCoin coin) {
        MonthWeekCardInfoRequest.fetchRewardInfo(true, new MainDialogListener() {
            @Override
            public void onDialogsLoaded(List<MainDialogData> data) {
                PayRewardMD tempPayRewardMD = null;
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        MainDialogData dialogData = data.get(i);
                        PayRewardMD payRewardMD = (PayRewardMD) dialogData;
                        // A later match overwrites an earlier one, so the last matching entry
                        // wins.
                        if (payRewardMD.getType() == coin.getType()) {
                            tempPayRewardMD = payRewardMD;
                        }
                    }
                }
                // Copied into a final local so the posted runnable and the dialog callback can
                // capture it.
                final PayRewardMD rewardMD = tempPayRewardMD;
                if (rewardMD != null) {
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            new ConfirmDialog.Builder().setTitle(ResourceUtil.formatRes(R.string.buy_super_coin_success, new String[]{coin.getCardName()})).
                                    setContent(ResourceUtil.formatRes(R.string.buy_super_coin_success_content, new String[]{String.valueOf(coin.getCoins()), String.valueOf(coin.getGiveCoinNum())})).
                                    setConfirmText(ResourceUtil.getString(R.string.my_task_done)).setRightVisible(true).
                                    setLeftVisible(false).
                                    setCallback(new DialogCallback() {
                                        @Override
                                        public void cancelClick(View v) {

                                        }

                                        @Override
                                        public void confirmClick(View v) {
                                            receiveReward(rewardMD);
                                            showPayShareDialog();
                                        }

                                        @Override
                                        public void closeClick(View v) {

                                        }
                                    }).build().show();
                        }
                    });
                }
            }

            @Override
            public void onFinished() {
                showPayShareDialog();
            }
        });
    }

    /**
     * 展示支付后分享对话框
     */
    private void showPayShareDialog() {
        GlobalConfigData globalConfigData = ConfigsManager.getInstance().getGlobalConfigData();
        // Each step of the config chain may be null; if any is, or payShare is not open, no share
        // dialog appears.
        if (globalConfigData != null && globalConfigData.getData() != null && globalConfigData.getData().getOtherInfo() != null) {
            GlobalConfigData.OtherInfo.PayShare payShareConfig = globalConfigData.getData().getOtherInfo().getPayShare();
            if (payShareConfig != null && payShareConfig.isOpen()) {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        new PayShareDialog(PaySelectActivity.this, null).show();
                    }
                });
            }
        }
    }

    /**
     * Claims the card reward by card id and does nothing when md is null. Success needs a status
     * field equal to OK ignoring case, after which the balance reloads; any other reply, a null
     * result or a request failure shows the failure toast.
     */
    private void receiveReward(PayRewardMD md) {
        if (md != null) {
            MonthWeekCardReceiveRequest rewardRequest = new MonthWeekCardReceiveRequest(md.getCardId()) {
                @Override
                protected void onSuccess(Result result) {
                    if (result != null) {
                        JSONObject jsonData = result.getJsonData();
                        if (jsonData != null && jsonData.containsKey("status") && "OK".equalsIgnoreCase(jsonData.getString("status"))) {
                            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.my_task_gettaskaward_success));
                            DataRefresher.loadCoins(balanceText, false, false);
                            return;
                        }
                    }
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.my_task_gettaskaward_failed));

                }

                @Override
                protected void onFailed(int statusCode, String reCode, String message) {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.my_task_gettaskaward_failed));
                }
            };
            rewardRequest.connect();
        }

    }
}
