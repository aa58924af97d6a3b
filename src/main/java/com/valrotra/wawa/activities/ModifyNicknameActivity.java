/*
 * Edits the active user's nickname: the field is prefilled, validated on submit and sent with
 * UpdateNickNameRequest. getNicknameLength weighs the text so that each character matching
 * nicknamePattern counts 2 and every other character counts 1. A request is sent only when that
 * weighted length is between 6 and 16. On success the new name is written into the cached active
 * user and the screen goes back; on failure the server's text is shown and
 * AccountUtils.onLoginInvalid is called.
 */
package com.valrotra.wawa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.regex.Pattern;

import unnamed.UpdateNickNameRequest;
import unnamed.AccountUtils;
import unnamed.ImageTextCallbacks;
import unnamed.LoginHelper;

/**
 * 修改昵称
 */
public class ModifyNicknameActivity extends HandleActivity {

    /**
     * 标题栏
     **/
    private ImageText titleBar;
    /**
     * 完成按钮
     **/
    private Button submitButton;
    /**
     * 昵称编辑框
     **/
    private EditText nicknameEdit;
    /**
     * 清除文字按钮
     **/
    private ImageView clearButton;
    /**
     * 父视图
     **/
    private RelativeLayout rootLayout;
    /**
     * 当前活跃用户
     **/
    private User activeUser;
    /**
     * 昵称长度
     **/
    private final int maxLength = 16;
    /**
     * 中文正则表达式
     **/
    private String nicknamePattern = "^[\u4e00-\u9fa5]$";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        activeUser = MyController.baiscData.getActiveUser();
        titleBar = (ImageText) findViewById(R.id.cl_nickname_back);
        submitButton = (Button) findViewById(R.id.clbt_nickname_submit);
        nicknameEdit = (EditText) findViewById(R.id.et_modify_nickname);
        if(activeUser!=null) {
            nicknameEdit.setText(activeUser.getNickName());
        }
        clearButton = (ImageView) findViewById(R.id.iv_nickname_cancel);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_modify_nickname);
        // Tapping empty space in the root layout makes the nickname field focusable and gives it
        // focus again.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nicknameEdit.setFocusable(true);
                nicknameEdit.setFocusableInTouchMode(true);
                nicknameEdit.requestFocus();
                nicknameEdit.requestFocusFromTouch();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clear button empties the field only when its raw character count is at most
                // maxLength; longer text is left in place.
                if (nicknameEdit.getText().length()<=maxLength){
                    nicknameEdit.getText().clear();
                }
            }
        });
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                toFromActivity();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The active user is read again at submit time; if there is none,
                // LoginHelper.abnormalExit is called and no request is sent.
                User user = MyController.baiscData.getActiveUser();
                if (user == null) {
                    LoginHelper.abnormalExit();
                    return;
                }
                if (StringUtils.isEmpty(nicknameEdit.getText().toString())) {
                    MyController.uiHelper.showToast(ModifyNicknameActivity.this.getResources().getString(R.string.nickname_not_null));
                    return;
                }
                // The weighted length must lie between 6 and 16. For example, two ideographs plus
                // three letters count 2+2+1+1+1 = 7 and pass, while three letters alone count 3
                // and are rejected with a toast that quotes the count.
                if (getNicknameLength(nicknameEdit.getText().toString()) > maxLength ||
                        getNicknameLength(nicknameEdit.getText().toString()) < 6) {
                    MyController.uiHelper.showToast(ModifyNicknameActivity.this.getResources()
                            .getString(R.string.input_nickname_bit) + getNicknameLength(nicknameEdit.getText().toString()) + ModifyNicknameActivity.this.getResources().getString(R.string.nickname_length_is_over));
                    return;
                }
                final String nickname = nicknameEdit.getText().toString();
                new UpdateNickNameRequest(nickname) {
                    @Override
                    protected void onSuccess(Result result) {
                        // activeUser is the instance captured in onCreate, so success mutates that
                        // object and stores it back as the active user.
                        activeUser.setNickName(nickname);
                        MyController.baiscData.setActiveUser(activeUser);
                        MyController.uiHelper.showToast(ModifyNicknameActivity.this.getResources().getString(R.string.modify_success));
                        toFromActivity();
                    }

                    @Override
                    protected void onFailed(int code, String message, String showText) {
                        MyController.uiHelper.showToast(showText);
                        AccountUtils.onLoginInvalid(message, showText, false);
                    }
                }.connect();
            }
        });
        // The field is filled again and the cursor moved to the end, so typing continues after the
        // current nickname.
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            nicknameEdit.setText(user.getNickName());
            nicknameEdit.setSelection(nicknameEdit.getText().length());
        }
    }

    /**
     * 判断输入字符是否为中文字符
     *
     * @param str 输入字符
     * @return 结果
     */
    private boolean isChineseChar(String str) {
        // nicknamePattern is anchored with ^ and $ and holds a single character class, so it
        // matches only a one-character string in the range U+4E00 to U+9FA5; callers pass one
        // character at a time.
        Pattern pattern = Pattern.compile(nicknamePattern);
        return pattern.matcher(str).find();
    }

    /**
     * @param value 输入字符
     * @return 输入字符长度
     */
    private int getNicknameLength(String value) {
        // Walks the string one UTF-16 char at a time. A character outside the Basic Multilingual
        // Plane is two chars that each count 1, so it adds 2. For example, "abc" gives 3 and two
        // ideographs give 4.
        int valueLength = 0;
        for (int i = 0; i < value.length(); i++) {
            //获取一个字符
            String temp = value.substring(i, i + 1);
            //判断是否为中文字符
            if (isChineseChar(temp)) {
                //中文字符长度为2
                valueLength += 2;
            } else {
                //其他字符长度为1
                valueLength += 1;
            }
        }
        return valueLength;
    }

}
