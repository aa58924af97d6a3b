package com.valrotra.wawa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots for a pager, the current page's larger and in the selected colour.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maxRadius;
    private final int spacing;
    private int minRadius;
    private int circleCount;
    private int normalCircleColor;
    private int selectedCircleColor;
    private int currentIndex;
    private float offset;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        maxRadius = (int) (8 * density);
        // minRadius can be changed later through its setter; maxRadius and spacing stay fixed
        // after construction.
        minRadius = (int) (4 * density);
        spacing = (int) (8 * density);
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
        invalidate();
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // Width depends on the count, so the view is measured again rather than only redrawn.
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
        // For example, 3 dots at density 2: 3 * 32 + 2 * 16 = 128 px. With zero dots the width is
        // 0.
        int width = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * spacing;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(maxRadius * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This centres the row and places i = 0 at its first dot's centre. With no dots the loop
        // draws nothing.
        float start = (getWidth() - (circleCount * maxRadius * 2 + (circleCount - 1) * spacing)) / 2f + maxRadius;
        for (int i = 0; i < circleCount; i++) {
            // While the pager scrolls, the current dot shrinks as the next one grows. At offset
            // 0.3 they weigh 0.7 and 0.3, and the colour changes hands at 0.5.
            float weight = i == currentIndex ? 1 - offset : i == currentIndex + 1 ? offset : 0;
            paint.setColor(weight >= 0.5f ? selectedCircleColor : normalCircleColor);
            // For example, min 8, max 16, weight 0.7 gives 13.6 px.
            canvas.drawCircle(start + i * (maxRadius * 2 + spacing), getHeight() / 2f,
                    minRadius + (maxRadius - minRadius) * weight, paint);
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
