/*
 * Draws a translucent dark overlay across the whole screen, with soft-edged transparent cutouts
 * over guide items. setDate must run first. It merges every item's bounds into one union
 * rectangle, works out a padding wide enough to reach each screen edge from that union, and builds
 * a mask bitmap the size of the union filled with the overlay color. onDraw then erases each
 * item's shape from the mask, draws the mask at the union's position, and covers everything
 * outside the union with one thick stroked rectangle.
 */
package com.valrotra.wawa.widget.highlight_guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;

import java.util.List;

import unnamed.GuideItem;
import unnamed.ResourceUtil;

public class GuideView extends RelativeLayout {

    private Paint maskPaint;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private RectF highlightBounds;  //高亮的区域
    private float highlightPadding; //高亮区域的边缘
    private List<GuideItem> guideItems;
    private PorterDuffXfermode clearXfermode;

    public GuideView(Context context) {
        super(context);
        initPaints();
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(ResourceUtil.getColor(R.color.C_CC000000));
        // The inner blur with radius 10 softens the edges of every erased shape and of the outer
        // stroke.
        maskPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));
        highlightBounds = new RectF();
        // Being clickable lets the overlay consume touches, so views underneath do not receive
        // them while the guide shows.
        setClickable(true);
        // ViewGroups skip onDraw by default; without this the overlay would never be painted.
        setWillNotDraw(false);
    }

    public void setDate(List<GuideItem> items) {
        this.guideItems = items;
        if (guideItems != null && !guideItems.isEmpty()) {
            for (GuideItem guideItem : guideItems) {
                // RectF.union adopts the first item's bounds while highlightBounds is still empty,
                // then grows to enclose each later one.
                highlightBounds.union(guideItem.getBounds());
            }
        }
        // 边距取高亮区域到屏幕上、左、右、下四个方向距离中最大的一个
        highlightPadding = Math.max(Math.max(highlightBounds.left, highlightBounds.top),
                Math.max(MyController.uiHelper.getScreenX() - highlightBounds.right,
                        MyController.uiHelper.getHasVirtualKeyScreenY() - highlightBounds.bottom));

        // With a union of (100, 200, 500, 600) on a 1080 by 1920 screen, the padding above is
        // max(100, 200, 580, 1320) = 1320. A union with no width or height means no item had real
        // bounds, so no mask can be built.
        boolean isHighlightAreaValid = highlightBounds.width() > 0 && highlightBounds.height() > 0;
        if (isHighlightAreaValid) {
            // The mask covers only the union, so its coordinates start at the union's top-left
            // corner.
            maskBitmap = Bitmap.createBitmap((int) highlightBounds.width(), (int) highlightBounds.height(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
            maskCanvas.drawColor(ResourceUtil.getColor(R.color.C_CC000000));
        } else {
            maskBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            throw new UnsupportedOperationException("需要高亮的view尚未加载完，请调整适当的时机或者延迟");
        }
    }

    /**
     * Nothing is drawn until setDate has supplied items.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (guideItems == null || guideItems.size() <= 0) {
            return;
        }

        // CLEAR makes each filled shape erase mask pixels to transparent instead of painting over
        // them.
        maskPaint.setXfermode(clearXfermode);
        maskPaint.setStyle(Paint.Style.FILL);

        //画需要高亮显示的区域
        for (GuideItem guideItem : guideItems) {
            RectF rect = guideItem.getBounds();
            // Shifts the item into mask coordinates; an item at (300, 400) with a union origin of
            // (100, 200) lands at (200, 200) in the bitmap.
            rect.offset(-highlightBounds.left, -highlightBounds.top);
            // Shape 0 erases a circle of the item's radius around the rectangle's centre, 1 the
            // rectangle and 2 its inscribed oval; other values leave the mask untouched.
            switch (guideItem.getShape()) {
                case 0:
                    maskCanvas.drawCircle(rect.centerX(), rect.centerY(), guideItem.getRadius(), maskPaint);
                    break;
                case 1:
                    maskCanvas.drawRect(rect, maskPaint);
                    break;
                case 2:
                    maskCanvas.drawOval(rect, maskPaint);
                    break;
                default:
                    break;
            }
        }

        // Placing the bitmap at the union's top-left corner puts each cutout back over its item on
        // screen.
        canvas.drawBitmap(maskBitmap, highlightBounds.left, highlightBounds.top, null);

        // With the xfermode removed, the frame paints in the overlay color instead of erasing.
        maskPaint.setXfermode(null);
        maskPaint.setStyle(Paint.Style.STROKE);

        //高亮区域的边距
        maskPaint.setStrokeWidth(highlightPadding + 0.1f);
        // A stroke is centred on its path, so on a rectangle grown by half the padding on each
        // side its inner edge lies on the union border and its outer edge lies a full padding
        // beyond. Because the padding is the largest distance to any screen edge, the stroke
        // reaches every edge.
        canvas.drawRect(expandRect(highlightBounds), maskPaint);
    }

    private RectF expandRect(RectF rect) {
        RectF expandRect = new RectF();
        expandRect.left = rect.left - highlightPadding / 2;
        expandRect.top = rect.top - highlightPadding / 2;
        expandRect.right = rect.right + highlightPadding / 2;
        expandRect.bottom = rect.bottom + highlightPadding / 2;
        return expandRect;
    }

    /**
     * Frees the mask's pixels; setDate builds a new mask if the overlay is shown again.
     */
    public void release() {
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }
}
