/*
 * Animates a point along a cubic Bezier curve: evaluate casts the animator's start and end values
 * to PointF, and interpolate blends them with the two fixed control points. Each call returns a
 * new PointF.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

//实现TypeEvaluator 接口方法
public class BezierEvaluator implements TypeEvaluator {

    private PointF control1;
    private PointF control2;

    @Override
    public Object evaluate(float v, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        return interpolate(v, start, end);
    }

    public BezierEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    public PointF interpolate(float t, PointF startValue, PointF endValue) {
        // ant is 1 - t. At t = 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125, so the
        // point lies between the two control points.
        float ant = 1.0f - t;
        PointF point = new PointF();
        //B(t) = P0*(1-t)^3 + 3*P1*t*(1-t)^2 + 3*P2*t^2(1-t) + P3*t^3
        point.x = ant * ant * ant * startValue.x
                + 3 * ant * ant * t * control1.x
                + 3 * ant * t * t * control2.x
                + t * t * t * endValue.x;
        point.y = ant * ant * ant * startValue.y
                + 3 * ant * ant * t * control1.y
                + 3 * ant * t * t * control2.y
                + t * t * t * endValue.y;

        return point;
    }
}
