// Stand-in for CommonPullToRefresh's PtrClassicFrameLayout: a PtrFrameLayout with a plain text header.
package com.chanven.commonpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.PullIndicator;
import unnamed.PullUIHandler;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeader(new ClassicHeader(context));
    }

    private static class ClassicHeader extends TextView implements PullUIHandler {

        ClassicHeader(Context context) {
            super(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setGravity(Gravity.CENTER);
            setTextColor(0xFF888888);
            setText("下拉刷新");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText("加载中…");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PullIndicator ptrIndicator) {
            if (isUnderTouch && status == PTR_STATUS_PREPARE) {
                setText(ptrIndicator.getCurrentPercent() >= 1 ? "释放刷新" : "下拉刷新");
            }
        }
    }
}
