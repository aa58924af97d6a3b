/*
 * Loads the room's spectator list over the network. loadUserList resets the shared manager and
 * starts a UserListRequest for the current room. On success it parses the JSON, initializes the
 * manager with the result and posts an adapter update to the main thread. Both failure callbacks
 * initialize the manager with null, and the room number label is refreshed at once without waiting
 * for the response.
 */
package unnamed;

import android.view.View;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.model.UserListData;

public class WawaWatchUserView extends WatchUserView {

    private static String logTag = "WawaWatchUserViewUI";

    public WawaWatchUserView(View container) {
        super(container);
    }

    @Override
    public void loadUserList() {
        long roomId = roomManager.getRoomId();
        // Marked uninitialized before the request; every outcome below calls initialize again.
        userListManager.resetInitialized();

        new UserListRequest(roomId, MyController.devicePrivacy.model) {

            // The work is done in onSuccessRunThread instead, which posts its view changes to the
            // main thread.
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                Logger.info(logTag, "getUserListFromNet " + result.getResultJson());
                // Fetched again through the same getGameTimer call that supplies userListManager.
                WatchUserManager gameTimer = ArcadeGameManager.getSingleton(ArcadeGameManager.class).getGameTimer();

                final UserListData userListData = JsonUtils.fromJson(result.getResultJson(), UserListData.class);
                // Only a parsed result that has a list updates the views. Otherwise the manager is
                // still initialized with that result, which may be null.
                if (userListData != null && userListData.getData() != null) {
                    gameTimer.initialize(userListData);

                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            // The adapter first gets the parsed list itself.
                            // updateWatchNumber(true) then calls showWatchers, which, when the
                            // count is non-zero, replaces it with a copy of the manager's list.
                            watcherAdapter.setNewData(userListData.getData());
                            adjustRecyclerWidth();
                            updateWatchNumber(true);
                        }
                    });
                } else {
                    gameTimer.initialize(userListData);
                }
            }

            @Override
            protected void onFailed(int code, String errCode, String errMsg) {
                userListManager.initialize(null);
            }

            @Override
            protected void onFailedRunThread(int code, String errCode, String errMsg) {
                userListManager.initialize(null);
            }
        }.connect();
        // Runs as soon as connect returns, before any response arrives.
        refreshRoomIndex();
    }


}
