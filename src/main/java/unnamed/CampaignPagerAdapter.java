/*
 * Builds one ViewPager page per campaign entry. instantiateItem inflates a page layout and fills
 * it from the entry, which it casts to RewardCampaignMD. It picks one of three background
 * drawables by template type and shows a detail button whose click action depends on the jump
 * type. The inflated view is both added to the container and returned as the page key, which is
 * what isViewFromObject and destroyItem rely on. The view fields are overwritten on each call, so
 * they refer to the most recently built page.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.js.JsSelfCallAndroid;
import com.valrotra.wawa.model.MainDialogData;
import com.valrotra.wawa.model.RewardCampaignMD;

import java.util.List;

public class CampaignPagerAdapter extends PagerAdapter {

    /**
     * Kept by reference; a null list gives a count of zero.
     */
    private List<MainDialogData> campaigns;


    /**
     * Reassigned on every instantiateItem call, so these hold the views of the last page built,
     * not of the page being shown.
     */
    private ImageView bgImage;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private TextView detailButton;


    public CampaignPagerAdapter(List<MainDialogData> list) {
        this.campaigns = list;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = null;
        // backgroundResIds is a field initializer, so it is already set when the constructor body
        // runs, even though it is declared at the end of the class.
        if(backgroundResIds!=null && backgroundResIds.length >0){
            if(campaigns!=null && campaigns.get(position)!=null){

                // Each entry must be a RewardCampaignMD, or this cast throws ClassCastException.
                final RewardCampaignMD rewardCampaign  = (RewardCampaignMD) campaigns.get(position) ;
                if (rewardCampaign != null) {
                    // Inflated without a parent and attached only at container.addView below.
                    view = LayoutInflater.from(
                            Platform.getInstance().getTopActivity()).inflate(
                            R.layout.item_campaign_vp, null, false);

                    bgImage = (ImageView) view.findViewById(R.id.img_bg);
                    titleView = (TextView) view.findViewById(R.id.tv_title_campaign);
                    timeView = (TextView) view.findViewById(R.id.tv_time_range_campaign);
                    contentView = (TextView) view.findViewById(R.id.tv_content_campaign);
                    detailButton = (TextView) view.findViewById(R.id.tv_detail_campaign);

                    // An in-range template type picks its own background, for example 1 gives
                    // campaign_bg2. Out-of-range values such as -1 or 5 fall back to campaign_bg1.
                    if(rewardCampaign.getTemplateType()>=0 && rewardCampaign.getTemplateType() < backgroundResIds.length){
                        bgImage.setImageResource(backgroundResIds[rewardCampaign.getTemplateType()]);

                    }else{
                        bgImage.setImageResource(backgroundResIds[0]);
                    }

                    titleView.setText(rewardCampaign.getTitle());
                    contentView.setText(rewardCampaign.getContent());

                    // scrollable
                    contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

                    timeView.setText(rewardCampaign.getTime());

                    // Hidden by default, and made visible only for jump types 2, 3 and 4.
                    detailButton.setVisibility(View.GONE);
                    //判断是否显示更多

                    if(rewardCampaign.getJumpType()==2 || rewardCampaign.getJumpType() ==4 || rewardCampaign.getJumpType() ==3){
                        detailButton.setVisibility(View.VISIBLE);

                        // On click, type 2 opens the URL with the title through callWeb and type 4
                        // goes through callPage. Type 3 calls the six-argument callWeb with fixed
                        // flags.
                        detailButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(rewardCampaign.getJumpType()==2){
                                    JsSelfCallAndroid.callWeb(rewardCampaign.getJumpUrl(),rewardCampaign.getTitle());
                                }else  if(rewardCampaign.getJumpType() ==4){
                                    JsSelfCallAndroid.callPage(rewardCampaign.getJumpUrl());
                                }else if(rewardCampaign.getJumpType() ==3 ){
                                    JsSelfCallAndroid.callWeb(false,rewardCampaign.getJumpUrl(), rewardCampaign.getTitle(), true, false, false);
                                }
                                else{
                                    detailButton.setVisibility(View.GONE );
                                }
                            }
                        });
                    }


                    // Only a fully built page is added. When the entry is null, nothing is added
                    // and null is returned as the key.
                    container.addView(view);
                }

            }
        }

        return view;
    }

    @Override
    public int getCount() {
        return campaigns == null ? 0 : campaigns.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the views themselves, so identity is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }


    /**
     * Indexed by RewardCampaignMD template type in instantiateItem; index 0 is the fallback.
     */
    private int[] backgroundResIds = {
            R.drawable.campaign_bg1,
            R.drawable.campaign_bg2,
            R.drawable.campaign_bg3

    };
}
