/*
 * Drops clickable red packets down the layout. start launches a background thread that posts one
 * message to the handler every speed milliseconds until count packets are sent. Each message adds
 * a packet view and starts a falling Bezier animation for it. When a fall ends, the view is
 * removed and queued for reuse, and after count falls finish the layout hides itself. stop, or
 * detaching from the window, sets the stopped flag so that neither the thread nor the handler adds
 * more packets.
 */
package com.valrotra.wawa.widget.roomdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.valrotra.wawa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.BezierEvaluator;
import unnamed.Logger;

/**
 * 游戏中的红包抽奖派发.
 */
public class RedPacketsLayout extends RelativeLayout {
    private static final String TAG = "RedPacketsLayout";

    // layout宽高
    private int layoutWidth;
    /**
     * The measured layout size is the range for the random start, end and control points.
     */
    private int layoutHeight;

    // 红包动画持续时间
    private int duration;

    // 红包生成间隔(毫秒)
    private int speed;

    // 回收的view
    private LinkedBlockingQueue<View> recycledViews = new LinkedBlockingQueue<>();

    // redpacket drawable size
    private int redpacketWidth;
    /**
     * Intrinsic drawable size, scaled for each new view and subtracted from the layout width so a
     * packet's x keeps it inside the layout.
     */
    private int redpacketHeight;

    // random
    private Random random = new Random();

    // 红包缩放比例范围
    private float minScale;
    /**
     * Bounds that clamp the random scale of each newly created view.
     */
    private float maxScale;

    // 红包初始最大角度, 正负最大值取中间值
    private int maxRotation;

    // 红包资源
    private Drawable redpacketDrawable;

    // 点击listener
    private OnRedpacketClickListener listener;

    // 运行中的动画, 停止时取消
    private List<ValueAnimator> animators = new ArrayList<>();

    /**
     * Bound to the looper of the thread that constructs the layout, so views are added and
     * animated there even though the dispatch thread sends the messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    if (!stopped) {
                        addRedPacketView();
                    }
                    break;
            }
        }
    };

    /**
     * Incremented by the dispatch thread and reset by start; the loop ends once it reaches count.
     */
    private int sentCount; // 累数发送的红包数量
    /**
     * Incremented on each finished fall; reaching count hides the layout.
     */
    private int finishedCount; // 累数完成动画的红包数量

    /**
     * Volatile because the dispatch thread reads it while stop and onDetachedFromWindow set it on
     * the handler's thread.
     */
    private volatile boolean stopped; // 是否已停止
    private int count;  // 本次派发的红包数量
    /**
     * Next position in redPacketDataList to hand out; start resets it to 0.
     */
    private int dataIndex;  // 本次抽到的红包派发ID在本地数据list of id中的索引
    private Thread dispatchThread;  // 派发红包线程

    private List<String> redPacketDataList; // 本次抽中的红包ID


    public RedPacketsLayout(Context context) {
        super(context);
        dataIndex = 0;
        finishedCount = 0;
        loadDrawableSize();
    }

