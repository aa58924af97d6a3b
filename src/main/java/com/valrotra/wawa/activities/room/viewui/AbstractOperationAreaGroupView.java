/*
 * A base layout that inflates a layout named by its WawaOpGroupView attribute into itself and
 * serves as the touch listener for its buttons, passing each press and release to the static
 * OperationView handlers. A latch made of onlyOneTouch and touchViewId lets only one button be
 * held at a time. The first ACTION_DOWN claims the latch, and only an up or cancel from that same
 * view frees it.
 */
package com.valrotra.wawa.activities.room.viewui;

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

import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;

import unnamed.Logger;
import unnamed.OperationView;

public abstract class AbstractOperationAreaGroupView extends RelativeLayout implements View.OnTouchListener {

    private String tag = "AbstractOperationAreaGroupView";

    protected View inflatedView;

    /**
     * Id of the button that holds the latch. It is read only after a down has set it, and it is 0
     * before the first press.
     */
    protected int touchViewId;

    /**
     * True while no button is held. A second button pressed while the first is down is ignored
     * until the first is lifted or cancelled.
     */
    protected boolean onlyOneTouch = true;

    public AbstractOperationAreaGroupView(@NonNull Context context) {
        super(context);
    }

    public AbstractOperationAreaGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        Logger.debug(tag, "-------context---------->" + context + "----attrs---->" + attrs);

        // The layout id is the first attribute of the WawaOpGroupView styleable, or 0 when the
        // attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WawaOpGroupView);
        int groupLayoutId = a.getResourceId(0, 0);
        // With attachToRoot set to true, the layout's views become children of this group, and
        // inflate returns this group itself as inflatedView.
        inflatedView = LayoutInflater.from(context).inflate(groupLayoutId, this, true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Every branch falls through to return false, so the button's own pressed state and click
        // handling still run after this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug(tag, "---------ACTION_DOWN-------->" + v.getId() + " onlyOneTouch " + onlyOneTouch + " touchViewId " + touchViewId);
                if (onlyOneTouch) {
                    onlyOneTouch = false;
                    // Example: button A (id 5) goes down, then button B. B's down is skipped
                    // because the latch is closed, and B's up fails the id check. Only A's up
                    // reopens the latch and releases A.
                    touchViewId = v.getId();
                    pressView((Button) v);
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.debug(tag, "---------ACTION_UP-------->" + v.getId() + " onlyOneTouch " + onlyOneTouch + " touchViewId " + touchViewId);
                if (touchViewId == v.getId()) {
                    onlyOneTouch = true;
                    releaseView((Button) v);
                }
                break;
            // The values 11 and 12 are only logged, as the log text names them. They change
            // neither the latch nor the held button.
            case 11:
                Logger.debug(tag, "---------ACTION_BUTTON_PRESS-------->" + v.getId() + " onlyOneTouch " + onlyOneTouch);
                break;
            case 12:
                Logger.debug(tag, "---------ACTION_BUTTON_RELEASE-------->" + v.getId() + " onlyOneTouch " + onlyOneTouch);
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.debug(tag, "---------ACTION_CANCEL-------->" + v.getId() + " onlyOneTouch " + onlyOneTouch);
                // Cancel frees the latch; during a game it also lifts a held direction key, as an up
                // event would. Other states act on up, so a cancelled press must not reach them.
                if (touchViewId == v.getId()) {
                    onlyOneTouch = true;
                    if (OperationView.getCurrentState() == OperationAreaViewState.WAWA_GAME_INPROGRESS) {
                        releaseView((Button) v);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Both handlers are public and non-final, so a subclass can override them to route presses
     * elsewhere.
     */
    public void pressView(View view) {
        OperationView.onDownEvent(view);
    }

    public void releaseView(View view) {
        OperationView.onUpEvent(view);
    }
}
