/*
 * Lays ViewPager pages out as a stack. Pages at position 0 or below stay in place and clickable.
 * Pages 1 to 3 behind them are scaled down about their centre and moved up under the current page,
 * and each later page peeks out offsetY further down.
 */
package unnamed;

import android.support.annotation.DimenRes;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    /**
     * Default step values in pixels; the resource constructor replaces both with dimensions read
     * through ResourceUtil.
     */
    private int offsetX = 10;
    private int offsetY = 10;

    public DepthPageTransformer() {
    }

    //设置自定义的缩放比例和回弹距离
    public DepthPageTransformer(@DimenRes int aX, @DimenRes int aY) {
        this.offsetX = ResourceUtil.getDimension(aX);
        this.offsetY = ResourceUtil.getDimension(aY);
    }

    @Override
    public void transformPage(View page, float position) {
        //view的position与list中的一一对应
        if (position <= 0) {//当前view被选中
            // Only translation and clickability are reset here, so any scale set while the page
            // sat behind stays as it was last set.
            page.setTranslationY(0);
            page.setClickable(true);
        } else if (position <= 3) {//入场的view
            // This is a float division because position is a float: width 1000, offsetX 10 and
            // position 2 give 0.98. Pages beyond position 3 are not touched at all.
            float scaleFactor = (page.getWidth() - offsetX * position) / page.getWidth();
            //下面两句保证被选view的中心支点
            page.setPivotX(page.getWidth() / 2.0f);
            page.setPivotY(page.getHeight() / 2.0f);
            page.setScaleX(scaleFactor); //x轴缩放,中心点为view的中心
            page.setScaleY(scaleFactor); //y轴缩放,中心点为view的中心
            page.setClickable(false);
            // 越靠后的view它的position值越大，
            // 我们要实现的是越靠后的view，它的Y轴的移位越少，
            // 由于我们不仅对view位移还对它进行了缩放，这导致它可能会移出可见范围。
            // (view.getHeight()*0.5f*(1-scaleFactor) 是缩放后view的上边缘到这个view原高度的上边缘的距离
            float translateY = -page.getHeight() * position + (page.getHeight() * 0.5f) * (1 - scaleFactor) + offsetY * position;
            page.setTranslationY(translateY);
        }
    }

}
