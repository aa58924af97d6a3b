/*
 * Wraps CircleNavigator so that failures during page selection and layout are printed instead of
 * propagating.
 */
package com.valrotra.wawa.widget.vp;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class CircleNavigatorCatch extends CircleNavigator {

    public CircleNavigatorCatch(Context context) {
        super(context);
    }

    /**
     * Only index and null-pointer exceptions are caught here; other runtime exceptions still reach
     * the caller. onLayout below catches every Throwable, Errors included.
     */
    @Override
    public void onPageSelected(int position) {

        try {
            super.onPageSelected(position);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

    }
}
