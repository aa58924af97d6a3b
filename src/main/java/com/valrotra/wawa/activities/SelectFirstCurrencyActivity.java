/*
 * Screen where the user picks whether coins or score are spent first. It starts from the active
 * user's stored currency type, defaulting to coin when there is no user. Tapping the option not
 * currently stored sends a UserConfigSetRequest. Only after the server answers OK does it update
 * the in-memory user and profile, save the profile and close.
 */
package com.valrotra.wawa.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.room.proto.Wawaji;

import unnamed.ImageTextCallbacks;
import unnamed.UserConfigSetRequest;

/**
 * 选择优先支付币种界面
 */

public class SelectFirstCurrencyActivity extends HandleFragmentActivity implements View.OnClickListener {

    RadioGroup radioGroup;
    /**
     * Both references are taken once in onCreate; saveCurrency applies the server's answer only if
     * both are non-null.
     */
    private UserProfile userProfile;
    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_first_currency);
        userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        currentUser = MyController.baiscData.getActiveUser();

        ImageText title = (ImageText) findViewById(R.id.cl_setting_back);
        title.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.rg_select_first_currency);
        RadioButton rbCurreny = (RadioButton) findViewById(R.id.rb_coin_currency);
        RadioButton rbCurreny2 = (RadioButton) findViewById(R.id.rb_score_currency);

        rbCurreny.setText(GlobalConfig.coinName);
        rbCurreny2.setText(GlobalConfig.scoreName);
        // setCompoundDrawables draws with the bounds as given, so they must be set explicitly;
        // here they make a 19dp square.
        Drawable drawable = getResources().getDrawable(R.drawable.sele_circle);
        drawable.setBounds(0, 0, dpToPx(19), dpToPx(19));
        // 把图片添加到Button右侧
        rbCurreny.setCompoundDrawables(null, null, drawable, null);

        // Each button gets its own drawable instance, so the two buttons do not share one
        // drawable's selection state.
        Drawable drawable2 = getResources().getDrawable(R.drawable.sele_circle);
        drawable2.setBounds(0, 0, dpToPx(19), dpToPx(19));

        rbCurreny2.setCompoundDrawables(null, null, drawable2, null);

        rbCurreny2.setOnClickListener(this);
        rbCurreny.setOnClickListener(this);

        // The initial check mirrors the stored currency type: coin is checked for Coin, and score
        // for any other type.
        if (currentUser != null) {
            if (GlobalType.getCurrencyType(currentUser.getCurrencyType()) == Wawaji.CurrencyType.Coin) {
                radioGroup.check(R.id.rb_coin_currency);
            } else {
                radioGroup.check(R.id.rb_score_currency);
            }
        }else{
            radioGroup.check(R.id.rb_coin_currency);
        }

    }

    /**
     * newCurrency is the protobuf enum number that is sent to the server and stored locally. A
     * failed request changes nothing and shows no message. A reply whose status is not "OK",
     * compared ignoring case, is ignored the same way.
     */
    private void saveCurrency(final int newCurrency) {
        UserConfigSetRequest currencyRequest = new UserConfigSetRequest(newCurrency, true) {

            @Override
            protected void onSuccess(Result result) {
                String status = result.getJsonData().getString("status");
                if (status.equalsIgnoreCase("OK")) {
                    if (currentUser == null || userProfile == null) {
                        return;
                    }
                    currentUser.setCurrencyType(newCurrency);
                    userProfile.setPayCurrencyType(newCurrency);
                    // The group is checked again from the updated value so the screen matches what
                    // was saved before it closes.
                    if (GlobalType.getCurrencyType(currentUser.getCurrencyType()) == Wawaji.CurrencyType.Coin) {
                        radioGroup.check(R.id.rb_coin_currency);
                    } else {
                        radioGroup.check(R.id.rb_score_currency);
                    }
                    ConfigsManager.getInstance().saveUserProfile(userProfile);
                    finish();
                }
            }

            @Override
            protected void onFailed(int errorCode, String msg, String detail) {
            }
        };
        currencyRequest.connect();
    }

    /**
     * applyDimension returns a float pixel value and the cast truncates it. Example: density 3.0
     * gives 19dp = 57px, and density 1.5 gives 28.5, stored as 28.
     */
    private int dpToPx(int dp) {
        //获取显示metrics
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        //根据metrics，将dp转换成px
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }


    @Override
    public void onClick(View v) {

        // A request goes out only when the tapped currency differs from the stored one, so tapping
        // the current choice sends nothing. Without an active user, nothing is sent either.
        switch (v.getId()) {
            case R.id.rb_coin_currency:

                if (currentUser != null) {
                    if (GlobalType.getCurrencyType(currentUser.getCurrencyType()) != Wawaji.CurrencyType.Coin) {
                        saveCurrency(Wawaji.CurrencyType.Coin.getNumber());
                    }
                }
                break;

            case R.id.rb_score_currency:

                if (currentUser != null) {
                    if (GlobalType.getCurrencyType(currentUser.getCurrencyType()) != Wawaji.CurrencyType.Score) {
                        saveCurrency(Wawaji.CurrencyType.Score.getNumber());
                    }
                }
                break;
            default:
                break;
        }
    }


}
