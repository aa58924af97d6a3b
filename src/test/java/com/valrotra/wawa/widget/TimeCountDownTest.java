package com.valrotra.wawa.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valrotra.wawa.R;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeCountDownTest {
    private Application app;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void countdownShowsTheSecondsAndReachesItsListener() {
        // TimeoutDialog: the "hurry up" button counts down and gives up when it reaches zero
        TimeCountDown countDown = new TimeCountDown(app);
        countDown.start(3);
        countDown.setStringFormat(app.getString(R.string.hurryup));
        countDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
            @Override
            public void onTick(int seconds) {
                events.add("tick " + seconds);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }
        });
        assertEquals("快点(3s)", countDown.getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("快点(2s)", countDown.getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("快点(0s)", countDown.getText().toString());
        // the dialog stops the countdown after its buttons; a finished one has nothing to stop
        countDown.stop();
        assertEquals("[tick 2, tick 1, finish]", events.toString());
    }

    @Test
    public void stoppingFromTheListenerEndsTheCountdownOnce() {
        // ClawSuccessOperationArea stops the countdown again from its own cancel callback
        final TimeCountDown countDown = new TimeCountDown(app);
        countDown.setFormatType(TimeCountDown.FORMAT_MINUTE_SECOND);
        countDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
            @Override
            public void onTimerStart() {
                events.add("start");
            }

            @Override
            public void onTimerCancel() {
                events.add("cancel");
                countDown.stopCountDown();
            }

            @Override
            public void onTimerFinish() {
                events.add("finish");
            }
        });
        countDown.startCountDown(125);
        assertEquals("02:05", countDown.getText().toString());
        countDown.stopCountDown();
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertEquals("02:05", countDown.getText().toString());
        assertEquals("[start, cancel]", events.toString());
    }

    @Test
    public void stoppingFromATickEndsTheCountdown() {
        final TimeCountDown countDown = new TimeCountDown(app);
        countDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
            @Override
            public void onTick(int seconds) {
                events.add("tick " + seconds);
                countDown.stop();
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        countDown.start(5);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("[tick 4]", events.toString());
    }
}
