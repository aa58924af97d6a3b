/*
 * Drives a room list whose header is bound from the cached room data in DataManager and whose rows
 * are ChildRoomViewHolder items that report clicks back to this adapter. onChildClick routes a
 * click by the row's UserRoomStatus: REPLENISH or MAINTAIN only show a toast, the screenshot
 * enters the room, an appointment is cancelled, a busy machine is either entered or queued for,
 * and a free one is started. Network calls run through request and callback objects; on a status
 * change they write the new state into the row's data, redraw the whole list and call the optional
 * RefreshListener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.IntendPlayData;
import com.valrotra.wawa.model.RoomListChildrenData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.model.UserRoomStatus;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.modules.DataManager;

import java.util.List;

public class SingleDollsMacAdapter extends BaseRecyclerAdapter<RoomListChildrenData.DataBean.ChildInfoBean> implements ChildRoomViewHolder.OnChildClickListener {

    private static String TAG = "SingleDollsMacAdapter";
    /**
     * Optional; when null, status changes still redraw the list but no one else is told.
     */
    private RefreshListener listener;

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, RoomListChildrenData.DataBean.ChildInfoBean data, int pos) {
        ((ChildRoomViewHolder) holder).bindData(data, pos);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_list_dolls_mac, parent, false);
        // Passes this adapter as the click listener, so every row's clicks land in onChildClick.
        return new ChildRoomViewHolder(inflate, this);
    }


    @Override
    public RecyclerView.ViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        // Override that BaseRecyclerAdapter calls for its default rows, built from the default
        // animation layout.
        View inflate = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_recy_default_animation, parent, false);
        return new DefaultImageViewHolder(inflate);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new DollMacViewHolder(LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_head_dolls_mac, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, List<RoomListChildrenData.DataBean.ChildInfoBean> headerData) {

        // The headerData argument is only logged; the header binds from DataManager's current
        // RoomListChildrenData and stays unbound when that or its data is null.
        Logger.log(TAG, "----------------->" + JsonUtils.toJson(headerData));
        DollMacViewHolder dollMacViewHolder = ((DollMacViewHolder) holder);
        RoomListChildrenData data = DataManager.getInstance().getRoomListChildrenData();

        if (data != null && data.getData() != null) {
            dollMacViewHolder.bindData(data.getData());
        }
    }


    /**
     * On success the item goes back to IN_USING status and the list is redrawn. On failure the
     * server message is shown as a toast and the item is left as it was.
     */
    private void cancelAppointment(RoomListChildrenData.DataBean.ChildInfoBean data) {
        new CancelAppointmentRequest(data.getRoomId()) {
            @Override
            protected void onSuccess(Result result) {
                // Analytics event whose name is built from the ROOM constant and the cancel
                // string, sent before the local state changes.
                VrHelper.onEvent(ResourceUtil.format("2D_$0_$1",
                        new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.parent_room_cancal_appointment)}));
                data.setUserRoomStatus(UserRoomStatus.IN_USING.getValue());
                // Any exception from the redraw is printed and swallowed so the listener below
                // still runs.
                try {
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            protected void onFailed(int i, String s, String s1) {
                Logger.log(TAG, "------AppointmentCacnelRequest------onFailed->" + s1);
                MyController.uiHelper.showToast(s1);
            }
        }.connect();
    }

    /**
     * Fetches the room info, then starts playing (isEnter) or queues up;
     * switches to the room when playing, otherwise refreshes the item.
     */
    private void enterOrAppoint(final boolean isEnter, final RoomListChildrenData.DataBean.ChildInfoBean data) {
        RoomUiHelper.fetchRoomInfo(data.getRoomId(), data.getGameType(), true, new ResponseCallback() {
            @Override
            public void onSuccess3(Object obj) {
                // isEnter is passed on to startGame and also picks which analytics string is
                // logged.
                RoomUiHelper.startGame(isEnter, new ResponseCallback<IntendPlayData>() {
                    @Override
                    public void onSuccess3(final IntendPlayData intent) {
                        if (isEnter) {
                            VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.parent_room_start)}));
                        } else {
                            VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.parent_room_appointment)}));
                        }

                        // Changes to the adapter's data and views are posted to the main thread.
                        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                            @Override
                            public void execute() {
                                // A missing response or payload ends here without touching the
                                // row.
                                if (intent == null || intent.getData() == null) {
                                    return;
                                }

                                Logger.log(TAG, Constants.LOG_PREFIX + "RoomUI.enterRoom checkSocket");
                                // checkSocket runs before either branch, whether the user ends up
                                // playing or queued.
                                GameController.getSingleton(GameController.class).checkSocket();
                                if (intent.getData().isPlaying()) {
                                    // 在玩
                                    DataManager.getInstance().setCurrentIntendPlayData(intent);
                                    RoomUiHelper.onChangeToRoom(intent);
                                } else {
                                    // 排队或者预约
                                    data.setUserRoomStatus(intent.getData().getUserRoomStatus());
                                    data.setMyQueuingNumber(intent.getData().getMyQueuingNumber());
                                    data.setQueuingNumber(intent.getData().getQueuingNumber());

                                    try {
                                        notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (listener != null) {
                                        listener.onRefresh();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorId, String intent, String s1) {
                        // onFailedHandler gets the first chance at the error; the raw message is
                        // toasted only when it returns false.
                        if (!RoomUiHelper.onFailedHandler(errorId, intent, s1)) {
                            MyController.uiHelper.showToast(s1);
                        }
                    }

                });
            }

            // Failures of the room-info fetch are ignored: no toast, no state change, and
            // startGame is never called.
            @Override
            public void onFailure(int errorId, String intent, String s1) {
            }
        });
    }

    /**
     * Queues for a busy machine, showing a confirmation until it has been confirmed once. The tip
     * is skipped when there is no active profile or its isShowApTip flag is already set; otherwise
     * only confirming sets the flag, saves the profile and proceeds, while close and cancel do
     * nothing, so no queue request is made.
     */
    private void showAppointmentTip(final RoomListChildrenData.DataBean.ChildInfoBean data) {
        final UserProfile profile = ConfigsManager.getInstance().getActiveUserProfile();
        if (profile != null) {
            if (profile.isShowApTip()) {
                enterOrAppoint(false, data);
            } else {
                // Only the right button is visible.
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
                builder.setTitle(ResourceUtil.getString(R.string.appointment_tip_title))
                        .setContent(ResourceUtil.getString(R.string.appointment_tip_content))
                        .setLeftVisible(false)
                        .setRightVisible(true)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void closeClick(View v) {

                            }

                            @Override
                            public void cancelClick(View v) {

                            }

                            @Override
                            public void confirmClick(View v) {
                                profile.setShowApTip(true);
                                ConfigsManager.getInstance().saveUserProfile(profile);
                                enterOrAppoint(false, data);
                            }
                        }).build().show();
            }
        } else {
            enterOrAppoint(false, data);
        }
    }


    /**
     * Order matters: REPLENISH and MAINTAIN block every click, the screenshot check comes next so
     * it enters the room in any other state, and only then does the status decide. Statuses not
     * listed here do nothing.
     */
    @Override
    public void onChildClick(View view, RoomListChildrenData.DataBean.ChildInfoBean data) {
        if (data != null) {
            Logger.log("SingleDollsMacAdapter", "188----click:--->" + JsonUtils.toJson(data));
        }
        // The status is stored as a number on the row and converted here.
        UserRoomStatus userRoomStatus = UserRoomStatus.valueOf(data.getUserRoomStatus());

        if (userRoomStatus == UserRoomStatus.REPLENISH) {
            MyController.uiHelper.showToast(R.string.device_replenish_state);
            return;
        } else if (userRoomStatus == UserRoomStatus.MAINTAIN) {
            MyController.uiHelper.showToast(R.string.device_maintain_state);
            return;
        }

        if (view.getId() == R.id.img_room_screenshort) {// enter room
            // enter
            VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.enter_room)}));
            RoomUiHelper.enterRoom(data.getRoomId(), data.getGameType(), null);
        } else if (userRoomStatus == UserRoomStatus.APPOINTMENT) {
            // 预约
            cancelAppointment(data);
        } else if (userRoomStatus == UserRoomStatus.IN_USING) {
            // mac is using

            // 需要判断是否自己排到第一个了，如果是则跳转进房间
            if (data.getMyQueuingNumber() == 0) {
                // Enters the room the same way as a screenshot click, with no callback.
                VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.enter_room)}));
                RoomUiHelper.enterRoom(data.getRoomId(), data.getGameType(), null);
            } else {
                // A nonzero queue number leads to showAppointmentTip, which calls enterOrAppoint
                // with isEnter false.
                showAppointmentTip(data);
            }
        } else if (userRoomStatus == UserRoomStatus.FREE) {
            // enter mac
            enterOrAppoint(true, data);
        }
    }
}
