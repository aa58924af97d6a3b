package com.valrotra.wawa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ExpireTimeRequest;

/**
 * 瞄准点：画在视频上的准星，并向服务器查询瞄准时间还剩多久
 */
public class AimingPoint extends View {

    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_ROOM = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnAimPointExpireTimeListener listener;

    public AimingPoint(Context context) {
        super(context);
        init();
    }

    public AimingPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, converted to pixels for this screen.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnAimPointExpireTimeListener(OnAimPointExpireTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for the aim time when the room is entered or reloaded; the listener may show the guide.
     */
    public void getAimpointLocation() {
        requestExpireTime(true);
    }

    /**
     * Asks again after the room's aim time has ended.
     */
    public void getPersonalAimpointTime() {
        requestExpireTime(false);
    }

    private void requestExpireTime(final boolean needGuide) {
        ExpireTimeRequest.fetchExpireTime(new ExpireTimeRequest.ExpireTimeCallback() {
            @Override
            public void onExpireTime(int remain) {
                // With no listener set, the answer is dropped.
                if (listener != null) {
                    // The server counts seconds; the listener takes milliseconds.
                    listener.onAimPointExpireTime(TYPE_PERSONAL, remain * 1000L, needGuide);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraw so that disabling hides the sight at once and enabling shows it again.
        invalidate();
    }

    /**
     * The sight sits in the middle of the view, which the layout lays over the claw camera.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A disabled view draws nothing but its background.
        if (!isEnabled()) {
            return;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        // For example, a 240 x 360 view gives a radius of 20 px, and each arm reaches 30 px from
        // the centre.
        float radius = Math.min(getWidth(), getHeight()) / 12f;
        canvas.drawCircle(x, y, radius, paint);
        canvas.drawLine(x - radius * 1.5f, y, x + radius * 1.5f, y, paint);
        canvas.drawLine(x, y - radius * 1.5f, x, y + radius * 1.5f, paint);
    }

    public interface OnAimPointExpireTimeListener {
        void onAimPointExpireTime(int type, long remaining, boolean needGuide);
    }
}
