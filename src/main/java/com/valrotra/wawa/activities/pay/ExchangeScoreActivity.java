/*
 * Converts the user's score into coins, chosen either from a two-column grid of preset amounts or
 * typed into an input field. onCreate builds the title bar and views, then requests the preset
 * list, which fills the grid. The grid and the input exclude each other: focusing the input clears
 * the grid selection, and clearing the selection empties the input. Each coin costs 10 score, so
 * the coin limit is the shown balance divided by 10. The confirm button validates the amount and
 * opens a dialog, and confirmClick sends the exchange request.
 */
package com.valrotra.wawa.activities.pay;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.adapter.MyGridLayoutManager;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.ScoreExchangeCoin;

import java.util.Collections;

import unnamed.CoinListRequest;
import unnamed.ConfirmDialog;
import unnamed.DialogCallback;
import unnamed.ExchangeCoinRequest;
import unnamed.ImageTextCallbacks;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.DataRefresher;
import unnamed.ScoreExchangeAdapter;

/**
 * 满分兑换多少个娃娃币（必选 or 手动输入）
 */
public class ExchangeScoreActivity extends HandleActivity implements DialogCallback, View.OnClickListener {
    private ImageText titleBar;
    /**
     * Its text is parsed as a plain number in onTextChanged and onClick, so it must hold only
     * digits once loaded.
     */
    private TextView canExchangeScoreText;//我的剩余积分
    private RecyclerView exchangeRecyclerView;//待选兑换的数值
    private EditText scoreInput;//手动输入的兑换数值项
    /**
     * Shows the score cost, which is the coin count times 10.
     */
    private TextView expendScoreText;//实际消耗的积分数目
    private Button confirmButton;
    private ScoreExchangeAdapter exchangeAdapter;

