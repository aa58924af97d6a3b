/*
 * Fetches room lists and the user's current room status, and keeps the cached parent room entries
 * in DataManager in step with that status. fetchUserStatus parses the response, then
 * syncUserStatus frees the rooms named in the previously stored status, stores the new one and
 * marks its appointment and gaming rooms. updateParentRoomStatus writes a status into whichever
 * stat object a cached room carries. Both fetch methods parse inside onSuccessRunThread and hand
 * the parsed object to the caller's callback through onSuccess3.
 */
package unnamed;

import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.model.RoomListParentData;
import com.valrotra.wawa.model.UserCurrentStatus;
import com.valrotra.wawa.model.UserCurrentStatusData;
import com.valrotra.wawa.model.UserRoomStatus;
import com.valrotra.wawa.modules.DataManager;

public class RoomStatusHelper {
    private static String logTag = "MainUI";

    /**
     * Rooms absent from DataManager's cache are skipped. The P stat is preferred, and the S stat
     * is touched only when there is no P stat. Self-playing is reset and then set again only for
     * IN_USING. In the P branch the appointment flag is cleared for every status, so APPOINTMENT
     * shows only in the status value.
     */
    private static void updateParentRoomStatus(long roomId, UserRoomStatus status) {
        RoomListParentData.DataBean parentRoomDataBean = DataManager.getInstance().getRoomListParentDataBean(roomId);
        if (parentRoomDataBean != null) {
            Logger.log(logTag, "ResetParentRoomListUpdate 1 " + JsonUtils.toJson(parentRoomDataBean));
            if (parentRoomDataBean.getPRoomStat() != null) {
                parentRoomDataBean.getPRoomStat().setStatus(status.getValue());
                parentRoomDataBean.getPRoomStat().setSelfPlaying(false);
                parentRoomDataBean.getPRoomStat().setAppointment(false);
                if (status == UserRoomStatus.IN_USING) {
                    parentRoomDataBean.getPRoomStat().setSelfPlaying(true);
                }
            } else if (parentRoomDataBean.getSRoomStat() != null) {
                parentRoomDataBean.getSRoomStat().setStatus(status.getValue());
                parentRoomDataBean.getSRoomStat().setSelfPlaying(false);
                if (status == UserRoomStatus.IN_USING) {
                    parentRoomDataBean.getSRoomStat().setSelfPlaying(true);
                }
            }
        }


    }

    /**
     * Freeing the old rooms must come before marking the new ones. If the gaming room stays 5,
     * room 5 is first set FREE and then IN_USING, which ends correctly; the reverse order would
     * leave it FREE. A room id of -1 means no room and is skipped. A null status or null data
     * leaves both the cache and the stored status unchanged.
     */
    private static void syncUserStatus(UserCurrentStatusData jsonData) {


        Logger.log(logTag, "UpdateParentRoomListUpdate 1 " + JsonUtils.toJson(jsonData));

        if (jsonData != null && jsonData.getData() != null) {

            UserCurrentStatusData lastUserCurrentStatusData = DataManager.getInstance().getLastUserCurrentStatusData();
            Logger.log(logTag, "UpdateParentRoomListUpdate 2 " + JsonUtils.toJson(lastUserCurrentStatusData));

            if (lastUserCurrentStatusData != null && lastUserCurrentStatusData.getData() != null) {
                UserCurrentStatus lastStatus = lastUserCurrentStatusData.getData();
                if (lastStatus.getAppointmentRoomId() != -1) {
                    updateParentRoomStatus(lastStatus.getAppointmentRoomId(), UserRoomStatus.FREE);
                }
                if (lastStatus.getGamingRoomId() != -1) {
                    updateParentRoomStatus(lastStatus.getGamingRoomId(), UserRoomStatus.FREE);
                }

            }

            Logger.log(logTag, "UpdateParentRoomListUpdate 3 ");


            // Stored before the new rooms are marked, so the next call frees exactly the rooms
            // marked here.
            DataManager.getInstance().setLastUserCurrentStatusData(jsonData);

            Logger.log(logTag, "UpdateParentRoomListUpdate 4 ");


            UserCurrentStatus status = jsonData.getData();

            if (status.getAppointmentRoomId() != -1) {
                Logger.log(logTag, "UpdateParentRoomListUpdate 5 ");

                updateParentRoomStatus(status.getAppointmentRoomId(), UserRoomStatus.APPOINTMENT);
            }

            if (status.getGamingRoomId() != -1) {
                Logger.log(logTag, "UpdateParentRoomListUpdate 6 ");

                updateParentRoomStatus(status.getGamingRoomId(), UserRoomStatus.IN_USING);
            }
        }
    }

    public static void fetchRoomList(final int type, final String tag, final ResponseCallback callback) {
        ShowSetting setting = Platform.getInstance().getShowSetting();
        // With no show setting available, the request is made in debug mode.
        boolean isDebug = setting != null ? setting.isDebug() : true;
        new ParentRoomListRequest(isDebug, type,
                "DEFAULT", tag
        ) {

            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                // Parsed only when the result carries JSON data. A null callback is allowed and
                // just skips delivery.
                if (result != null && result.getJsonData() != null) {
                    RoomListParentData roomListParentData = JsonUtils.fromJson(result.getResultJson(), RoomListParentData.class);
                    if (callback != null) {
                        callback.onSuccess3(roomListParentData);
                    }

                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg, String description) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg, description);
                }
            }
        }.connect();
    }

    public static void fetchUserStatus(final ResponseCallback callback) {
        new UserInterestRoomRequest() {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                if (result != null && result.getJsonData() != null) {
                    try {
                        // Parse or sync errors are caught and printed, and then no callback is
                        // made. The cache is synced before the callback runs, so the caller sees
                        // the updated room entries.
                        UserCurrentStatusData userCurrentStatusData = JsonUtils.fromJson(result.getResultJson(), UserCurrentStatusData.class);
                        if (userCurrentStatusData != null && userCurrentStatusData.getData() != null) {
                            RoomStatusHelper.syncUserStatus(userCurrentStatusData);
                            if (callback != null) {
                                callback.onSuccess3(userCurrentStatusData);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg, String description) {

            }
        }.connect();
    }
}
