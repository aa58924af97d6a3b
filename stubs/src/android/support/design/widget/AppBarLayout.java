// Stands in for the Android support library (android.support.design.widget): a vertical LinearLayout that tells
// its listeners its offset from where it was first laid out. Nothing here collapses it.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();
    private Integer firstTop;
    private Integer lastOffset;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // Unlike the library, a listener added late hears the last offset at once.
            if (lastOffset != null) {
                listener.onOffsetChanged(this, lastOffset);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (firstTop == null) {
            firstTop = t;
        }
        int offset = Math.min(0, t + (int) getTranslationY() - firstTop);
        if (lastOffset == null || lastOffset != offset) {
            lastOffset = offset;
            for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) {
                listener.onOffsetChanged(this, offset);
            }
        }
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
