/*
 * Shows a dismissible promotional banner whose image, close icon and tap behaviour all come from a
 * BannerMain.DataBean. Callers pass a bean to showBanner, which stores it and redraws. The stored
 * bean is read again when the image is tapped, so a tap always acts on the most recently shown
 * banner. Image taps are throttled per view id, may be reported as an analytics event, and are
 * routed by the bean's type to JsSelfCallAndroid. Taps on the close icon only hide the layout.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.bumptech.glide.Glide;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.model.BannerMain;
import com.valrotra.wawa.model.ClickPicType;

import unnamed.ActionThrottle;
import unnamed.GlideUtil;
import unnamed.ResourceUtil;

public class HomeActivitiesView extends RelativeLayout implements View.OnClickListener {

    /**
     * Set only by the two-argument constructor and used for Glide loads; the one-argument
     * constructor leaves this and the view fields unset.
     */
    private Context context;
    private RelativeLayout activityLayout;
    private ImageView closeButton;
    private ImageView activityImage;
    /**
     * Banner currently shown; null until showBanner is first called.
     */
    private BannerMain.DataBean bannerData;

    public HomeActivitiesView(Context context) {
        super(context);
    }

    /**
     * Inflates the layout into this view and registers this view as the click listener for both
     * the banner image and its close icon.
     */
    public HomeActivitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_activities_view, this, true);
        activityLayout = (RelativeLayout) findViewById(R.id.activity_layout);
        closeButton = (ImageView) findViewById(R.id.btn_activity_close);
        activityImage = (ImageView) findViewById(R.id.activity_img);

        closeButton.setOnClickListener(this);
        activityImage.setOnClickListener(this);
    }

    public void showBanner(BannerMain.DataBean b) {
        bannerData = b;
        refreshBanner();
    }

    /**
     * Hides the whole layout when there is no bean or its picture path is empty; otherwise shows
     * it and loads both images. A path without an http or https scheme is appended to the master
     * resources URL, so "img/a.png" becomes that base URL followed by "img/a.png".
     */
    private void refreshBanner() {
        if (bannerData == null || TextUtils.isEmpty(bannerData.getPicPath())) {
            activityLayout.setVisibility(GONE);
        } else {
            activityLayout.setVisibility(VISIBLE);
            String picPath = bannerData.getPicPath();
            // relative paths are served from the master resources host
            if( picPath.startsWith("http://") || picPath.startsWith("https://") ) {
            	Glide.with(context).load(bannerData.getPicPath()).into(activityImage);
            } else {
            	Glide.with(context).load(Platform.getInstance().getMasterResourcesUrl()+bannerData.getPicPath()).into(activityImage);
            }
            
            GlideUtil.display(bannerData.getClosePicPath(), closeButton);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_img:
                // Repeated taps on the same view id inside the throttle window are dropped before
                // any analytics event or navigation happens.
                if (ActionThrottle.isRepeatedCall(v.getId())) {
                    return;
                }
                if( bannerData == null ) return ;

                int type = bannerData.getType();
                boolean useOutJs = ( bannerData.getUseOutJs() == 1 );

                // The analytics event fires only for the banner whose title equals the
                // happy_niudan string, and it carries the active user's id when a user is logged
                // in.
                if( ResourceUtil.getString(R.string.happy_niudan).equals(bannerData.getTitle()) ) {
                	User user = MyController.baiscData.getActiveUser();
                	if( user != null )
                		VrHelper.onEvent(ResourceUtil.format(ResourceUtil.getString(R.string.happy_niudan)+"banner点击", new String[0]), String.valueOf(user.getUserId()));
                	else
                		VrHelper.onEvent(ResourceUtil.format(ResourceUtil.getString(R.string.happy_niudan)+"banner点击", new String[0]));
                }

                // The web types differ only in the fourth and fifth flags passed to callWeb: the
                // share variants pass true as the fourth, and the not-full variants pass true as
                // the fifth. ENTERROOM and any unmatched type do nothing.
                if (type == ClickPicType.CALLWEB.getType()) {
                    JsSelfCallAndroid.callWeb(bannerData.isRandom(), bannerData.getDetails(), bannerData.getTitle(), false, false, useOutJs);
                } else if (type == ClickPicType.CALLPAGE.getType()) {
                    JsSelfCallAndroid.callPage(bannerData.getDetails());
                } else if (type == ClickPicType.ENTERROOM.getType()) {
                    //todo 进入房间
                } else if (type == ClickPicType.CALLWEBANDSHARE.getType()) {
                    JsSelfCallAndroid.callWeb(bannerData.isRandom(), bannerData.getDetails(), bannerData.getTitle(), true, false, useOutJs);
                } else if (type == ClickPicType.CALLWEBNOTFULL.getType()) {
                    JsSelfCallAndroid.callWeb(bannerData.isRandom(), bannerData.getDetails(), bannerData.getTitle(), false, true, useOutJs);
                } else if (type == ClickPicType.CALLWEBANDSHARENOTFULL.getType()) {
                    JsSelfCallAndroid.callWeb(bannerData.isRandom(), bannerData.getDetails(), bannerData.getTitle(), true, true, useOutJs);
                }
                break;
            case R.id.btn_activity_close:
                // Only hides the layout; bannerData is kept, and the next showBanner call makes
                // the banner visible again.
                activityLayout.setVisibility(GONE);
                break;
        }
    }
}
