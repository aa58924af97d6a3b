/*
 * Shows a coin balance label next to a pay icon, both inflated from one layout. Callers push the
 * balance through setBalanceText, which hands the update to the main thread, and they toggle the
 * icon with setPayIconVisible. The child views are looked up once during construction, so every
 * constructor goes through initView before any setter can run.
 */
package com.valrotra.wawa.activities.room.coindozer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;

import unnamed.StringUtil;

public class CoinBalanceView extends FrameLayout {
    private TextView balanceText;
    private ImageView payIcon;

    public CoinBalanceView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CoinBalanceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoinBalanceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_show_coin_balance, this);
        balanceText = (TextView) findViewById(R.id.tv_coin_balance);
        payIcon = (ImageView) findViewById(R.id.img_to_pay);
    }

    /**
     * Null or empty text is ignored, so the label keeps its previous value instead of being
     * cleared. Non-empty text is posted to the main thread, which lets callers on worker threads
     * use this method.
     */
    public void setBalanceText(final String text) {
        if (StringUtil.isNotEmpty(text)) {
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    balanceText.setText(text);
                }
            });
        }
    }

    public TextView getTextView() {
        return balanceText;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon also gives up its layout space.
     */
    public void setPayIconVisible(boolean visible) {
        if (payIcon != null) {
            payIcon.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
