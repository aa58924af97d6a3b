/*
 * Lets the signed-in user look up another user by the ID or name typed into the input, and send
 * that user a gift. A tap on the submit view runs submitSearch, which rejects empty input and
 * passes the trimmed text to searchUser. searchUser stops lookups that match the current user and
 * otherwise sends a CoinPusherFindRequest. A found user opens GiftSendDialog through
 * showGiftConfirm, and a successful send shows GiftSuccessDialog, clears the input and reloads
 * coins. currentUser is read once in onCreate and is what isSelf compares against.
 */
package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.coindozer.SJText;

import unnamed.CoinPusherFindRequest;
import unnamed.DataRefresher;
import unnamed.GiftSendDialog;
import unnamed.GiftSuccessDialog;
import unnamed.ImageTextCallbacks;
import unnamed.SuccessFailureCallback;
import unnamed.ResourceUtil;
import unnamed.StringUtil;

public class SendGiftsActivity extends HandleActivity implements View.OnClickListener {

    private User currentUser;//当前登录的用户
    private EditText giftInput;//查找礼物到填写的用户ID或者名称
    private ImageText backView;//返回view
    private SJText submitView;//查找下一步提交view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gifts);
        // Read once here; if it is null, isSelf returns false and every lookup goes to the server.
        currentUser = MyController.baiscData.getActiveUser();
        initView();
    }

    private void initView() {
        backView = (ImageText) findViewById(R.id.cl_back);
        giftInput = (EditText) findViewById(R.id.et_send_gift);
        submitView = (SJText) findViewById(R.id.tv_submit);
        //退出界面
        backView.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View view) {
                toFromActivity();
            }
        });
        // The activity is the click listener itself; onClick routes by view ID, so only the submit
        // view triggers a search.
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_submit:
                submitSearch();
                break;
        }
    }

    /**
     * 提交搜索
     */
    private void submitSearch(){
        // Empty input shows a hint and sends no request; the emptiness check runs on the raw text,
        // before trimming.
        if (!StringUtil.isNotEmpty(giftInput.getText())) {
            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.input_id_serch_hint));
            return;
        }
        searchUser(giftInput.getText().toString().trim());
    }

    /**
     * 查询用户
     */
    private void searchUser(String nickName){
        //判断输入的名称或者id是不是自己自己
        if(isSelf(nickName)){
            MyController.uiHelper.showToast(ResourceUtil.getString(R.string.send_gift_same_name_hint));
            return;
        }
        // The reply's data field is parsed into a User. A null user shows a not-found toast, and a
        // reply without a data field shows nothing. The search event is logged on every success
        // callback, whether or not a user was found.
        new CoinPusherFindRequest(nickName){
            @Override
            protected void onSuccess(Result result) {
                if(result !=null){
                    JSONObject jsonObject = result.getJsonData();
                    if(jsonObject != null && jsonObject.containsKey("data")){
                        String dataJson = jsonObject.getString("data");
                        User user = JSONObject.parseObject(dataJson, User.class);
                        if(user != null){
                            showGiftConfirm(user);
                        }else{
                            MyController.uiHelper.showToast(getString(R.string.find_user_cannot_found));
                        }
                    }
                }
                VrHelper.onEvent(ResourceUtil.formatString(R.string.td_2,
                        new String[]{ResourceUtil.getString(R.string.send_gift), ResourceUtil.getString(R.string.send_gift_search)}));
            }

            @Override
            protected void onFailed(int rCode, String rData, String fReason) {
                MyController.uiHelper.showToast(fReason);
            }
        }.connect();
    }

    /**
     * Returns false whenever loginName is null or empty, so a missing field on the current user
     * never counts as a match.
     */
    public boolean isSameText(String loginName, String input) {
        return StringUtil.isNotEmpty(loginName) ? loginName.equals(input) : false;
    }

    /**
     * 判断输入的userName是否为当前用户的用户名、ID或者手机号
     */
    public boolean isSelf(String userName) {
        boolean isSelf = true;
        // With no current user, nothing counts as self.
        if (currentUser != null) {
            if (isSameText(currentUser.getUserName(), userName)||isSameText(String.valueOf(currentUser.getUserId()), userName)) {
                return isSelf;
            }
            try {
                if (StringUtil.isNotEmpty(userName)) {
                    // Eleven-character input is also tried as a masked phone number: the first
                    // three characters, four asterisks, then the last four, so 13812345678 becomes
                    // 138****5678. That form is compared with the stored cell phone value.
                    if (userName.length() == 11) {
                        StringBuffer temp = new StringBuffer();
                        temp.append(userName.substring(0, 3)).append("****").append(userName.substring(userName.length() - 4, userName.length()));
                        if (isSameText(currentUser.getCellPhone(), temp.toString())) {
                            return isSelf;
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void showGiftConfirm(final User user){
        GiftSendDialog sendDialog = new GiftSendDialog(user, null, new SuccessFailureCallback() {
            @Override
            public void onSuccess(Object result) {
                // The dialog reports success with the remaining currency as an Integer and failure
                // with a message String; these casts depend on that.
                final int remainCurrency = (Integer) result;
                onGiftSent(remainCurrency);
            }

            @Override
            public void onFailure(Object result) {
                String msg = (String) result;
                MyController.uiHelper.showToast(msg);
            }

            // This is not part of the callback interface; it is called only from onSuccess above.
            public void onGiftSent(final int remainCurrency) {
                new GiftSuccessDialog(user, remainCurrency, null).show();
                if (giftInput != null) {
                    giftInput.setText(null);
                }
                DataRefresher.loadCoins(null, false, false);
                VrHelper.onEvent(ResourceUtil.formatString(R.string.td_2, new String[]{ResourceUtil.getString(R.string.my),ResourceUtil.getString(R.string.send_gift_success_confirm)}),String.valueOf(remainCurrency));
            }
        });
        sendDialog.show();
    }
}
