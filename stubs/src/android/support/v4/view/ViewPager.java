// Stands in for the Android support library (android.support.v4.view): a ViewGroup that lays its adapter's pages
// side by side, keeps the current page and offscreenPageLimit pages on each side, pages by drag, fling or
// setCurrentItem, and tells its OnPageChangeListeners and PageTransformer.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int MAX_SETTLE_DURATION = 600;

    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private static class ItemInfo {
        Object object;
        int position;
    }

    private final List<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mListener;
    private PageTransformer mPageTransformer;
    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private int mPageMargin;
    private Scroller mScroller;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mFirstLayout = true;
    private int mLastScrollX = Integer.MIN_VALUE;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final int mFlingDistance;
    private VelocityTracker mVelocityTracker;
    private float mInitialX;
    private float mInitialY;
    private float mLastX;
    private boolean mIsBeingDragged;
    private boolean mIsUnableToDrag;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mScrollState != SCROLL_STATE_SETTLING) {
                return;
            }
            if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                pageScrolled();
                postOnAnimation(this);
            } else {
                completeScroll();
            }
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, sInterpolator);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinFlingVelocity = (int) (400 * density);
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (25 * density);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate(mCurItem);
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, !mFirstLayout);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    public void setOffscreenPageLimit(int limit) {
        limit = Math.max(1, limit);
        if (limit != mOffscreenPageLimit) {
            mOffscreenPageLimit = limit;
            populate(mCurItem);
        }
    }

    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        requestLayout();
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        mPageTransformer = transformer;
        requestLayout();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    private void setCurrentItemInternal(int item, boolean smooth, boolean always, int velocity) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        if (!always && mCurItem == item && !mItems.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean selected = mCurItem != item;
        populate(item);
        if (selected) {
            dispatchSelected(item);
        }
        if (mFirstLayout || getWidth() == 0) {
            requestLayout();
        } else if (smooth) {
            smoothScrollTo(item * pageWidth(), velocity);
        } else {
            mScroller.abortAnimation();
            scrollTo(item * pageWidth(), 0);
            pageScrolled();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private int clientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageWidth() {
        return clientWidth() + mPageMargin;
    }

    // Keeps the pages within mOffscreenPageLimit of the current one, and no others.
    private void populate(int newCurrentItem) {
        mCurItem = newCurrentItem;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        int start = Math.max(0, mCurItem - mOffscreenPageLimit);
        int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < start || ii.position > end) {
                it.remove();
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            int index = 0;
            while (index < mItems.size() && mItems.get(index).position < pos) {
                index++;
            }
            if (index < mItems.size() && mItems.get(index).position == pos) {
                continue;
            }
            ItemInfo ii = new ItemInfo();
            ii.position = pos;
            ii.object = mAdapter.instantiateItem(this, pos);
            mItems.add(index, ii);
        }
        ItemInfo current = infoForPosition(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, current != null ? current.object : null);
        mAdapter.finishUpdate(this);
    }

    private void dataSetChanged() {
        int newCurItem = mCurItem;
        boolean updating = false;
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (!updating) {
                mAdapter.startUpdate(this);
                updating = true;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                it.remove();
                mAdapter.destroyItem(this, ii.position, ii.object);
            } else {
                if (ii.position == mCurItem) {
                    newCurItem = newPos;
                }
                ii.position = newPos;
            }
        }
        if (updating) {
            mAdapter.finishUpdate(this);
        }
        java.util.Collections.sort(mItems, new java.util.Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo a, ItemInfo b) {
                return Integer.compare(a.position, b.position);
            }
        });
        newCurItem = Math.max(0, Math.min(newCurItem, mAdapter.getCount() - 1));
        boolean selected = newCurItem != mCurItem;
        populate(newCurItem);
        if (selected) {
            dispatchSelected(newCurItem);
        }
        requestLayout();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(Math.max(0, clientWidth()), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(width, height);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = mAdapter == null ? null : infoForChild(child);
            if (ii != null && child.getVisibility() != GONE) {
                int left = getPaddingLeft() + ii.position * pageWidth();
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
        if (mScrollState == SCROLL_STATE_IDLE) {
            scrollTo(mCurItem * pageWidth(), 0);
        }
        mFirstLayout = false;
        pageScrolled();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFirstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSettle);
        if (mScrollState == SCROLL_STATE_SETTLING) {
            completeScroll();
        }
        super.onDetachedFromWindow();
    }

    // Tells the listeners where the pages stand and moves each page through the transformer.
    private void pageScrolled() {
        int pageWidth = pageWidth();
        if (pageWidth <= 0) {
            return;
        }
        int scrollX = getScrollX();
        if (scrollX != mLastScrollX) {
            mLastScrollX = scrollX;
            int position = (int) Math.floor((double) scrollX / pageWidth);
            int offsetPixels = scrollX - position * pageWidth;
            float offset = (float) offsetPixels / pageWidth;
            if (mListener != null) {
                mListener.onPageScrolled(position, offset, offsetPixels);
            }
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onPageScrolled(position, offset, offsetPixels);
            }
        }
        if (mPageTransformer != null && mAdapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (infoForChild(child) != null) {
                    mPageTransformer.transformPage(child, (float) (child.getLeft() - scrollX) / clientWidth());
                }
            }
        }
    }

    private void dispatchSelected(int position) {
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageSelected(position);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private void smoothScrollTo(int x, int velocity) {
        int sx = getScrollX();
        int dx = x - sx;
        if (dx == 0) {
            completeScroll();
            return;
        }
        int duration;
        if (velocity != 0) {
            duration = 4 * Math.round(1000f * Math.abs(dx) / 2 / Math.abs(velocity));
        } else {
            duration = (int) (((float) Math.abs(dx) / pageWidth() + 1) * 100);
        }
        setScrollState(SCROLL_STATE_SETTLING);
        mScroller.startScroll(sx, 0, dx, 0, Math.min(duration, MAX_SETTLE_DURATION));
        removeCallbacks(mSettle);
        postOnAnimation(mSettle);
    }

    private void completeScroll() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        scrollTo(mCurItem * pageWidth(), 0);
        pageScrolled();
        setScrollState(SCROLL_STATE_IDLE);
        populate(mCurItem);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            endDrag();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialX = mLastX = ev.getX();
            mInitialY = ev.getY();
            mIsUnableToDrag = false;
            if (mScrollState == SCROLL_STATE_SETTLING) {
                mScroller.abortAnimation();
                startDrag();
            }
        } else if (action == MotionEvent.ACTION_MOVE && !mIsUnableToDrag) {
            float dx = Math.abs(ev.getX() - mInitialX);
            float dy = Math.abs(ev.getY() - mInitialY);
            if (dx > mTouchSlop && dx * 0.5f > dy) {
                startDrag();
                mLastX = ev.getX();
            } else if (dy > mTouchSlop) {
                mIsUnableToDrag = true;
            }
        }
        trackVelocity(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mInitialX = mLastX = ev.getX();
                mInitialY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dx = Math.abs(ev.getX() - mInitialX);
                    if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mInitialY)) {
                        startDrag();
                    }
                }
                if (mIsBeingDragged) {
                    performDrag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    float pos = (float) getScrollX() / pageWidth();
                    int currentPage = (int) Math.floor(pos);
                    float pageOffset = pos - currentPage;
                    int deltaX = (int) (ev.getX() - mInitialX);
                    int target;
                    if (Math.abs(deltaX) > mFlingDistance && Math.abs(velocity) > mMinFlingVelocity) {
                        target = velocity > 0 ? currentPage : currentPage + 1;
                    } else {
                        target = (int) (currentPage + pageOffset + (currentPage >= mCurItem ? 0.4f : 0.6f));
                    }
                    setCurrentItemInternal(target, true, true, velocity);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    setCurrentItemInternal(mCurItem, true, true, 0);
                }
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag() {
        mIsBeingDragged = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void endDrag() {
        mIsBeingDragged = false;
        mIsUnableToDrag = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    // Scrolls with the finger, no further than the first and last pages that are loaded.
    private void performDrag(float x) {
        float delta = mLastX - x;
        mLastX = x;
        if (mItems.isEmpty()) {
            return;
        }
        int left = mItems.get(0).position * pageWidth();
        int right = mItems.get(mItems.size() - 1).position * pageWidth();
        scrollTo(Math.max(left, Math.min(right, (int) (getScrollX() + delta))), 0);
        pageScrolled();
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
