/*
 * Base class and static switchboard for a room's operation areas. Each subclass binds a
 * LinearLayout container and a touch listener, and instances are registered by state in one static
 * map. changeState shows the container registered for the chosen state, hides all others and
 * records it as currentState. onDownEvent and onUpEvent route a button touch to the first view
 * whose own state equals currentState.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.widget.SoundPlayUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class OperationView {
    /**
     * Static, so registrations are shared by all instances; registering a second view for the same
     * state replaces the first.
     */
    private static Map<OperationAreaViewState, OperationView> views = new HashMap<>();

    /**
     * Written only inside the main-thread runnable of changeState, so right after changeState
     * returns, getCurrentState may still give the old state.
     */
    private static OperationAreaViewState currentState = null;

    public static OperationAreaListener stateListener;
    public OperationAreaViewState state;
    public static String TAG = "CommonViewUI";
    protected View.OnTouchListener touchListener;

    protected RoomManager roomManager;
    public LinearLayout container;

    public OperationView(View parent, OperationAreaViewState state, int containerId, View.OnTouchListener touchListener) {
        // The view found under containerId must be a LinearLayout or the cast fails; a missing id
        // leaves container null.
        container = (LinearLayout) parent.findViewById(containerId);
        this.touchListener = touchListener;
        this.state = state;
        roomManager = RoomManager.getSingleton(RoomManager.class);
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onRefresh() {

    }

    /**
     * Default sound played on press; subclasses may return another type per button.
     */
    public SoundPlayUtils.MusicType getSoundType(Button view) {
        return SoundPlayUtils.MusicType.OPER;
    }

    public abstract void onUp(Button view);

    public abstract void onDown(Button view);


    public static void registerView(OperationAreaViewState state, OperationView ui) {
        views.put(state, ui);
    }

    public static void setStateListener(OperationAreaListener stateListener) {
        OperationView.stateListener = stateListener;
    }


    public static void changeState(final OperationAreaViewState state) {
        Logger.debug(TAG, "changeViewShow currentState " + currentState + " state " + state);
        // The listener is told before the same-state check, so it hears every non-null request,
        // even one that changes nothing on screen.
        if (state == null) return;
        if (stateListener != null) {
            stateListener.onOperationAreaChanged(state);
        }

        // Example: with currentState WAWA_GAME_OVER and its container visible,
        // changeState(WAWA_GAME_OVER) returns here after the listener call. If that container was
        // hidden, it is shown again.
        if (currentState == state) {
            OperationView commonViewUI = views.get(currentState);
            if (commonViewUI != null && commonViewUI.container.getVisibility() == View.VISIBLE) {
                Logger.debug(TAG, "changeViewShow currentState commonViewUI IS VISIBLE");
                return;
            }
        }
        Logger.debug(TAG, "changeViewShow currentState change view");
        // A state with no registered view is ignored, and currentState keeps its old value.
        if (views.containsKey(state)) {
            MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                @Override
                public void execute() {
                    Iterator<Map.Entry<OperationAreaViewState, OperationView>> it =
                            views.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<OperationAreaViewState, OperationView> entry = it.next();
                        OperationView value = entry.getValue();
                        // Every registered container is touched, so only the one for the target
                        // state ends VISIBLE, and onShow runs on it alone.
                        if (entry.getKey() == state) {
                            value.container.setVisibility(View.VISIBLE);
                            currentState = state;
                            value.onShow();
                        } else {
                            value.container.setVisibility(View.GONE);
                        }
                    }

                }
            });
        }
    }

    public static void onDownEvent(final View view) {
        try {
            Button button = (Button) view;
            Iterator<Map.Entry<OperationAreaViewState, OperationView>> it =
                    views.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry<OperationAreaViewState, OperationView> entry = it.next();
                OperationView value = entry.getValue();
                Logger.debug(TAG, "onDownEvent ommonViewUI.state " + StringUtil.toText(value.state) + " currentState " + StringUtil.toText(currentState));
                // Matches the view's own state field, not the map key used by changeState. The
                // first match gets the press sound and onDown, then the loop stops.
                if (currentState == value.state) {
                    SoundPlayUtils.play(value.getSoundType(button).getValue());
                    Logger.debug(TAG, "onDownEvent 2");
                    value.onDown(button);
                    break;
                }
            }
        } catch (Exception e) {
            // Exceptions from the cast or the handler are printed, reported and swallowed here;
            // onUpEvent has no such guard, so its exceptions propagate.
            e.printStackTrace();
            VrHelper.onEvent(e, "CommonViewUI onDownEvent");
        }
    }

    public static void onUpEvent(final View view) {
        Button button = (Button) view;
        Iterator<Map.Entry<OperationAreaViewState, OperationView>> it =
                views.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<OperationAreaViewState, OperationView> entry = it.next();
            OperationView value = entry.getValue();
            if (currentState == value.state) {
                value.onUp(button);
                break;
            }
        }
    }

    public static OperationAreaViewState getCurrentState() {
        return currentState;
    }


    /**
     * Only onHide is called; containers keep their visibility and currentState is unchanged.
     */
    public static void finishAll() {
        Iterator<Map.Entry<OperationAreaViewState, OperationView>> it =
                views.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<OperationAreaViewState, OperationView> entry = it.next();
            OperationView value = entry.getValue();
            value.onHide();
        }
        Logger.debug(TAG, "changeViewShow currentState finishAllUIs");
    }

    public static void refreshAll() {
        Iterator<Map.Entry<OperationAreaViewState, OperationView>> it =
                views.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<OperationAreaViewState, OperationView> entry = it.next();
            OperationView value = entry.getValue();
            value.onRefresh();
        }
     }
}
