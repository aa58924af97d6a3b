/*
 * Keeps one OperationView panel per OperationAreaViewState, all inside the same inflated layout.
 * changeViewState shows one panel, hides the rest and records it as currentState. Touches pass
 * through the same single-button latch as the other base view. onDownEvent and onUpEvent then
 * forward the button to the panel whose own state equals currentState, and a press also plays a
 * sound. Subclasses register panels with addViewUI before they first call changeViewState.
 * finishAllUIs and resetAllUIs send hide and refresh calls to every panel, and the activity
 * lifecycle hooks do nothing.
 */
package com.valrotra.wawa.activities.room.viewui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.widget.SoundPlayUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLifecycleListener;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.OperationAreaListener;
import unnamed.OperationView;
import unnamed.SendBallOperationArea;

public abstract class AbstractOperationAreaGroupView2 extends RelativeLayout implements View.OnTouchListener, ActivityLifecycleListener {

    private String tag = "AbstractOperationAreaGroupView2";

    public View inflatedView;

    protected int touchViewId;

    protected boolean onlyOneTouch = true;

    /**
     * Holds one panel per state, so a second addViewUI for the same state replaces the first.
     * Because this is a HashMap, the iteration order in the loops below is unspecified.
     */
    private Map<OperationAreaViewState, OperationView> viewUIs = new HashMap();

    /**
     * Stays null until the first posted show runs. It is set only inside the runnable posted to
     * the main thread, so right after changeViewState returns it can still hold the previous
     * state.
     */
    private OperationAreaViewState currentState = null;

    /**
     * Optional. When set, it hears about every non-null requested state.
     */
    private OperationAreaListener statusChangeListener;

    public AbstractOperationAreaGroupView2(@NonNull Context context) {
        super(context);
    }

