/*
 * Shows one owned doll and lets the user convert it to points, request shipping or cancel a
 * pending shipment. onCreate reads the doll passed as an extra. It then runs loadGlobalConfig
 * before fillViews, because fillViews writes the hint text and cancel window that loadGlobalConfig
 * sets into the views bound by bindViews. updateStatusViews maps the doll's shipping status to
 * which layouts and buttons are visible, and it runs again after a successful postage cancel. A
 * successful conversion, or an OK result from ReqSendActivity, sets RESULT_OK and closes this
 * screen.
 */
package com.valrotra.wawa.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.valrotra.wawa.model.DollListData;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.model.ShippingAddressData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.widget.SJButton;
import com.valrotra.wawa.widget.dolldetail.DollDetailTopTitle;

import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.DataRefresher;
import unnamed.DialogCallback;
import unnamed.DollExchangeScoreRequest;
import unnamed.GuideListener;
import unnamed.GuideHelper;
import unnamed.ImageTextCallbacks;
import unnamed.Logger;
import unnamed.PostageCancelRequest;
import unnamed.ResourceUtil;
import unnamed.AddressGetRequest;
import unnamed.StringUtil;

/**
 * 抓取结果在背包里面的显示界面
 */

public class DollDetailsActivity extends HandleActivity implements DialogCallback, View.OnClickListener {
    /**
     * Request code for ReqSendActivity; onActivityResult closes this screen only when this code
     * comes back together with RESULT_OK.
     */
    public static final int REQUEST_CODE = 0;
    private String tag = "DollDetailsActivity";
    private ImageText titleBar;                //标题栏
    private boolean showGuide;
    private List<String> expressInfo;
    /**
     * Taken from global config; when true the storage-time limit applies, which switches the
     * status text to a day count and disables the send button once the doll is overdue.
     */
    private boolean reqSendStatus;
    /**
     * Server-supplied notice shown in place of the shipping rules once the storage limit has
     * passed; when it is empty, a formatted resource string is shown instead.
     */
    private String reqSendDue;
    /**
     * Hours allowed for cancelling a shipment, shown in the cancel hint; it becomes 48 when config
     * says 0, and stays 0 when config is missing entirely.
     */
    private int cancelPostageHours;
    /**
     * Receives the first three express-info lines, each ending in a newline; expressInfoRest
     * receives every later line.
     */
    private StringBuffer expressInfoHead = new StringBuffer();
    private StringBuffer expressInfoRest = new StringBuffer();
    private int pendingCount;
    private DollListData.Doll doll;
    /**
     * Holds the status field of the latest exchange or postage-cancel response; both success
     * callbacks write it and then compare it to "OK".
     */
    private String status;
    //topTitle控件
    private DollDetailTopTitle topTitle;
    //背包数量控件
    private TextView numberText;
    private TextView idText;
    private TextView stateText;
    private TextView convertIntegralNumText;

    private TextView cancelMailHourText;
    private Button convertIntegralButton;
    private SJButton requestSendButton;
    private SJButton cancelMailButton;
    private RelativeLayout convertIntegralLayout;
    private RelativeLayout requestSendLayout;
    private TextView postageRuleText;
    private TextView saveTimeText;
    private TextView mailTimeText;

