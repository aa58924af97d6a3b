/*
 * Header view for a doll detail screen showing a head image, a name, a time and a grasp-state
 * text. Callers fill it through the setters after construction; each setter writes straight into
 * one bound child view, so the calls can come in any order and be repeated.
 */
package com.valrotra.wawa.widget.dolldetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.wawa.R;

import unnamed.GlideUtil;
import unnamed.ResourceUtil;

public class DollDetailTopTitle extends RelativeLayout {

    private ImageView headImg;
    private TextView nameText;
    private TextView timeText;
    private TextView graspStateText;

    /**
     * The two-argument constructor inflates the layout and binds the child views; the setters
     * below need those views.
     */
    public DollDetailTopTitle(Context context) {
        this(context, null);
    }

    public DollDetailTopTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View root = LayoutInflater.from(context).inflate(R.layout.item_dolldetail_toptitle, this, true);

        this.headImg = root.findViewById(R.id.img_dollhead_dolldetail);
        this.nameText = root.findViewById(R.id.tv_dollname_dolldetail);
        this.timeText = root.findViewById(R.id.tv_dolltime_dolldetail);
        this.graspStateText = root.findViewById(R.id.tv_graspstate_dolldetail);
    }

    /**
     * The URL, the x114 dimension and the image view are handed to GlideUtil.displayWithSize; this
     * class does no image loading of its own.
     */
    public void setHeadImg(String imgUrl) {
        GlideUtil.displayWithSize(imgUrl
                , ResourceUtil.getDimen(R.dimen.x114), headImg);
    }

    /**
     * String concatenation turns a null name into the text "null" rather than throwing.
     */
    public void setName(@Nullable String str) {
        nameText.setText("" + str);
    }

    /**
     * The time view is made visible on every call, so the time shows even if the inflated layout
     * starts it hidden or gone.
     */
    public void setTime(@Nullable String timeStr) {
        timeText.setVisibility(VISIBLE);
        timeText.setText("" + timeStr);
    }

    /**
     * Unlike the other text setters, the status is passed unchanged, so null clears the text
     * instead of showing "null".
     */
    public void setGraspStatus(@Nullable String status) {
        graspStateText.setText(status);
    }
}
