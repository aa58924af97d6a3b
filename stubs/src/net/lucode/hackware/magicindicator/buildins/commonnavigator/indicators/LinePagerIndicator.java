// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.PagerIndicator;

public class LinePagerIndicator extends View implements PagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<Rect> titles = Collections.emptyList();
    private List<Integer> colors;
    private Interpolator endInterpolator = new LinearInterpolator();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float xOffset;
    private float yOffset;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /** The line's width in MODE_EXACTLY. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** How far the line stays in from the title's edges (not in MODE_EXACTLY). */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    /** How far the line stays up from the bottom. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    /** Eases the leading end of the line while it slides. */
    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        titles = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0;
        invalidate();
    }

    private float[] edges(Rect title) {
        float center = title.exactCenterX();
        float half;
        if (mode == MODE_EXACTLY) {
            half = lineWidth / 2;
        } else {
            // MODE_MATCH_EDGE and MODE_WRAP_CONTENT get the same edges here; the library sizes
            // MODE_WRAP_CONTENT to the title's text, not its whole bounds.
            half = title.width() / 2f - xOffset;
        }
        return new float[]{center - half, center + half};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty() || position >= titles.size()) {
            return;
        }
        float[] from = edges(titles.get(position));
        float[] to = edges(titles.get(Math.min(position + 1, titles.size() - 1)));
        float start = from[0] + (to[0] - from[0]) * positionOffset;
        float end = from[1] + (to[1] - from[1]) * endInterpolator.getInterpolation(positionOffset);
        line.set(start, getHeight() - yOffset - lineHeight, end, getHeight() - yOffset);
        if (colors != null && !colors.isEmpty()) {
            // The colour steps per position in this stub; the library blends neighbouring colours
            // as positionOffset runs.
            paint.setColor(colors.get(position % colors.size()));
        }
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
