package com.valrotra.wawa.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ResourceUtil;

/**
 * 倒计时文本：每秒减一，把剩余秒数按格式显示，并通知监听器开始、每秒、停止和结束
 */
public class TimeCountDown extends TextView {

    /** Hours, minutes and seconds, e.g. 01:02:03. */
    public static final int FORMAT_HOUR_MINUTE_SECOND = 111;
    /** Minutes and seconds, e.g. 04:59. */
    public static final int FORMAT_MINUTE_SECOND = 222;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimerCountDownListener listener;
    private String stringFormat;
    private int formatType;
    private int remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            showRemaining();
            if (remaining <= 0) {
                running = false;
                notifyFinish();
            } else {
                if (listener != null) {
                    listener.onTick(remaining);
                    listener.onCountDownLoading(remaining);
                    listener.onTimerTick(remaining);
                }
                if (running) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    public TimeCountDown(Context context) {
        super(context);
    }

    public TimeCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCountDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTimerCountDownListener(OnTimerCountDownListener listener) {
        this.listener = listener;
    }

    /**
     * The template's $0 takes the time; without one the time is shown alone.
     */
    public void setStringFormat(String stringFormat) {
        this.stringFormat = stringFormat;
        if (running) {
            showRemaining();
        }
    }

    public void setFormatType(int formatType) {
        this.formatType = formatType;
    }

    /**
     * Starts again from seconds, replacing a countdown that is still running.
     */
    public void start(int seconds) {
        handler.removeCallbacks(tick);
        remaining = seconds;
        running = true;
        showRemaining();
        if (listener != null) {
            listener.onStart();
            listener.onCountDownStart();
            listener.onTimerStart();
        }
        if (remaining <= 0) {
            running = false;
            notifyFinish();
        } else {
            handler.postDelayed(tick, 1000);
        }
    }

    public void startCountDown(int seconds) {
        start(seconds);
    }

    public void setCountDown(int seconds) {
        start(seconds);
    }

    /**
     * Stops a running countdown and tells the listener; a countdown that is not running is left
     * alone, so a listener may call this from its own callbacks.
     */
    public void stop() {
        if (running) {
            running = false;
            handler.removeCallbacks(tick);
            if (listener != null) {
                listener.onStop();
                listener.onCancel();
                listener.onTimerCancel();
            }
        }
    }

    public void cancel() {
        stop();
    }

    public void stopCountDown() {
        stop();
    }

    public void pauseCountDown() {
        if (running) {
            running = false;
            handler.removeCallbacks(tick);
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    /**
     * Ends a running countdown at once, as if its time had run out.
     */
    public void finish() {
        if (running) {
            running = false;
            handler.removeCallbacks(tick);
            remaining = 0;
            showRemaining();
            notifyFinish();
        }
    }

    /**
     * Drops a running countdown without telling the listener.
     */
    public void reset() {
        running = false;
        handler.removeCallbacks(tick);
        remaining = 0;
    }

    private void notifyFinish() {
        if (listener != null) {
            listener.onFinish();
            listener.onCountDownFinish();
            listener.onTimerFinish();
            listener.onTimeout();
        }
    }

    private void showRemaining() {
        String time;
        int seconds = Math.max(remaining, 0);
        if (formatType == FORMAT_HOUR_MINUTE_SECOND) {
            time = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        } else if (formatType == FORMAT_MINUTE_SECOND) {
            time = String.format("%02d:%02d", seconds / 60, seconds % 60);
        } else {
            time = String.valueOf(seconds);
        }
        setText(stringFormat == null ? time : ResourceUtil.format(stringFormat, time));
    }

    /**
     * The screens name the same events differently; each overrides the names it uses.
     */
    public abstract static class OnTimerCountDownListener {
        public void onStart() {
        }

        public void onTick(int seconds) {
        }

        public void onStop() {
        }

        public void onCancel() {
        }

        public void onPause() {
        }

        public void onFinish() {
        }

        public void onTimeout() {
        }

        public void onCountDownStart() {
        }

        public void onCountDownLoading(int seconds) {
        }

        public void onCountDownError() {
        }

        public void onCountDownFinish() {
        }

        public void onTimerStart() {
        }

        public void onTimerTick(int seconds) {
        }

        public void onTimerCancel() {
        }

        public void onTimerFinish() {
        }
    }
}