    private LinearLayout cancelMailLayout;
    private LinearLayout mailTimeLayout;
    private LinearLayout integralNumLayout;
    private LinearLayout expressCompanyLayout;
    private TextView expressCompanyText;
    private LinearLayout expressNumberLayout;
    private TextView expressNumberText;
    private ShippingAddressData shippingAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doll_details);
        //获取上一个界面传递过来的娃娃数据
        doll = (DollListData.Doll) BaseActivity.getExtra("CURRENT_DOLL");
        showGuide = BaseActivity.getBooleanExtra("SHOW_GUIDE", false);
        // Every later step dereferences doll, so without one the screen closes before any view is
        // bound.
        if (doll == null) {
            finish();
        } else {
            // Must run before fillViews, which reads the express text, reqSendStatus and cancel
            // hours set here.
            loadGlobalConfig();
            initTitleBar();
            bindViews();
            fillViews();
        }
    }

    //读取全局配置数据
    private void loadGlobalConfig() {
        GlobalConfigData data = ConfigsManager.getInstance().getGlobalConfigData();
        // If any level is missing, expressInfo stays null, reqSendStatus false, both buffers empty
        // and cancelPostageHours 0.
        if (data == null || data.getData() == null || data.getData().getOtherInfo() == null) {
            return;
        }
        expressInfo = data.getData().getOtherInfo().getExpressInfo();
        reqSendStatus = data.getData().getOtherInfo().isReqSendStatus();

        //请求发货提示语
        if (expressInfo != null && expressInfo.size() > 0) {
            for (int i = 0; i < expressInfo.size(); i++) {
                String info = expressInfo.get(i) + "\n";
                // Index 0 to 2 go to the head, later ones to the rest; five lines give three in
                // the head and two in the rest.
                if (i < 3) {
                    expressInfoHead.append(info);
                } else {
                    expressInfoRest.append(info);
                }
            }
        }
        int cancelHours = data.getData().getOtherInfo().getCancelPostageHours();
        // Zero is read as unset and replaced by a 48-hour default; any other value, negatives
        // included, is kept as given.
        if (cancelHours == 0) {
            cancelPostageHours = 48;
        } else {
            cancelPostageHours = cancelHours;
        }

        //布娃娃提交发货前提示语
        reqSendDue = data.getData().getOtherInfo().getReqSendDue();
    }

    //findViewById
    private void bindViews() {
        topTitle = (DollDetailTopTitle) findViewById(R.id.dolldetail_toptitle);
        numberText = (TextView) findViewById(R.id.tv_number_dolldetail);
        idText = (TextView) findViewById(R.id.tv_id_dolldetail);
        stateText = (TextView) findViewById(R.id.tv_state_dolldetail);
        convertIntegralNumText = (TextView) findViewById(R.id.tv_convert_integral_num_dolldetail);

        //已兑换整体布局
        integralNumLayout = (LinearLayout) findViewById(R.id.layout_integray_num);
        //邮寄时间整体布局
        mailTimeLayout = (LinearLayout) findViewById(R.id.layout_mail_time);
        //快递公司整体布局
        expressCompanyLayout = (LinearLayout) findViewById(R.id.layout_express_company);
        expressCompanyText = (TextView) findViewById(R.id.tv_express_company);
        //快递单号整体布局
        expressNumberLayout = (LinearLayout) findViewById(R.id.layout_express_number);
        expressNumberText = (TextView) findViewById(R.id.tv_express_number);
        //取消邮寄提示
        cancelMailLayout = (LinearLayout) findViewById(R.id.layout_cancel_mail);
        cancelMailHourText = (TextView) findViewById(R.id.cancel_mail_hour);

        //底部按钮布局
        convertIntegralLayout = (RelativeLayout) findViewById(R.id.layout_convert_integral);
        requestSendLayout = (RelativeLayout) findViewById(R.id.layout_reqsend);
        convertIntegralButton = (Button) findViewById(R.id.bt_convert_integral_dolldetail);
        requestSendButton = (SJButton) findViewById(R.id.bt_request_send_dolldetail);
        postageRuleText = (TextView) findViewById(R.id.tv_postage_rule);
        saveTimeText = (TextView) findViewById(R.id.tv_save_time);
        mailTimeText = (TextView) findViewById(R.id.tv_mail_time);
        cancelMailButton = (SJButton) findViewById(R.id.btn_cancel_mail);

        ((TextView) findViewById(R.id.tv_accumulate_points_num)).setText(ResourceUtil.formatString(R.string.convert_integral_num, new String[]{GlobalConfig.scoreName}));
        ((TextView) findViewById(R.id.tv_convert_integral_dolldetail)).setText(ResourceUtil.formatString(R.string.convert_integral_hint, new String[]{GlobalConfig.scoreName, GlobalConfig.coinName}));
        ((TextView) findViewById(R.id.tv_cancel_mail_hint2)).setText(ResourceUtil.formatString(R.string.cancel_mail_hint2, new String[]{GlobalConfig.scoreName}));
        // Like the three labels before it, the button text embeds the configured score name from
        // GlobalConfig.
        convertIntegralButton.setText(ResourceUtil.formatString(R.string.convert_integral, new String[]{GlobalConfig.scoreName}));
    }

    /**
     * Called as the last step of fillViews, after every view has been filled.
     */
    private void onDataBound() {

    }

    //设置数据到bindViews
    private void fillViews() {
        //上侧数据
        topTitle.setTime(doll.getCreateTime());
        // The grasp label is fixed to catch success here, whatever the doll's shipping status.
        topTitle.setName(doll.getDollName());
        topTitle.setHeadImg(doll.getDollPic());
        topTitle.setGraspStatus(ResourceUtil.getString(R.string.catch_success));
        Logger.print(tag, "------dolldetail----------->" + doll.getDollPic());
        //底部数据
        numberText.setText("1");//娃娃数量
        // The amount shown for conversion is the doll's coin value.
        convertIntegralNumText.setText(String.valueOf(doll.getCoinValue()));
        // A null or empty courier name or tracking number shows the wait-for-refresh placeholder
        // instead.
        if (doll.getExpressName() != null && !doll.getExpressName().isEmpty()) {
            expressCompanyText.setText(String.valueOf(doll.getExpressName()));
        } else {
            expressCompanyText.setText(R.string.wait_refresh);
        }
        if (doll.getExpressNumber() != null && !doll.getExpressNumber().isEmpty()) {
            expressNumberText.setText(String.valueOf(doll.getExpressNumber()));
        } else {
            expressNumberText.setText(R.string.wait_refresh);
        }
        idText.setText(String.valueOf(doll.getDollId()));
        //状态，跟随状态变化在UI上形成不同的状态呈现
        //总共有以下几种状态：
        //1:代表寄存
        //2:代表兑换
        //3:代表请求发货
        //4:代表已发货
        updateStatusViews(doll.getShippingStatus());
        // Set after updateStatusViews; the overdue branch below may replace the head text and hide
        // the rest text.
        postageRuleText.setText(expressInfoHead);
        saveTimeText.setText(expressInfoRest);

        cancelMailButton.setOnClickListener(this);//取消邮寄点击
        convertIntegralButton.setOnClickListener(this);
        requestSendButton.setOnClickListener(this);

        //如果寄存期限开启，且已过最长存储时间，则请求发货按钮不可点击
        if (reqSendStatus && doll.getTotalDays() > 0 && doll.getTotalDays() < doll.getCurrentDays()) {
            // Overdue needs limits on, a positive total and current days above it: total 30 with
            // current 31 disables the button, current 30 does not, and total 0 never does.
            requestSendButton.setEnabled(false);
            String dueText = reqSendDue;
            // An empty server notice falls back to a formatted hint; the rest text is hidden so
            // only the due notice remains.
            if (!StringUtil.isNotEmpty(reqSendDue)) {
                dueText = ResourceUtil.formatString(R.string.reqsend_due_hint, new String[]{GlobalConfig.scoreName});
            }
            postageRuleText.setText(dueText);
            saveTimeText.setVisibility(View.GONE);
        }

        // The hour count is turned into a string and placed into the cancel-mail hint's format
        // placeholder.
        cancelMailHourText.setText(String.format(this.getResources().getString(R.string.cancel_mail_hint), cancelPostageHours + ""));

        // The server's canCancel flag alone decides whether the button is enabled;
        // updateStatusViews separately decides whether its layout is visible.
        if (doll.isCanCancel()) {
            cancelMailButton.setEnabled(true);
        } else {
            cancelMailButton.setEnabled(false);
        }
        // The send layout is visible only for status 1, so the guide shows only then and only when
        // requested; post defers it until the button has been laid out.
        if (showGuide && requestSendLayout.getVisibility() == View.VISIBLE) {
            requestSendButton.post(new Runnable() {
                @Override
                public void run() {
                    showGuide(requestSendButton);
                }
            });
        }

        onDataBound();
    }

    //设置UI状态
    private void updateStatusViews(int status) {
        // Resets the per-status sections first so a rerun after cancelling starts from a known
        // state: points row shown, courier rows hidden.
        integralNumLayout.setVisibility(View.VISIBLE);
        expressCompanyLayout.setVisibility(View.GONE);
        expressNumberLayout.setVisibility(View.GONE);

        // Status 1 offers convert and send; status 3 hides both and shows cancel only when the
        // global cancelPostage flag is on; every other value hides all three.
        switch (status) {
            case 1:
                convertIntegralLayout.setVisibility(View.VISIBLE);
                requestSendLayout.setVisibility(View.VISIBLE);
                cancelMailLayout.setVisibility(View.GONE);
                break;
            case 3:
                convertIntegralLayout.setVisibility(View.GONE);
                requestSendLayout.setVisibility(View.GONE);
                if (GlobalConfig.cancelPostage) {
                    cancelMailLayout.setVisibility(View.VISIBLE);
                } else {
                    cancelMailLayout.setVisibility(View.GONE);
                }
                break;
            default:
                cancelMailLayout.setVisibility(View.GONE);
                convertIntegralLayout.setVisibility(View.GONE);
                requestSendLayout.setVisibility(View.GONE);
                break;
        }

        // The mail time needs cancelPostage on, a status other than 1, and a non-empty request
        // time; for example, status 3 with a request time shows it.
        if (GlobalConfig.cancelPostage && status != 1 && !TextUtils.isEmpty(doll.getRequestTime())) {
            mailTimeLayout.setVisibility(View.VISIBLE);
            mailTimeText.setText(doll.getRequestTime());
        } else {
            mailTimeLayout.setVisibility(View.GONE);
        }

        // Sets the label text and colour; statuses 3 and 4 swap the points row for courier rows,
        // and values outside 1 to 4 leave the label as it was.
        switch (status) {
            case 1:
                stateText.setTextColor(ResourceUtil.getColor(R.color.C_80C269));
                String statusText = ResourceUtil.getString(R.string.consign);
                // With limits on and a positive total, the stored label shows current over total
                // days, for example 12 and 30.
                if (reqSendStatus && doll.getTotalDays() > 0) {
                    statusText = ResourceUtil.formatString(R.string.consign_time, new String[]{String.valueOf(doll.getCurrentDays()), String.valueOf(doll.getTotalDays())});
                }
                stateText.setText(statusText);
                break;
            case 2:
                stateText.setTextColor(Color.BLACK);
                stateText.setText(R.string.already_convert);
                break;
            case 3:
                stateText.setTextColor(ResourceUtil.getColor(R.color.C_FD5F53));
                stateText.setText(R.string.already_request_send);
                integralNumLayout.setVisibility(View.GONE);
                expressCompanyLayout.setVisibility(View.VISIBLE);
                expressNumberLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                stateText.setTextColor(ResourceUtil.getColor(R.color.C_FD5F53));
                stateText.setText(R.string.already_send);
                integralNumLayout.setVisibility(View.GONE);
                expressCompanyLayout.setVisibility(View.VISIBLE);
                expressNumberLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    //初始化标题栏
    private void initTitleBar() {
        titleBar = (ImageText) findViewById(R.id.titlebar);

        //返回按钮
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {

            @Override
            public void onImageClick(View view) {
                // Only finishes; unlike toFromActivity, it does not remove the activity from
                // Platform's activity list.
                finish();
            }
        });
    }

    //点击取消
    @Override
    public void cancelClick(View view) {

    }

    //确定兑换积分刷新数据源
    @Override
    public void confirmClick(View view) {
        //兑换积分操作请求
        new DollExchangeScoreRequest(doll.getDollId()) {

            @Override
            protected void onSuccess(Result result) {
                // Only the convert dialog uses this activity as its callback, so confirm sends the
                // exchange. The JSON is reparsed and must carry status "OK". On success an event
                // is logged, coins are reloaded, RESULT_OK is set and the screen closes.
                JSONObject json = JSONObject.parseObject(result.getJsonData().toJSONString());
                if (json.containsKey("status")) {
                    status = json.getString("status");
                }
                if ("OK".equals(status)) {
                    VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.MY_DOLL, ResourceUtil.formatString(R.string.convert_integral, new String[]{GlobalConfig.scoreName})}));
                    //刷新娃娃数据
                    DataRefresher.loadCoins(null, true, false);
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.exchange_score_success_hint));
                    setResult(RESULT_OK);
                    toFromActivity();
                } else {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.exchange_score_faild_hint));
                }
            }

            @Override
            protected void onFailed(int errorCode, String message, String remoteMsg) {
                // A failed request shows the server message and leaves the screen open.
                MyController.uiHelper.showToast(remoteMsg);
            }
        }.connect();

    }

    @Override
    public void closeClick(View view) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful return from ReqSendActivity is passed on to this screen's caller as
        // RESULT_OK, and this screen closes.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            toFromActivity();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_convert_integral_dolldetail://兑换积分

                // Conversion waits for confirmation; this activity is the dialog callback, so
                // confirming runs confirmClick.
                new ConfirmDialog.Builder().setTitle(ResourceUtil.formatString(R.string.convert_integral, new String[]{GlobalConfig.scoreName}))
                        .setContent(ResourceUtil.formatString(R.string.convert_integral_dialog_hint, new String[]{GlobalConfig.scoreName}))
                        .setCallback(this).build().show();
                break;
            case R.id.bt_request_send_dolldetail://请求发货

                // The address is fetched before opening the request-send screen; if the response
                // lacks data, shippingAddress keeps its previous value, which may be null.
                new AddressGetRequest() {

                    @Override
                    protected void onSuccess(Result result) {
                        VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.MY_DOLL, ResourceUtil.getString(R.string.request_send)}));
                        JSONObject json = JSONObject.parseObject(result.getResultJson());
                        if (json.containsKey("data")) {
                            String data = json.getString("data");
                            shippingAddress = JSONObject.parseObject(data, ShippingAddressData.class);
                        }
                        //将收货地址信息传递给请求发货界面
                        BaseActivity.putExtra("SHIPPINGASRESS", shippingAddress);
                        // Started for result with REQUEST_CODE so that onActivityResult can close
                        // this screen after a successful request.
                        BaseActivity.postStartActivityForResult(ReqSendActivity.class, REQUEST_CODE);
                    }

                    @Override
                    protected void onFailed(int errorCode, String message, String remoteMsg) {
                        MyController.uiHelper.showToast(remoteMsg);
                    }
                }.connect();
                break;
            case R.id.btn_cancel_mail://取消邮寄

                // Cancel has its own callback, so confirming here sends PostageCancelRequest and
                // not an exchange.
                new ConfirmDialog.Builder().setTitle(ResourceUtil.getString(R.string.cancel_mail)).setContent(ResourceUtil.getString(R.string.cancel_mail_hint4)).setCallback(new DialogCallback() {

                    @Override
                    public void closeClick(View view) {

                    }

                    @Override
                    public void confirmClick(View view) {

                        new PostageCancelRequest(doll.getDollId()) {

                            @Override
                            protected void onSuccess(Result result) {
                                JSONObject json = JSONObject.parseObject(result.getJsonData().toJSONString());
                                if (json.containsKey("status")) {
                                    status = json.getString("status");
                                }
                                if ("OK".equals(status)) {
                                    // On success the doll is set back to status 1 locally and the
                                    // views redrawn, showing convert and send again and hiding the
                                    // cancel layout.
                                    cancelMailButton.setEnabled(false);
                                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.cancel_mail_success));
                                    doll.setShippingStatus(1);
                                    updateStatusViews(doll.getShippingStatus());
                                } else {
                                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.cancel_mail_fail));
                                }
                            }

                            @Override
                            protected void onFailed(int errorCode, String message, String remoteMsg) {
                                MyController.uiHelper.showToast(remoteMsg);
                            }
                        }.connect();
                    }

                    @Override
                    public void cancelClick(View view) {

                    }
                }).build().show();
                break;
        }
    }

    /**
     * stateText is passed to GuideHelper alongside the target; the step callback does nothing.
     */
    private void showGuide(View target) {
        GuideHelper.show(target, stateText, new GuideListener() {
            @Override
            public void onGuideStep(int step) {

            }
        });
    }
}
