// Stand-in for Banner: pages through its images, turning by itself every few seconds while untouched, and reports taps and touches.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader2;
import unnamed.OnBannerClickListener;

public class Banner extends FrameLayout {
    /**
     * Three seconds here; the library defaults to two.
     */
    private static final int DELAY = 3000;

    private final ViewPager viewPager;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader2 imageLoader;
    private OnBannerClickListener bannerClickListener;
    private OnDispatchTouchListener dispatchTouchListener;

    /** Told of each touch on the banner (down, move, up, cancel) with what its dispatch returned. */
    public interface OnDispatchTouchListener {
        void onActionDown(MotionEvent ev, boolean canDispatch);

        void onActionMove(MotionEvent ev, boolean canDispatch);

        void onActionUp(MotionEvent ev, boolean canDispatch);

        void onActionCancel(MotionEvent ev, boolean canDispatch);
    }

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // From the last image this scrolls back across every page to the first; the
                // library loops on instead.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader2 imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        bannerClickListener = listener;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    /** Shows the images from the first and starts turning. */
    public Banner start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerClickListener != null) {
                            bannerClickListener.onBannerClick(position);
                        }
                    }
                });
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), images.get(position), imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(turn);
        postDelayed(turn, DELAY);
        return this;
    }

    public void setOnDispatchTourchListener(OnDispatchTouchListener listener) {
        dispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(turn);
            postDelayed(turn, DELAY);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (dispatchTouchListener != null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    dispatchTouchListener.onActionDown(ev, handled);
                    break;
                case MotionEvent.ACTION_MOVE:
                    dispatchTouchListener.onActionMove(ev, handled);
                    break;
                case MotionEvent.ACTION_UP:
                    dispatchTouchListener.onActionUp(ev, handled);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    dispatchTouchListener.onActionCancel(ev, handled);
                    break;
            }
        }
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