    public String logTag = "ExchangeScoreActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_score);
        initTitleBar();
        initViews();
        loadCoinList();
    }

    private void initTitleBar() {
        titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setTitle(ResourceUtil.format(R.string.convert_dollcoin, GlobalConfig.coinName));
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        canExchangeScoreText = (TextView) findViewById(R.id.tv_can_exchange_score_num);
        // Fills the balance view asynchronously; until that finishes, the parses that read this
        // text see whatever the layout holds.
        DataRefresher.loadScores(canExchangeScoreText, true, false);
        exchangeRecyclerView = (RecyclerView) findViewById(R.id.recy_exchange_score);
        scoreInput = (EditText) findViewById(R.id.et_exchange_score);
        scoreInput.setHint(ResourceUtil.format(R.string.exchangecoin_user_input, GlobalConfig.coinName));
        expendScoreText = (TextView) findViewById(R.id.tv_expend_score_num);
        // Starts the cost display at 0 score before anything is picked or typed.
        expendScoreText.setText(ResourceUtil.format(R.string.expend_score_num, String.valueOf(0), GlobalConfig.scoreName));
        confirmButton = (Button) findViewById(R.id.bt_confirm_exchange);
        confirmButton.setOnClickListener(this);

        TextView myBalanceText = (TextView) findViewById(R.id.tv_my_balance);
        myBalanceText.setText(ResourceUtil.format(R.string.can_exchange_score, GlobalConfig.scoreName));

        exchangeRecyclerView.setLayoutManager(new MyGridLayoutManager(this, 2));
        // The adapter starts with no data; loadCoinList supplies the presets later.
        if (exchangeAdapter == null) {
            exchangeAdapter = new ScoreExchangeAdapter(R.layout.item_exchange_score, null, new ScoreExchangeAdapter.OnSelectionClearedListener() {
                @Override
                public void onSelectionCleared() {
                    // hasFocusable only checks whether the input can take focus, not whether it
                    // holds it, so the typed value is wiped whenever the input is focusable.
                    if (scoreInput.hasFocusable()) {
                        scoreInput.setText(null);
                        scoreInput.clearFocus();
                    }
                }
            });
        }
        exchangeRecyclerView.setAdapter(exchangeAdapter);
        scoreInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus drops any preset, so getSelectedCoins falls through to the typed
                // value.
                if (hasFocus) {
                    exchangeAdapter.clearSelection();
                }
            }
        });
        scoreInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field resets the displayed cost to 0.
                if (TextUtils.isEmpty(s.toString())) {
                    expendScoreText.setText(ResourceUtil.format(R.string.expend_score_num, String.valueOf(0), GlobalConfig.scoreName));
                } else {
                    //如果娃娃币数目超出当前可兑换积分额度，娃娃币数目只能是可兑换最大
                    Long score = Long.parseLong(s.toString());
                    // Example: a balance of 95 gives 95 / 10 = 9 coins; typing 12 is clamped to 9,
                    // and the cost shows 90.
                    long canExchangeCoinNum = Long.parseLong(canExchangeScoreText.getText().toString().trim()) / 10;
                    if (score > canExchangeCoinNum) {
                        score = canExchangeCoinNum;
                        // Rewriting the text re-enters this listener once with the clamped value,
                        // which passes the check, so it does not loop.
                        scoreInput.setText(canExchangeCoinNum + "");
                        MyController.uiHelper.showToast(ResourceUtil.format(R.string.score_noenough_hint, GlobalConfig.scoreName));
                    }
                    expendScoreText.setText(ResourceUtil.format(R.string.expend_score_num, String.valueOf(score * 10), GlobalConfig.scoreName));
                    // Any input of nine or more digits also shows an extra toast.
                    if (s.length() > 0 && s.length() >= 9) {
                        MyController.uiHelper.showToast("豪哥，不能再多了");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.log(logTag, logTag + "------触发afterTextChanged------->" + s + "--------" + s.toString());
                if (s != null && s.length() != 0 && "".equals(s)) {
                }
            }
        });
    }

    /**
     * 请求兑换配置列表
     */
    private void loadCoinList() {
        new CoinListRequest() {
            private ScoreExchangeCoin coinList;

            @Override
            protected void onSuccess(Result result) {
                if (result != null) {
                    coinList = JSONObject.parseObject(result.getResultJson(), ScoreExchangeCoin.class);
                    if (coinList != null && coinList.getData() != null && coinList.getData().size() > 0) {
                        // After sorting, the first item is pre-checked, so a preset is selected by
                        // default once the list loads.
                        Collections.sort(coinList.getData());
                        coinList.getData().get(0).setChecked(true);
                        exchangeAdapter.setData(coinList.getData());
                    }
                }
            }

            @Override
            protected void onFailed(int code, String info, String desc) {
            }
        }.connect();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled here.
        if (v.getId() == confirmButton.getId()) {
            if (checkAmount()) {
                long canExchangeCoinNum = Long.parseLong(canExchangeScoreText.getText().toString().trim()) / 10;
                long exchangeCoinNum = getSelectedCoins();
                // Typed values are already clamped by the text watcher, but presets are not, so a
                // preset can exceed the balance and is rejected here.
                if (exchangeCoinNum > canExchangeCoinNum) {//如果已选件数超出当前可换额度
                    MyController.uiHelper.showToast(ResourceUtil.format(R.string.score_noenough_hint, GlobalConfig.scoreName));
                } else {
                    // The exchange itself runs only when the user confirms this dialog, through
                    // confirmClick.
                    new ConfirmDialog.Builder().setTitle(ResourceUtil.format(R.string.convert_dollcoin, GlobalConfig.coinName))
                            .setContent(ResourceUtil.format(R.string.convert_dollcoin_hint, GlobalConfig.scoreName, GlobalConfig.coinName))
                            .setCallback(this)
                            .build().show();
                }
            }
        }
    }

    /**
     * 验证当前欲转换的娃娃币是否合乎要求？
     */
    private boolean checkAmount() {
        boolean checkResult = false;

        if (Platform.getInstance().getShowSetting().isDebug()) {
        }
        // Anything below one coin, including nothing picked and an empty input, fails with a toast
        // naming the minimum of 1.
        if (1L > getSelectedCoins()) {
            MyController.uiHelper.showToast(ResourceUtil.format(R.string.limit_coin_hint, String.valueOf(1L), GlobalConfig.coinName));
        } else {
            checkResult = true;
        }
        return checkResult;
    }

    /**
     * 当前选中的将要兑换的娃娃币总量
     */
    private long getSelectedCoins() {
        // The first checked preset wins; the typed value is read only when no preset is checked,
        // and 0 is returned when neither exists.
        if (exchangeAdapter != null && exchangeAdapter.getData() != null && exchangeAdapter.getData().size() > 0) {
            for (int i = 0; i < exchangeAdapter.getData().size(); i++) {
                if (exchangeAdapter.getData().get(i).isChecked()) {
                    return exchangeAdapter.getData().get(i).getCoins();
                }
            }
        }
        if (scoreInput != null && !scoreInput.getText().toString().trim().isEmpty()) {
            return Long.parseLong(scoreInput.getText().toString().trim());
        }
        return 0;
    }

    @Override
    public void closeClick(View v) {

    }

    @Override
    public void cancelClick(View v) {

    }

    @Override
    public void confirmClick(View v) {
        // The amount is read again at confirm time, so it reflects the selection when the dialog
        // is accepted.
        final long coinTotal = getSelectedCoins();
        Logger.log(logTag, "--------发起积分兑换娃娃币--------->" + coinTotal);
        //调用兑换接口进行兑换积分
        new ExchangeCoinRequest(coinTotal) {
            @Override
            protected void onSuccess(Result result) {
                if (result != null) {
                    JSONObject jsonObject = JSONObject.parseObject(result.getResultJson());
                    // Success requires the response JSON to carry status "OK"; any other status
                    // shows the failure toast.
                    if (jsonObject.containsKey("status") && "OK".equals(jsonObject.getString("status"))) {
                        MyController.uiHelper.showToast(ResourceUtil.getString(R.string.exchange_success));

                        //刷新余额
                        DataRefresher.loadScores(canExchangeScoreText, true, false);
                        // Both balances are reloaded, and the result is then set to RESULT_OK so
                        // the calling screen can refresh; the activity itself stays open.
                        DataRefresher.loadCoins(null, false, false);
                        //返回刷新
                        setResult(RESULT_OK);
                    } else {
                        MyController.uiHelper.showToast(ResourceUtil.format(R.string.exchange_faild_hint, GlobalConfig.scoreName, GlobalConfig.coinName));
                    }
                } else {
                    // A null result is treated like a rejected exchange.
                    MyController.uiHelper.showToast(ResourceUtil.format(R.string.exchange_faild_hint, GlobalConfig.scoreName, GlobalConfig.coinName));
                }
            }

            @Override
            protected void onFailed(int code, String info, String desc) {
                // Network or server failures show the description supplied by the request.
                MyController.uiHelper.showToast(desc);
            }
        }.connect();


    }

}