    public RedPacketsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataIndex = 0;
        finishedCount = 0;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RedPacketsLayout);
        count = a.getInt(0, 0);
        speed = a.getInt(1, 300);
        maxScale = a.getFloat(2, 1.0f);
        minScale = a.getFloat(3, 0.8f);
        duration = a.getInt(4, 1000);
        maxRotation = a.getInt(5, 90);
        a.recycle();
        loadDrawableSize();
    }

    public RedPacketsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dataIndex = 0;
        finishedCount = 0;
        loadDrawableSize();
    }

    public boolean isStopped() {
        return stopped;
    }

    private void loadDrawableSize() {
        this.redpacketDrawable = getResources().getDrawable(R.drawable.red_envelope);
        this.redpacketHeight = redpacketDrawable.getIntrinsicHeight();
        this.redpacketWidth = redpacketDrawable.getIntrinsicWidth();
    }

    public void setListener(OnRedpacketClickListener listener) {
        this.listener = listener;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * When the list has entries, its size replaces count, so one packet is sent per id. A null or
     * empty list leaves count as it was.
     */
    public void setRedPacketDataList(List<String> redPacketDataList) {
        this.redPacketDataList = redPacketDataList;
        if (null != redPacketDataList && redPacketDataList.size() > 0) {
            count = redPacketDataList.size();
        }
    }

    /**
     * randomPointAt substitutes default sizes if these are still 100 or less when a packet
     * launches.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.layoutWidth = getMeasuredWidth();
        this.layoutHeight = getMeasuredHeight();
    }

    private void addRedPacketView() {

        RedpacketView redpacketView;
        if (recycledViews.isEmpty()) {
            redpacketView = new RedpacketView(getContext());
            // nextFloat plus 0.6 lies in [0.6, 1.6) before clamping; with bounds of 0.8 and 1.0,
            // 0.7 becomes 0.8 and 1.3 becomes 1.0.
            float scale = random.nextFloat() + 0.6f;
            if (scale < minScale) {
                scale = minScale;
            } else if (scale > maxScale) {
                scale = maxScale;
            }
            int width = (int) (redpacketWidth * scale);
            int height = (int) (redpacketHeight * scale);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(ALIGN_PARENT_TOP, TRUE);
            redpacketView.setLayoutParams(layoutParams);
            redpacketView.setImageDrawable(redpacketDrawable);
            if (maxRotation > 0) {
                // For the default 90, nextInt gives 0 to 89, so the rotation is -45 to 44 degrees.
                redpacketView.setRotation(random.nextInt(maxRotation) - maxRotation / 2);
            }
        } else {
            // A reused view keeps the size, rotation and drawable it was given when it was first
            // created.
            redpacketView = (RedpacketView) recycledViews.poll();
        }

        // Ids are handed out in list order. Once the list is used up, or with no list, a new view
        // has no id and a reused view keeps its previous one.
        if (null != redPacketDataList && redPacketDataList.size() > 0 && dataIndex < redPacketDataList.size()) {
            redpacketView.setRedPacketId(redPacketDataList.get(dataIndex));
            dataIndex++;
        }

        final RedpacketView redpacketViewFinal = redpacketView;
        // The listener is read at tap time, so it must be set before any packet is tapped.
        redpacketView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRedpacketClick(redpacketViewFinal);
            }
        });
        addView(redpacketView);

        ValueAnimator animator = createFallAnimator(redpacketView);
        animator.start();
        Logger.d("redpacket_anim", redpacketView.toString()+"start=====");

        // Kept so stop can cancel every running fall.
        animators.add(animator);
    }

    public void start() {
        stopped = false;
        this.setVisibility(VISIBLE);
        finishedCount = 0;
        sentCount = 0;
        dataIndex = 0;

        // Sleeping on a background thread spaces packets speed milliseconds apart without blocking
        // the handler's thread.
        dispatchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (sentCount < count && !stopped) {
                    sentCount++;
                    // A local copy guards against onDetachedFromWindow nulling the handler between
                    // the check and the send.
                    Handler h = handler;
                    if (h != null) {
                        h.sendEmptyMessage(1);
                    }
                    try {
                        Thread.sleep(speed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dispatchThread.start();
    }

    /**
     * Pending messages are dropped first so no new packet appears after the cancel loop.
     */
    public void stop() {
        stopped = true;
        this.setVisibility(GONE);
        if (null != this.handler) {
            this.handler.removeMessages(1);
            this.handler.removeCallbacksAndMessages(null);
        }

        // Android's cancel calls onAnimationCancel and then onAnimationEnd, so during this loop
        // each packet is removed, counted and queued for reuse.
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).cancel();
        }

        // Clearing after the cancel loop discards the views that loop just queued, so the next
        // start builds fresh ones.
        recycledViews.clear();

        animators.clear();
    }

    private ValueAnimator createFallAnimator(View target) {
        // The two control points are computed first, which lets randomPointAt replace a too-small
        // layout size before the start and end x are picked. Each packet starts one packet height
        // above the top at a random x and ends at the bottom edge at another random x.
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(randomPointAt(1), randomPointAt(2)),
                new PointF(random.nextInt((layoutWidth - redpacketWidth)), -redpacketHeight),
                new PointF(random.nextInt((layoutWidth - redpacketWidth)), layoutHeight));
        animator.addUpdateListener(new PositionUpdateListener(target));
        animator.addListener(new RecycleAnimatorListener(target));
        animator.setTarget(target);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    /**
     * setX and setY move the packet to each evaluated point, overriding the top alignment in its
     * layout params.
     */
    class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public PositionUpdateListener(View v) {
            this.target = v;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
        }
    }

    class RecycleAnimatorListener extends AnimatorListenerAdapter {
        private View target;

        public RecycleAnimatorListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            removeView(target);
        }

        /**
         * When finishedCount reaches count, the layout hides and drops its animator list.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(target);
            recycledViews.add(target);
            Logger.d("redpacket_anim", target.toString()+"animation end====");

            finishedCount++;
            if (finishedCount == count) {
                setVisibility(GONE);
                finishedCount = 0;
                animators.clear();
            }
        }
    }

    /**
     * fragment scales the vertical range. For a height of 854, fragment 1 gives y in [0, 377) and
     * fragment 2 gives y in [0, 754), so the first control point stays in the upper half.
     */
    private PointF randomPointAt(int fragment) {
        PointF pointF = new PointF();
        // The fallbacks keep nextInt's bound positive when the layout is unmeasured or very small.
        if (layoutWidth <= 100) {
            layoutWidth = 480;
        }
        if (layoutHeight <= 100) {
            layoutHeight = 854;
        }
        pointF.x = random.nextInt(layoutWidth - 100);
        pointF.y = random.nextInt((layoutHeight - 100) * fragment / 2);
        return pointF;
    }

    /**
     * Stopping here and dropping the handler means a running dispatch thread finds no handler and
     * sends nothing more.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopped = true;
        if (null != this.handler) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        Log.e(TAG, "onDetachedFromWindow: " );
        super.onDetachedFromWindow();
    }

    /**
     * Receives the tapped view, so the caller can read its red packet id.
     */
    public interface OnRedpacketClickListener {
        void onRedpacketClick(RedpacketView view);
    }
}
