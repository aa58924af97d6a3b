package unnamed;

import com.valrotra.wawa.activities.room.model.ArcadeLogicState;

/**
 * The arcade room's logic state, as BaseArcadeRoomController drives it: ArcadeStateController
 * under the name its caller uses.
 */
public class ArcadeStateMachine extends ArcadeStateController {

    public void changeState(ArcadeLogicState state) {
        setState(state);
    }

    /**
     * Without the flag the call goes to setState; with it, to transitionTo, which takes
     * forceChange.
     */
    public void changeState(ArcadeLogicState state, boolean forceChange) {
        transitionTo(state, forceChange);
    }
}
