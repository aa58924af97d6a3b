package com.valrotra.wawa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点指示器：一页一个圆点，当前页的圆点放大并换色，翻页时随手指渐变
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int minRadius;
    private int maxRadius;
    private int spacing;
    private int normalCircleColor;
    private int selectedCircleColor;
    private int currentIndex;
    private float offset;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = (int) (3 * density);
        maxRadius = (int) (5 * density);
        spacing = (int) (8 * density);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        requestLayout();
    }

    /**
     * The selected circle grows to one and a half times this.
     */
    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
        maxRadius = minRadius * 3 / 2;
        requestLayout();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * spacing;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(maxRadius * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * spacing;
        float left = (getWidth() - width) / 2 + maxRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            // 1 for the selected page, 0 for the others, in between while a page is dragged.
            float fraction = 0;
            if (i == currentIndex) {
                fraction = 1 - offset;
            } else if (i == currentIndex + 1) {
                fraction = offset;
            }
            paint.setColor(fraction >= 0.5f ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(left + i * (maxRadius * 2 + spacing), y,
                    minRadius + (maxRadius - minRadius) * fraction, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentIndex = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
