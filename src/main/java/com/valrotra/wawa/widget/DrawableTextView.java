package com.valrotra.wawa.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带一张图片的文字，图片可放在文字的左、上、右、下，并可指定大小
 */
public class DrawableTextView extends TextView {

    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;

    private Drawable drawable;
    private int drawablePosition = LEFT;
    private int drawableWidth;
    private int drawableHeight;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableSrc(Drawable drawable) {
        this.drawable = drawable;
        applyDrawable();
    }

    public void setDrawablePosition(int position) {
        drawablePosition = position;
        applyDrawable();
    }

    /**
     * A width or height of 0 keeps the picture's own size.
     */
    public void setDrawableWidth(int width) {
        drawableWidth = width;
        applyDrawable();
    }

    public void setDrawableHeight(int height) {
        drawableHeight = height;
        applyDrawable();
    }

    /**
     * The setters may be called in any order; each one reapplies, and nothing shows until a
     * drawable is set.
     */
    private void applyDrawable() {
        if (drawable == null) {
            return;
        }
        // Only a positive size overrides; 0 or a negative value falls back to the drawable's own
        // size.
        int width = drawableWidth > 0 ? drawableWidth : drawable.getIntrinsicWidth();
        int height = drawableHeight > 0 ? drawableHeight : drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size reports -1, so it is clamped to 0 rather than given
        // negative bounds.
        drawable.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
        // A position other than LEFT, TOP, RIGHT or BOTTOM clears all four slots, so no picture is
        // shown.
        setCompoundDrawables(drawablePosition == LEFT ? drawable : null,
                drawablePosition == TOP ? drawable : null,
                drawablePosition == RIGHT ? drawable : null,
                drawablePosition == BOTTOM ? drawable : null);
    }
}
