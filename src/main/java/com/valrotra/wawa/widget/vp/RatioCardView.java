/*
 * Forces the card to an exact size derived only from the offered height, with the width spec
 * ignored.
 */
package com.valrotra.wawa.widget.vp;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class RatioCardView extends CardView {
    public RatioCardView(Context context) {
        super(context);
    }

    public RatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Width is 0.71 of the height size, truncated, so 1000 gives 710 and 0 gives 0. The height
        // mode is dropped as well, and both results are passed on as EXACTLY.
        int width = (int) (parentHeight * 0.71);
        int height = parentHeight;

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
