package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

/**
 * One segment of StoreHouseHeader's shape: a line kept relative to its midpoint (position), which
 * flies in from translationX and blinks through startAlphaAnimation.
 */
public class LetterItem extends Animation {

    private static final Random random = new Random();

    public PointF position;
    public float translationX;
    private final PointF start;
    private final PointF end;
    private final Paint paint = new Paint();
    private final Paint secondaryPaint = new Paint();
    private int secondaryColor;
    private float alpha = 1.0f;
    private float fromAlpha = 1.0f;
    private float toAlpha = 0.4f;

    public LetterItem(int index, PointF start, PointF end, int color, int lineWidth) {
        // The endpoints are kept relative to the midpoint, so moving position moves the whole
        // line. For example, (0,0)-(10,4) gives position (5,2) and ends (-5,-2) and (5,2).
        position = new PointF((start.x + end.x) / 2, (start.y + end.y) / 2);
        this.start = new PointF(start.x - position.x, start.y - position.y);
        this.end = new PointF(end.x - position.x, end.y - position.y);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        // The secondary paint copies the stroke setup but is twice as wide, so it shows as a band
        // around the line.
        secondaryPaint.set(paint);
        secondaryPaint.setStrokeWidth(lineWidth * 2);
        setColor(color);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * A wider line drawn behind the segment; transparent until set.
     */
    public void setSecondaryColor(int color) {
        secondaryColor = color;
        setAlpha(alpha);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // alpha is taken in 0..1; for example, 0.4 gives paint alpha 102.
        paint.setAlpha((int) (alpha * 255));
        // The colour is set again first because setColor also overwrites the alpha.
        secondaryPaint.setColor(secondaryColor);
        // This scales the colour's own alpha rather than replacing it. A colour with alpha 200 at
        // 0.5 draws at 100, and an unset colour stays transparent.
        secondaryPaint.setAlpha((int) (Color.alpha(secondaryColor) * alpha));
    }

    public void resetPosition(int horizontalRandomness) {
        // The offset is uniform in [-horizontalRandomness, horizontalRandomness), since nextFloat
        // lies in [0,1).
        translationX = (random.nextFloat() * 2 - 1) * horizontalRandomness;
    }

    public void startAlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        start();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // This moves linearly between the two alphas; the defaults of 1.0 to 0.4 dim the line.
        float alpha = fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
        setAlpha(alpha);
    }

    public void draw(Canvas canvas) {
        // The wide line is drawn first so the thin line lies on top of it.
        canvas.drawLine(start.x, start.y, end.x, end.y, secondaryPaint);
        canvas.drawLine(start.x, start.y, end.x, end.y, paint);
    }
}
