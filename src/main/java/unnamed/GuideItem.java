/*
 * Pairs a target view with a shape code for a guide highlight and gives its on-screen rectangle
 * and a radius. Both come back as zero values when the target is null.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

//矩形 ，圆形，椭圆的实体引导类
public class GuideItem {

    public static final int SHAPE_RECT = 0;
    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_OVAL = 2;
    private int shape;

    private View target;

    public GuideItem(View target, int shape) {
        this.target = target;
        this.shape = shape;
    }

    //返回view 宽高中较大者的一半
    public int getRadius() {
        // Half the larger side, in integer division: a 120x80 view gives 60.
        int radix = 0;
        if (target != null) {
            radix = Math.max(target.getWidth(), target.getHeight()) / 2;
        }
        return radix;
    }

    //返回view 在屏幕上的矩形区域
    public RectF getBounds() {
        // Stays an all-zero rect when there is no target.
        RectF rect = new RectF();
        if (target != null) {
            int[] outLocation = new int[2];
            target.getLocationOnScreen(outLocation);
            rect.left = outLocation[0];
            rect.top = outLocation[1];
            rect.right = outLocation[0] + target.getWidth();
            rect.bottom = outLocation[1] + target.getHeight();
        }
        return rect;
    }

    public int getShape() {
        return this.shape;
    }
}
