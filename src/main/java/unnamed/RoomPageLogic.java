/*
 * Singleton holding the states of the two neighbour room pages, previous (last) and next, both
 * starting at NONE. updatePageState picks the slot from the scroll direction; any other direction,
 * such as NONE, is logged but changes nothing. resetPageStates puts both slots back to NONE.
 */
package unnamed;

import com.valrotra.lib.model.Singleton;
import com.valrotra.wawa.activities.newroom.model.PageScrollDirection;
import com.valrotra.wawa.activities.newroom.model.RoomPageState;

public class RoomPageLogic extends Singleton<RoomPageLogic> {

    private static String tag = "WawaRoomLogic";

    private RoomPageState lastPageState = RoomPageState.NONE;
    private RoomPageState nextPageState = RoomPageState.NONE;

    public void setLastPageState(RoomPageState state) {
        lastPageState = state;
    }

    public RoomPageState getLastPageState() {
        return lastPageState;
    }

    public void setNextPageState(RoomPageState state) {
        nextPageState = state;
    }

    public RoomPageState getNextPageState() {
        return nextPageState;
    }

    public void updatePageState(PageScrollDirection scrollDirection, RoomPageState state) {

        // Both arguments are dereferenced here, before the branch, so neither may be null.
        Logger.debug(tag, "updatePageState scrollDirection " + scrollDirection.toString() + " state " + state.toString());

        if (scrollDirection == PageScrollDirection.LAST) {
            lastPageState = state;
        } else if (scrollDirection == PageScrollDirection.NEXT) {
            nextPageState = state;
        }
    }

    public void resetPageStates() {
        lastPageState = RoomPageState.NONE;
        nextPageState = RoomPageState.NONE;
    }

}
