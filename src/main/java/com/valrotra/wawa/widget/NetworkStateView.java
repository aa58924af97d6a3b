/*
 * Small status widget that shows a good or bad network icon and label, based on the stream's
 * measured frame rate. A java.util.Timer task polls PlayerController every
 * GlobalConfig.networkRefreshTime milliseconds on the timer's own thread. It posts showGoodState
 * or showBadState to the main thread, since only that thread may touch the views. Detaching from
 * the window stops polling and records that it did, so the next attach starts it again, while the
 * refreshing flag keeps startRefresh from scheduling twice.
 */
package com.valrotra.wawa.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.controller.PlayerController;
import com.valrotra.wawa.model.GlobalConfig;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ResourceUtil;

/**
 * 网络状态View
 */
public class NetworkStateView extends LinearLayout {

    /**
     * These values are stored in networkState by showGoodState and showBadState.
     */
    public static final int STATE_GOOD = 0;
    public static final int STATE_BAD = 1;
    // 默认网络状态好
    public int networkState = STATE_GOOD;

    /**
     * True from a successful schedule in startRefresh until stopRefresh runs.
     */
    public boolean refreshing;
    // 从窗口移除时停止了刷新，重新附加时恢复
    private boolean stoppedOnDetach;
    /**
     * Both are dropped on stop because a cancelled Timer or TimerTask cannot be scheduled again;
     * startRefresh then builds new ones.
     */
    private TimerTask refreshTask;
    private Timer refreshTimer;
    private View rootView;
    // 网络状态View
    private ImageView networkIcon;
    // 网络状态Text
    private TextView networkText;

    public NetworkStateView(Context context) {
        super(context);
        initView(context);
    }

    public NetworkStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetworkStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public int getNetworkState() {
        return networkState;
    }

    public void setNetworkState(int networkState) {
        this.networkState = networkState;
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_network_state_view, this);
        networkIcon = (ImageView) rootView.findViewById(R.id.iv_network_state);
        networkText = (TextView) rootView.findViewById(R.id.tv_network_state);
        // Polling starts as soon as the view is built; call stopRefresh, or detach the view, to end the timer thread.
        startRefresh();
    }

    public void startRefresh() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        if (refreshTask == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the timer thread. When no PlayerController singleton exists,
                    // the tick does nothing and the display keeps its last state.
                    PlayerController ctrl = PlayerController.getSingleton(PlayerController.class);
                    if (ctrl != null) {
                        PlayerController.PlayType type = ctrl.getPlayType();
                        // Channel 1 is read for WS playback, and channel 0 for CDN and every other
                        // play type.
                        float realFrameRate = ctrl.getRealFrameRate(type == PlayerController.PlayType.CDN ? 0 : (type == PlayerController.PlayType.WS ? 1 : 0));
                        // A rate below the configured minimum counts as bad: with a minimum of 15,
                        // a measured 12 shows the bad state and 15 shows the good one.
                        if (realFrameRate < GlobalConfig.frameRate) {
                            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    showBadState();
                                }
                            });
                        } else {
                            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                @Override
                                public void execute() {
                                    showGoodState();
                                }
                            });
                        }
                    }
                }
            };
        }
        if (!refreshing) {
            // The first check runs immediately, then one runs every networkRefreshTime
            // milliseconds.
            refreshTimer.schedule(refreshTask, 0, GlobalConfig.networkRefreshTime);
            refreshing = true;
        }
    }

    /**
     * Can be called repeatedly; later calls find both references null and only reset the flag.
     */
    public void stopRefresh() {
        if (refreshTimer != null) {
            // Cancelling the Timer ends its thread once any task already running has finished.
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        refreshing = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Polling resumes only if detaching was what stopped it.
        if (stoppedOnDetach) {
            stoppedOnDetach = false;
            startRefresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // stoppedOnDetach is set only when polling was active, so an explicit stopRefresh before
        // detaching is not undone on reattach.
        if (refreshing) {
            stoppedOnDetach = true;
            stopRefresh();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Touches views, so it must run on the main thread; the timer task reaches it through
     * post2MainThread.
     */
    @SuppressLint("ResourceAsColor")
    public void showGoodState() {
        setNetworkState(STATE_GOOD);
        networkIcon.setImageResource(R.drawable.icon_network_state_good);
        networkText.setText(R.string.network_state_good);
        networkText.setTextColor(ResourceUtil.getColor(R.color.C_85F558));
    }

    /**
     * Same threading rule as showGoodState; the only differences are the state value, icon, text
     * and color.
     */
    @SuppressLint("ResourceAsColor")
    public void showBadState() {
        setNetworkState(STATE_BAD);
        networkIcon.setImageResource(R.drawable.icon_network_state_bad);
        networkText.setText(R.string.network_state_bad);
        networkText.setTextColor(ResourceUtil.getColor(R.color.C_F55858));
    }
}
