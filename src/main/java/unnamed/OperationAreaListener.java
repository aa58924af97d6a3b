package unnamed;

import com.valrotra.wawa.activities.room.model.OperationAreaViewState;

/**
 * Told when the room's operation area changes state.
 */
public interface OperationAreaListener {
    void onOperationAreaChanged(OperationAreaViewState state);
}
