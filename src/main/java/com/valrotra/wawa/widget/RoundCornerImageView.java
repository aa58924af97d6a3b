/*
 * Image view that clips its drawing to a rounded rectangle. The corner radius is read in dp from
 * the RoundCornerImageView attributes (default 12) and converted to pixels once in the
 * constructor. onLayout caches the view size, and onDraw builds the clip path from those cached
 * values before the image is drawn.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.valrotra.wawa.R;

/**
 * 支持圆角图片
 */
public class RoundCornerImageView extends AppCompatImageView {

    private int cornerRadiusDp;
    private int cornerRadiusPx;
    private int viewWidth;
    private int viewHeight;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clipping to a path is not supported on hardware-accelerated canvases before API 18, so
        // on older devices this view is drawn in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // Index 0 of the styleable is the radius in dp; 12 is used when the attribute is absent.
        cornerRadiusDp = ta.getInteger(0, 12);
        cornerRadiusPx = dpToPx(context, cornerRadiusDp);
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping is skipped while the size is still unknown (0) or not larger than the radius,
        // so such views draw with square corners.
        if (viewWidth > cornerRadiusPx && viewHeight > cornerRadiusPx) {
            Path path = new Path();
            //顶边
            path.moveTo(cornerRadiusPx, 0);
            // Each corner is a quadratic curve whose control point is the corner itself, e.g. with
            // width 100 and radius 12 the top edge runs to x 88, then curves through (100, 0) to
            // (100, 12).
            path.lineTo(viewWidth - cornerRadiusPx, 0);
            //右上
            path.quadTo(viewWidth, 0, viewWidth, cornerRadiusPx);
            //右边
            path.lineTo(viewWidth, viewHeight - cornerRadiusPx);
            //右下
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadiusPx, viewHeight);
            //底边
            path.lineTo(cornerRadiusPx, viewHeight);
            //左下
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadiusPx);
            //左边
            path.lineTo(0, cornerRadiusPx);
            //左上
            path.quadTo(0, 0, cornerRadiusPx, 0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 10 dp at density 2.625
        // gives 26.25 + 0.5, which truncates to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // Uses the same rounding in the other direction, e.g. 27 px at density 2.625 gives about
        // 10.29 + 0.5, which truncates to 10.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
 }
