/*
 * Seek bar that, after the normal drawing, paints an indicator bitmap just below the track at the
 * current progress position. The track width and height are measured on the first draw that sees a
 * non-zero size and then kept. The indicator is scaled to a 26 dp square.
 */
package com.valrotra.wawa.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;

/*
 * 在进度位置下方绘制指示图标的滑动条
 */
public class SJSeekbarSimple extends AppCompatSeekBar {

    /**
     * Decoded separately by each constructor.
     */
    private Bitmap indicatorBitmap ;
    private int trackWidth;
    private int trackHeight;
    private int trackRange;
    private int indicatorWidth ;
    private int indicatorHeight ;
    //滑动圆形绘制区域坐标
    private float thumbX = 0;
    private float thumbY = 0;

    public SJSeekbarSimple(Context context) {
        super(context);
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_indicator_top);
        indicatorWidth=MyController.uiHelper.dp2px(26);
        indicatorHeight=MyController.uiHelper.dp2px(26);
    }

    public SJSeekbarSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_indicator_top);
        indicatorWidth=MyController.uiHelper.dp2px(26);
        indicatorHeight=MyController.uiHelper.dp2px(26);
    }

    public SJSeekbarSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_indicator_top);
        indicatorWidth=MyController.uiHelper.dp2px(26);
        indicatorHeight=MyController.uiHelper.dp2px(26);
    }


    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 进度
        int process = getProgress();
        // 最大进度
        int max = getMax() == 0 ? 1 : getMax();
        // A max of 0 was replaced by 1 above to avoid dividing by zero. The track width is
        // measured once it is non-zero and then cached, so later size changes are not picked up.
        if (trackWidth == 0) {
            trackWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        }
        if (trackHeight == 0) {
            // The indicator's top edge is placed at this height, which is where the bottom padding
            // begins.
            trackHeight = getMeasuredHeight() - getPaddingBottom();
        }

        trackRange = trackWidth;
        // Integer math runs before the result becomes a float, e.g. progress 1, max 3 and width
        // 100 give 33. The value is the indicator's left edge measured from the view's left side,
        // without adding the left padding.
        thumbX = process * trackRange / max ;

        // 绘制滑块
        RectF rt2 = new RectF(thumbX, trackHeight, thumbX + indicatorWidth, trackHeight + indicatorHeight);
        // The whole bitmap is scaled into the 26 dp target rectangle.
        Rect rect = new Rect(0, 0, indicatorBitmap.getWidth(), indicatorBitmap.getHeight());
        canvas.drawBitmap(indicatorBitmap, rect, rt2, null);

    }

}
