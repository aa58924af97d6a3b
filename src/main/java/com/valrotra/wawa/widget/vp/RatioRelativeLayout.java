/*
 * Forces the layout to an exact size derived only from the offered height, with the width spec
 * ignored.
 */
package com.valrotra.wawa.widget.vp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {
    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Width is 0.71 of the height size, truncated, so 200 gives 142 and 0 gives 0. Whatever
        // mode the parent sent, both sizes are passed on as EXACTLY.
        int width = (int) (parentHeight * 0.71);
        int height = parentHeight;

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
