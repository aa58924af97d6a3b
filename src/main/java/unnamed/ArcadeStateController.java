/*
 * Keeps the shared ArcadeGameManager logic state in step with activity lifecycle callbacks and
 * with a once-per-second timeout check. Pausing sets NONE and stops the timer, while stopping sets
 * IDLE and starts it. transitionTo writes the new state to the manager and posts a
 * StateChangeEvent only when the state really differs, but it stamps lastStateChangeTime on every
 * non-null call. The timer thread compares elapsed time with a timeout and hands checkStateTimeout
 * to the main thread. That check forces IDLE from any state outside the settled set.
 */
package unnamed;

import android.app.Activity;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.activities.room.event.StateChangeEvent;
import com.valrotra.wawa.activities.room.model.ArcadeLogicState;
import com.valrotra.wawa.model.GlobalConfig;

import java.util.Timer;
import java.util.TimerTask;

public class ArcadeStateController implements ActivityLifecycleListener {

    /**
     * Wall-clock millis of the last non-null transitionTo call, read from the timer thread;
     * repeating the current state still restarts the timeout window.
     */
    private long lastStateChangeTime;

    /**
     * Both the Timer and its task are kept so cancelTimer can stop them together.
     */
    private TimerTask timeoutTask;
    private Timer timer;

    private static String tag = "StateController";

    @Override
    public void onActivityCreated(Activity arcadeRoomActivity) {
    }

    @Override
    public void onActivityStarted(Activity arcadeRoomActivity) {
    }

    @Override
    public void onActivityResumed(Activity arcadeRoomActivity) {
    }

    @Override
    public void onActivityPaused(Activity arcadeRoomActivity) {
        setState(ArcadeLogicState.NONE);
        // No timeout check stays scheduled after pause; only startTimer schedules a new one.
        cancelTimer();
    }

    @Override
    public void onActivityStopped(Activity arcadeRoomActivity) {
        // Setting IDLE first refreshes lastStateChangeTime before startTimer's first tick compares
        // against it.
        setState(ArcadeLogicState.IDLE);

        startTimer();
    }

    public void transitionTo(ArcadeLogicState state, boolean forceChange) {

        // A null state changes nothing, not even the timestamp.
        if (state == null) {
            return;
        }

        ArcadeGameManager arcadeLogic = ArcadeGameManager.getSingleton(ArcadeGameManager.class);

        // Read before setLogicState so the event carries the prior value, which may be null.
        ArcadeLogicState oldState = arcadeLogic.getLogicState();
        ArcadeLogicState newState = state;

        if (arcadeLogic.getLogicState() == null) {
            Logger.debug(tag, "arcadeLogic.getCurLogicState() null TO " + state.toString());
        } else {
            Logger.debug(tag, "arcadeLogic.getCurLogicState() " + arcadeLogic.getLogicState() + " TO " + state.toString());
        }

        // Repeating the current state skips both the update and the event, so listeners get one
        // event per real change.
        if (arcadeLogic.getLogicState() != state) {

            arcadeLogic.setLogicState(state);
            EventBus.getSingleton(EventBus.class).post(new StateChangeEvent(oldState, newState, forceChange));
        }

        // Runs even when the state was unchanged.
        lastStateChangeTime = System.currentTimeMillis();
    }


    public void setState(ArcadeLogicState state) {
        ArcadeGameManager arcadeLogic = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        // forceChange is true only when leaving SELF_CLEANING for another state: SELF_CLEANING to
        // IDLE gives true, while IDLE to PLAYING or SELF_CLEANING to SELF_CLEANING gives false.
        boolean selfClean = arcadeLogic.getLogicState() == ArcadeLogicState.SELF_CLEANING && state != ArcadeLogicState.SELF_CLEANING;

        transitionTo(state, selfClean);
    }

    /**
     * Falls back to IDLE when the state has timed out while not in one of the settled states.
     */
    private void checkStateTimeout() {

        ArcadeGameManager arcadeLogic = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        // Any state outside these seven settled ones, such as NONE or SELF_CLEANING, counts as
        // stuck once the timeout has passed.
        if (arcadeLogic.getLogicState() != ArcadeLogicState.IDLE
                && arcadeLogic.getLogicState() != ArcadeLogicState.PLAYING
                && arcadeLogic.getLogicState() != ArcadeLogicState.BONUS
                && arcadeLogic.getLogicState() != ArcadeLogicState.OTHERING
                && arcadeLogic.getLogicState() != ArcadeLogicState.MAINTAIN
                && arcadeLogic.getLogicState() != ArcadeLogicState.REPAIRING_PLAYING
                && arcadeLogic.getLogicState() != ArcadeLogicState.REPAIRING_UNPLAYING) {

            Logger.debug(tag, "onStateTimeout state from " + arcadeLogic.getLogicState().toString() + " to " + " " + ArcadeLogicState.IDLE.toString());

            // Forced, so the StateChangeEvent is marked as a forced change.
            transitionTo(ArcadeLogicState.IDLE, true);
        }
    }

    protected void cancelTimer() {

        // Fields are nulled so a second call does nothing and startTimer can call this
        // unconditionally.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    protected void startTimer() {
        // Cancelling first leaves at most one Timer per controller.
        cancelTimer();
        timer = new Timer();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();

                ArcadeGameManager game = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
                long timeout = GlobalConfig.logicStateTimeout;
                // During SELF_CLEANING with a positive lastTick, that value replaces the
                // configured timeout as the millisecond threshold; with lastTick 30000 the check
                // fires 30000 ms after the last change.
                if (game.getLogicState() == ArcadeLogicState.SELF_CLEANING && game.getLastTick() > 0) {
                    timeout = game.getLastTick();
                }
                // Once the threshold is passed, the check is posted on every tick until
                // transitionTo resets the timestamp; in a settled state each posted check does
                // nothing.
                if (now - lastStateChangeTime >= timeout) {
                    // The check runs on the main thread, so the state change and event posting
                    // happen there and not on the Timer thread.
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            checkStateTimeout();
                        }
                    });
                }
            }
        };
        // First run after 1000 ms, then every 1000 ms, so the timeout is detected with up to one
        // second's delay.
        timer.scheduleAtFixedRate(timeoutTask, 1000, 1000);
    }
}
