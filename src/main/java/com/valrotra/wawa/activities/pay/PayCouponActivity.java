/*
 * Hosts the coupon fragment, passing the "position" and "coinPrice" intent extras to it as
 * arguments.
 */
package com.valrotra.wawa.activities.pay;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valrotra.showuilib.ui.custom.ImageText;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleFragmentActivity;
import com.valrotra.wawa.fragment.PayCouponFragment;

import unnamed.ImageTextCallbacks;

/**
 * 娃娃卷
 */
public class PayCouponActivity extends HandleFragmentActivity {
    private ImageText titleBar;

    /**
     * Both default to -1 when the intent is missing or lacks the extra, and are forwarded
     * unchanged.
     */
    private int position = -1, coinPrice = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before the layout is set, so they are ready when initViews builds
        // the fragment arguments.
        if (getIntent() != null) {
            position = getIntent().getIntExtra("position", -1);
            coinPrice = getIntent().getIntExtra("coinPrice", -1);
        }

        setContentView(R.layout.activity_pay_coupon);
        initViews();
    }

    private void initViews() {
        titleBar = (ImageText) findViewById(R.id.titlebar);
        titleBar.setLeftImageClickListener(new ImageTextCallbacks.ImageClickListener() {
            @Override
            public void onImageClick(View v) {
                finish();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation, the restored fragment keeps its own arguments, and nothing new is
        // added.
        if (fragmentManager.findFragmentById(R.id.container) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PayCouponFragment payCouponFragment = new PayCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("coinPrice", coinPrice);
        payCouponFragment.setArguments(bundle);
        // A new fragment is added only when the container does not already hold a restored one.
        fragmentTransaction.add(R.id.container, payCouponFragment);
        // The commit goes through even if the activity state was already saved, at the cost of the
        // transaction possibly being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

}
