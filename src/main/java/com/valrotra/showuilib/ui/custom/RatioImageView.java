package com.valrotra.showuilib.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片宽高比定高的图片：高度不固定时，高度随宽度按图片比例变化
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Only a height that is not fixed follows the picture. A drawable without an intrinsic
        // size (-1 or 0) keeps the normal measure, which also avoids dividing by zero.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && drawable != null
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = getMeasuredWidth();
            // Example: width 300 and a 400x200 picture give 300 * 200 / 400 = 150. resolveSize
            // still caps this by an AT_MOST height.
            setMeasuredDimension(width, resolveSize(width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth(), heightMeasureSpec));
        }
    }
}
