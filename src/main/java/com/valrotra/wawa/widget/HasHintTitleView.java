/*
 * Clip-style pager title that draws a small filled dot near its upper right while hasHint is true,
 * which is the default. setHasHint redraws only when the value changes.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.valrotra.wawa.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import unnamed.ResourceUtil;

public class HasHintTitleView  extends ClipPagerTitleView
{
    private Paint paint = new Paint();
    private boolean hasHint = true;

    public HasHintTitleView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        if (paint != null) {
            paint.setColor(ResourceUtil.getColor(R.color.C_F85F6C));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hasHint) {
            // Integer division sets the centre. A 100 by 60 px title puts it at x 71 (100/3*2+5)
            // and y 20, with the x10 dimension as the radius.
            canvas.drawCircle(getMeasuredWidth() / 3 * 2+5, getMeasuredHeight()/3*1, ResourceUtil.getDimensionPixelSize(R.dimen.x10), paint);
        }
    }

    public boolean isHasHint() {
        return hasHint;
    }

    public void setHasHint(boolean hasHint) {
        if (this.hasHint != hasHint) {
            this.hasHint = hasHint;
            this.invalidate();
        }
    }
}
