/*
 * Shows a dialog telling the user how many free tickets they hold, built from the first entry of
 * the dialog data list. newInstance stores that list as the serializable "data" argument.
 * onCreateView inflates the layout and wires the click handlers. If the list is empty or the first
 * coupon has no free tickets, it closes the dialog and returns no view. Any click opens the
 * explain page, the coupon screen or tag details as chosen, then dismisses the dialog.
 */
package com.valrotra.wawa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.CouponActivity;
import com.valrotra.wawa.activities.TagDetailActivity;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.model.CouponMD;
import com.valrotra.wawa.model.MainDialogData;

import java.util.ArrayList;

import unnamed.StringUtil;
import unnamed.ResourceUtil;

/**
 * Coupon Main Dialog
 */

public class CouponFreeFragment extends MainDialogFragment implements View.OnClickListener{

    private TextView explainText,couponNumText,couponNameText,gotoFreeTagText;
    private RelativeLayout checkCouponLayout;
    private ImageView closeImage;

    /**
     * Set only after onCreateView finds the list non-empty; it stays null when the dialog closed
     * before that point, which is why onClick checks it.
     */
    private CouponMD coupon;

    public static CouponFreeFragment newInstance(ArrayList<MainDialogData> data) {
        CouponFreeFragment fragment = new CouponFreeFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_free, container, false);

        closeImage = (ImageView) view.findViewById(R.id.img_close);
        explainText = (TextView) view.findViewById(R.id.tv_explain);
        checkCouponLayout = (RelativeLayout) view.findViewById(R.id.layout_check_coupon);
        couponNumText = (TextView) view.findViewById(R.id.tv_coupon_num);
        couponNameText = (TextView) view.findViewById(R.id.tv_coupon_name);
        gotoFreeTagText = (TextView) view.findViewById(R.id.tv_goto_free_tag);

        explainText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        checkCouponLayout.setOnClickListener(this);
        gotoFreeTagText.setOnClickListener(this);

        // Listeners are already attached here, but returning null means no view is shown, so
        // closing the dialog is the only visible effect of bad data.
        if(dialogDataList == null || dialogDataList.size() == 0){
            closeDialog();
            return null;
        }

        // Only the first entry is used, and the cast throws a ClassCastException if that entry is
        // not a CouponMD.
        coupon = (CouponMD) dialogDataList.get(0);

        // A count of zero or less, for example 0, closes the dialog because there is no free
        // ticket to announce.
        if(coupon == null || coupon.getFreeTicketCount() <=0){
            closeDialog();
            return null;
        }

        couponNumText.setText(ResourceUtil.formatString(R.string.ticket_num, new String[]{String.valueOf(coupon.getFreeTicketCount())}));
        couponNameText.setText(coupon.getTicketName());
        explainText.setText(ResourceUtil.formatString(R.string.coupon_main_dialog_explain_hint, new String[]{coupon.getTicketName()}));

        return view;
    }

    @Override
    public void onClick(View v) {
        // The close image has no case of its own, so its click skips the switch and only reaches
        // closeDialog below.
        switch (v.getId()) {
            case R.id.tv_explain: {
                // The help page opens only when the coupon carries a non-empty URL, and it is
                // titled with the usage_rule string.
                if (coupon != null && StringUtil.isNotEmpty(coupon.getWhatIsFreeTicketUrl())) {
                    JsSelfCallAndroid.callWeb(coupon.getWhatIsFreeTicketUrl(), ResourceUtil.getString(R.string.usage_rule));
                }
                break;
            }
            case R.id.layout_check_coupon: {
                BaseActivity.postStartActivity(CouponActivity.class);
                break;
            }
            case R.id.tv_goto_free_tag: {
                TagDetailActivity.start();
                break;
            }
        }
        // Runs after every branch, so each click also dismisses the dialog.
        closeDialog();
    }
}
