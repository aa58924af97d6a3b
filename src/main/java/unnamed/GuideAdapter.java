/*
 * Pages through guide images and ends on a login page. With n images, pages 0 to n-2 show images 0
 * to n-2, and page n-1 shows the login layout instead of the last image. Each page's view is kept
 * in pageViews so destroyItem can remove it by position. Every button and skip link shares one
 * click listener, which must tell them apart by view.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.modules.Constants;

public class GuideAdapter extends PagerAdapter {
    private int[] guideImages;
    private View[] pageViews;
    private View.OnClickListener clickListener;

    public GuideAdapter(int[] guideImages, View.OnClickListener clickListener) {
        this.guideImages = guideImages;
        // One slot per image, filled as each page is built and read back in destroyItem.
        pageViews = new View[guideImages.length];
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // For example, with 4 images, positions 0 to 2 get guide images and position 3 gets the
        // login page.
        if (position == pageViews.length - 1) {
            view = View.inflate(container.getContext(), R.layout.activity_select_login, null);
            Button accLoginBtn = (Button) view.findViewById(R.id.accLoginBtn);
            // The account login button is hidden when Constants.USER_LOGIN_USE is false, but it
            // still gets the listener.
            if (!Constants.USER_LOGIN_USE) {
                accLoginBtn.setVisibility(View.GONE);
            }
            accLoginBtn.setOnClickListener(clickListener);
            view.findViewById(R.id.bt_selecelogin_wx).setOnClickListener(clickListener);
            view.findViewById(R.id.tv_bottom_hint).setOnClickListener(clickListener);
            pageViews[position] = view;
        } else {
            view = View.inflate(container.getContext(), R.layout.layout_adapter_guide, null);
            // Only guide pages check for a null listener; the login page passes it on as given.
            if(clickListener != null) {
                view.findViewById(R.id.tv_guide_skip).setOnClickListener(clickListener);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide_pic);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(guideImages[position]);
            pageViews[position] = view;
        }
        container.addView(view);
        return view;
    }
}