    public AbstractOperationAreaGroupView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        Logger.debug(tag, "-------context---------->" + context + "----attrs---->" + attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WawaOpGroupView);
        int groupLayoutId = a.getResourceId(0, 0);
        inflatedView = LayoutInflater.from(context).inflate(groupLayoutId, this, true);
    }

    public void setOperateAreaStatusChangeListener(OperationAreaListener listener) {
        statusChangeListener = listener;
    }

    public void addViewUI(OperationAreaViewState state, OperationView viewUI) {
        this.viewUIs.put(state, viewUI);
    }

    public void changeViewState(final OperationAreaViewState state) {
        Logger.debug(tag, "changeViewShow currentState " + currentState + " state " + state);
        if (state != null) {

            if (statusChangeListener != null) {
                // The listener is told before the same-state check. It therefore fires for
                // repeated requests and for states with no registered panel.
                statusChangeListener.onOperationAreaChanged(state);
            }

            // A request is skipped only when its state is already current and that panel's
            // container is visible. A current panel that has been hidden is shown again, and its
            // onShow runs again.
            if (currentState == state) {
                OperationView commonViewUI = viewUIs.get(currentState);
                if (commonViewUI != null) {
                    if (commonViewUI.container.getVisibility() == VISIBLE) {
                        Logger.debug(tag, "changeViewShow currentState commonViewUI IS VISIBLE");
                        return;
                    }
                }
            }

            Logger.debug(tag, "changeViewShow currentState change view");
            // If no panel is registered for the state, nothing is shown or hidden and currentState
            // keeps its old value.
            if (viewUIs.containsKey(state)) {

                // Visibility changes are posted to the main thread, so this method can be called
                // from any thread.
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {

                        for (Map.Entry<OperationAreaViewState, OperationView> entry : viewUIs.entrySet()) {

                            OperationView ui = entry.getValue();
                            if (entry.getKey() == state) {
                                ui.container.setVisibility(VISIBLE);
                                currentState = state;
                                ui.onShow();

                                // The entrance animation replays every time a
                                // SendBallOperationArea panel is shown, including after a hidden
                                // current panel is shown again.
                                if (ui instanceof SendBallOperationArea) {
                                    ((SendBallOperationArea) ui).playEntranceAnimation();
                                }

                            } else {
                                ui.container.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }
    }


    public OperationAreaViewState getCurrentState() {
        return this.currentState;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug(tag, "---------ACTION_DOWN-------->" + v.getId() + " onlyOneTouch " + onlyOneTouch + " touchViewId " + touchViewId);
                if (onlyOneTouch) {
                    onlyOneTouch = false;
                    touchViewId = v.getId();
                    onDownEvent((Button) v);
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.debug(tag, "---------ACTION_UP-------->" + v.getId() + " onlyOneTouch " + onlyOneTouch + " touchViewId " + touchViewId);
                if (touchViewId == v.getId()) {
                    onlyOneTouch = true;
                    onUpEvent((Button) v);
                }
                break;
            case 11:
                Logger.debug(tag, "---------ACTION_BUTTON_PRESS-------->" + v.getId() + " onlyOneTouch " + onlyOneTouch);
                break;
            case 12:
                Logger.debug(tag, "---------ACTION_BUTTON_RELEASE-------->" + v.getId() + " onlyOneTouch " + onlyOneTouch);
                break;
            // Unlike the base view, a cancel here only reopens the latch. onUpEvent is not called,
            // so the panel never gets onUp for a cancelled press.
            case MotionEvent.ACTION_CANCEL:
                Logger.debug(tag, "---------ACTION_CANCEL-------->" + v.getId() + " onlyOneTouch " + onlyOneTouch);
                if (touchViewId == v.getId()) {
                    onlyOneTouch = true;
                }
                break;
        }
        return false;
    }

    /**
     * Matches each panel's own state field against currentState rather than the map key, and the
     * first match wins. It plays that panel's sound for the button before calling onDown. Any
     * exception, including a failed cast, is printed and reported through VrHelper.onEvent, not
     * thrown.
     */
    public void onDownEvent(View view) {
        try {
            Logger.debug(tag, "onDownEvent viewUIs " + viewUIs.size());
            Button btn = (Button) view;
            for (Map.Entry<OperationAreaViewState, OperationView> entry : viewUIs.entrySet()) {
                OperationView ommonViewUI = entry.getValue();

                Logger.debug(tag, "onDownEvent ommonViewUI.state " + JsonUtils.toJson(ommonViewUI.state) + " currentState " + JsonUtils.toJson(currentState));
                // While currentState is still null, only a panel whose state field is null can
                // match, so presses before the first show normally do nothing.
                if (currentState == ommonViewUI.state) {
                    SoundPlayUtils.play(ommonViewUI.getSoundType(btn).getValue());

                    Logger.debug(tag, "onDownEvent 2");
                    ommonViewUI.onDown(btn);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "CommonViewUI onDownEvent");
        }
    }

    /**
     * Uses the same panel lookup as onDownEvent, but plays no sound and has no exception guard.
     */
    public void onUpEvent(View view) {
        Button btn = (Button) view;
        Logger.debug(tag, "onUpEvent viewUIs " + viewUIs.size());
        for (Map.Entry<OperationAreaViewState, OperationView> entry : viewUIs.entrySet()) {
            OperationView ommonViewUI = entry.getValue();
            if (currentState == ommonViewUI.state) {
                ommonViewUI.onUp(btn);
                break;
            }
        }
    }

    /**
     * Calls onHide on every panel but changes neither container visibility nor currentState.
     */
    public void finishAllUIs() {
        for (Map.Entry<OperationAreaViewState, OperationView> entry : viewUIs.entrySet()) {
            OperationView ui = entry.getValue();
            ui.onHide();
        }
        Logger.debug(tag, "changeViewShow currentState finishAllUIs");
    }

    /**
     * Calls onRefresh on every registered panel, visible or not.
     */
    public void resetAllUIs() {
        for (Map.Entry<OperationAreaViewState, OperationView> entry : viewUIs.entrySet()) {
            OperationView ui = entry.getValue();
            ui.onRefresh();
        }
    }

    /**
     * All five lifecycle callbacks are empty, so this group takes no action on activity lifecycle
     * events.
     */
    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
