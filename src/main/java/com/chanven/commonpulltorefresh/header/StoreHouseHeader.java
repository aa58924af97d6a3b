package com.chanven.commonpulltorefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;

import com.chanven.commonpulltorefresh.PtrFrameLayout;

import java.util.ArrayList;

import unnamed.PullUIHandler;
import unnamed.LetterItem;
import unnamed.TextPathBuilder;
import unnamed.PullIndicator;
import unnamed.DisplayUtil;

/**
 * Pull-to-refresh header that draws a shape as line segments (one LetterItem each). The segments
 * fly into place as the pull grows, then blink in a loop while refreshing.
 */
public class StoreHouseHeader extends View implements PullUIHandler {

    public ArrayList<LetterItem> letters = new ArrayList();
    private int color = -1;
    private int secondaryColor = -1;
    private float scale = 1f;
    private int dropDistance = -1;
    private float spread = 0.7f;
    private int dotRadius = -1;
    private float progress = 0;
    private int totalWidth = 0;
    private int totalHeight = 0;
    private int offsetX = 0;
    private int offsetY = 0;
    private float endScale = 0.4f;
    private float fromAlpha = 1.0f;
    private float toAlpha = 0.4f;
    private int loadingAniDuration = 1000;
    private int loopDuration = 1000;
    private int itemDuration = 400;
    private Transformation transformation = new Transformation();
    private boolean refreshing = false;
    private LoopRunner loopRunner = new LoopRunner();

    public StoreHouseHeader(Context context) {
        super(context);
        initView();
    }

    public StoreHouseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public StoreHouseHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * Sets color, dropDistance and dotRadius from DisplayUtil metrics. onMeasure later overwrites
     * dropDistance with the top offset.
     */
    private void initView() {
        DisplayUtil.init(getContext());
        color = DisplayUtil.dpToPx(1.0f);
        dropDistance = DisplayUtil.dpToPx(40.0f);
        dotRadius = (DisplayUtil.screenWidth) / 2;
    }

    private void setProgress(float process) {
        this.progress = process;
    }

    public int getLoadingAniDuration() {
        return loadingAniDuration;
    }

    /**
     * loopDuration follows the same value. LoopRunner's period then comes out near letters.size():
     * 1000 ms and 20 letters give a delay of 50 and a period of 20.
     */
    public void setLoadingAniDuration(int loadingAniDuration) {
        this.loadingAniDuration = loadingAniDuration;
        this.loopDuration = loadingAniDuration;
    }

    /**
     * Stored for segments built by later setPaths calls and pushed to the existing ones.
     */
    public StoreHouseHeader setColor(int color) {
        this.color = color;
        for (int i = 0; i < letters.size(); i++) {
            letters.get(i).setColor(color);
        }
        return this;
    }

    public StoreHouseHeader setSecondaryColor(int color) {
        this.secondaryColor = color;
        for (int i = 0; i < letters.size(); i++) {
            letters.get(i).setSecondaryColor(color);
        }
        return this;
    }

    public StoreHouseHeader setDropDistance(int dropDistance) {
        this.dropDistance = dropDistance;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getTopOffset() + totalHeight + getBottomOffset();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Centres the path horizontally. A path wider than the view gives a negative offset.
        offsetX = (getMeasuredWidth() - totalWidth) / 2;
        offsetY = getTopOffset();
        dropDistance = getTopOffset();
    }

    private int getTopOffset() {
        return getPaddingTop() + DisplayUtil.dpToPx(10.0f);
    }

    private int getBottomOffset() {
        return getPaddingBottom() + DisplayUtil.dpToPx(10.0f);
    }


    public void setText(String word) {
        setTextWithSize(word, 25);
    }

    public void setTextWithSize(String word, int fontSizeDP) {
        // A size of 25 gives a factor of 0.25.
        ArrayList<float[]> data = TextPathBuilder.buildPaths(word, fontSizeDP * 0.01f, 14);
        setPaths(data);
    }

