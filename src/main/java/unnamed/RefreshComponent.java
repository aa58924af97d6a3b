package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新组件接口
 */
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshComponent extends RefreshComponentBase {
    /**
     * 获取真实的视图
     *
     * @return 显示视图
     */
    @NonNull
    View getView();

    /**
     * @return 获取变换方式
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主题颜色
     *
     * @param colors 颜色的ARGB值
     */
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * 初始化时调用
     */
    void onInitialized(@NonNull RefreshLayout kernel, int height, int extendHeight);

    /**
     * 是否支持水平拖动
     */
    boolean isSupportHorizontalDrag();

    // Reports drag progress with the offset and footer height. Unlike the footer callbacks, it
    // takes no extra height.
    void onPulling(float percent,int offset,int footerHeight);

    /**
     * 开始动画
     *
     * @param layout       RefreshLayout
     * @param footerHeight Footer的高度
     * @param extendHeight Footer补充的高度
     */
    void onStartAnimator(@NonNull RefreshLayout layout, int footerHeight, int extendHeight);

    /**
     * 完成刷新
     *
     * @param layout  RefreshLayout
     * @param success 数据是否成功刷新或加载
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

}