    /**
     * Each entry must be "x1,y1,x2,y2" in dp. Fewer than four parts throws
     * ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
     */
    public void setPathsFromArray(int resId) {
        String[] points = getResources().getStringArray(resId);
        ArrayList<float[]> data = new ArrayList<>();
        String[] tempPoints;
        for (int i = 0; i < points.length; i++) {
            float[] farr = new float[4];
            tempPoints = points[i].split(",");
            for (int j = 0; j < 4; j++) {
                farr[j] = Float.parseFloat(tempPoints[j]);
            }
            data.add(farr);
        }
        setPaths(data);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Each array is start x, y and end x, y in dp, multiplied by scale, so setScale must come
     * first. Size is the largest coordinate seen, measured from 0, so negative coordinates add
     * nothing.
     */
    public void setPaths(ArrayList<float[]> paths) {
        boolean isRefresh = letters.size() > 0;
        letters.clear();
        float sx = 0;
        float sy = 0;
        for (int i = 0; i < paths.size(); i++) {
            float[] p = paths.get(i);
            final PointF start = new PointF(DisplayUtil.dpToPx(p[0]) * scale, DisplayUtil.dpToPx(p[1]) * scale);
            final PointF end = new PointF(DisplayUtil.dpToPx(p[2]) * scale, DisplayUtil.dpToPx(p[3]) * scale);
            sx = Math.max(Math.max(sx, start.x), end.x);
            sy = Math.max(Math.max(sy, start.y), end.y);
            LetterItem letter = new LetterItem(i, start, end, secondaryColor, color);
            letter.resetPosition(dotRadius);
            letters.add(letter);
        }
        this.totalWidth = (int) Math.ceil(sx);
        this.totalHeight = (int) Math.ceil(sy);
        // Only an existing header needs a new layout. On the first call the view has not been
        // measured yet.
        if (isRefresh) {
            requestLayout();
        }
    }

    private void startLoading() {
        refreshing = true;
        loopRunner.start();
        invalidate();
    }

    private void stopLoading() {
        refreshing = false;
        loopRunner.stop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With spread 0.7, segment i of n starts at p = 0.3*i/n and lands at p = 0.7 + 0.3*i/n.
        // For n = 10 and i = 5, it starts at 0.15 and lands at 0.85; at p = 0.5 it is halfway:
        // realP 0.5, rotated 180 degrees, at half scale, raised by half of dropDistance.
        float drawPadding = 1.0f - spread;
        float offsetPadding = spread;

        float p = progress;

        int sc = canvas.save();
        int totalLetters = letters.size();
        for (int i = 0; i < totalLetters; i++) {
            canvas.save();
            LetterItem letter = letters.get(i);
            float x = offsetX + letter.position.x;
            float y = offsetY + letter.position.y;
            if (refreshing) {
                letter.getTransformation(getDrawingTime(), transformation);
                canvas.translate(x, y);
            } else {
                // At zero pull nothing is drawn. The save above stays open; restoreToCount(sc)
                // below unwinds it.
                if (p == 0) {
                    letter.resetPosition(dotRadius);
                    continue;
                }
                float step = drawPadding * i / totalLetters;
                float end = drawPadding - step;
                if (p == 1 || p >= 1 - end) {
                    canvas.translate(x, y);
                    letter.setAlpha(endScale);
                } else {
                    float realP = 0;
                    if (p <= step) {
                        realP = 0;
                    } else {
                        realP = Math.min(1, (p - step) / offsetPadding);
                    }
                    // These locals shadow the fields of the same name and hold only this segment's
                    // remaining travel.
                    float offsetX = letter.translationX * (1 - realP);
                    float offsetY = -dropDistance * (1 - realP);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(360 * realP);
                    matrix.postScale(realP, realP);
                    x += offsetX;
                    y += offsetY;
                    matrix.postTranslate(x, y);
                    letter.setAlpha(endScale * realP);
                    canvas.concat(matrix);
                }
            }
            letter.draw(canvas);
            canvas.restore();
        }
        // Keeps drawing every frame so the blink animations started by LoopRunner stay visible.
        if (refreshing) {
            invalidate();
        }
        canvas.restoreToCount(sc);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stopLoading();
        for (int i = 0; i < letters.size(); i++) {
            letters.get(i).resetPosition(dotRadius);
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        startLoading();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stopLoading();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PullIndicator ptrIndicator) {
        // Clamped so that pulling past the full distance draws every segment settled.
        setProgress(Math.min(1f, ptrIndicator.getCurrentPercent()));
        invalidate();
    }

    class LoopRunner implements Runnable {
        private int index = 0;
        private int period = 0;
        private int count = 0;
        private int delay = 0;
        private boolean running = true;

        private LoopRunner() {
        }

        /**
         * Needs at least one letter, and loadingAniDuration no smaller than letters.size().
         * Otherwise delay or period ends up dividing by zero. With 30 letters at 1000 ms: delay
         * 33, period 30, count 2.
         */
        private void start() {
            running = true;
            index = 0;
            delay = loadingAniDuration / letters.size();
            period = loopDuration / delay;
            count = letters.size() / period + 1;
            run();
        }

        @Override
        public void run() {
            // Each tick starts segments whose index is congruent to index modulo period, but never
            // above index. So the first pass fills in one by one, and later passes restart every
            // period-th one.
            int base = index % period;
            for (int i = 0; i < count; i++) {
                int current = base + i * period;
                if (current > index) {
                    break;
                }
                int currentIndex = current % letters.size();
                LetterItem letter = letters.get(currentIndex);
                letter.setFillAfter(false);
                letter.setFillEnabled(true);
                letter.setFillBefore(false);
                letter.setDuration(itemDuration);
                letter.startAlphaAnimation(fromAlpha, toAlpha);
            }
            index++;
            // stop() clears this flag and removes the pending post, so no further tick is
            // scheduled.
            if (running == true) {
                postDelayed(this, delay);
            }
        }

        private void stop() {
            running = false;
            removeCallbacks(this);
        }
    }

}
