/*
 * Dispatches incoming JSON socket messages and sends outgoing chat and claw-control commands. Each
 * text message is parsed once to read its op and error list, and again into the data class for
 * that op. Some types update the UI through RoomUiHelper or a toast. The typed message is then
 * handed to the top activity if it implements ResultCallback3. Protobuf messages are ignored, and
 * createClient supplies a JsonWebSocketClient for the controller's connection.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.model.socket.AppointmentNoticeMessageData;
import com.valrotra.wawa.model.socket.ChatMessageData;
import com.valrotra.wawa.model.socket.ChildListUpdateData;
import com.valrotra.wawa.model.socket.ClawFinishMessageData;
import com.valrotra.wawa.model.socket.ClawMessageData;
import com.valrotra.wawa.model.socket.ListUpdateMessageData;
import com.valrotra.wawa.model.socket.MessageData;
import com.valrotra.wawa.model.socket.MessageType;
import com.valrotra.wawa.model.socket.NoticeMessageData;
import com.valrotra.wawa.model.socket.ParentListUpdateData;
import com.valrotra.wawa.model.socket.RoomInfoUpdateMessageData;
import com.valrotra.wawa.model.socket.StartNewGameMessageData;
import com.valrotra.wawa.model.socket.SysChatMessageData;
import com.valrotra.wawa.model.socket.UserInOutRoomMesageData;
import com.valrotra.wawa.model.socket.UserInfoUpdateMessageData;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.room.proto.Wawaji;

public class SocketMessageController extends AbstractSocketController {

    private static String logTag = "WawaSocketController";

    @Override
    public void onTextMessage(String message) {
        // Captured before parsing, so the activity receiving the callback is the one on top when
        // the message arrived.
        Activity topActivity = Platform.getInstance().getTopActivity();
        MessageData currentMessageData = null;
        MessageType messageType = null;
        try {
            // The first parse only reads shared fields. valueOf needs op to match a MessageType
            // constant name exactly, and an unknown or null op throws. The catch then leaves
            // messageType null, and the method returns below.
            currentMessageData = JsonUtils.parseObject(message, MessageData.class);
            messageType = MessageType.valueOf(currentMessageData.getOp());
            Logger.log(logTag, Constants.LOG_PREFIX + "handleMessage messageType " + messageType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (currentMessageData == null || messageType == null) {
            return;
        }
        try {
            // A non-empty error list shows only the first error's text as a toast, and the message
            // is not dispatched at all.
            if (currentMessageData.getError() != null && currentMessageData.getError().size() > 0) {
                String errorMsg = ((MessageData.Error) currentMessageData.getError().get(0)).getErrorMessage();
                MyController.uiHelper.showToast(errorMsg);
            } else if (MyController.baiscData.getActiveUser() == null) {
                Logger.log(logTag, Constants.LOG_PREFIX + "handleMessage activeUser is null");
            } else {
                // Every branch below reparses the raw text so the activity receives the subclass
                // matching the op.
                if (messageType == MessageType.NONE || messageType == MessageType.CONNECT) {
                    currentMessageData = JsonUtils.parseObject(message, MessageData.class);
                } else if (messageType == MessageType.CLAW_FINISH) {
                    currentMessageData = JsonUtils.parseObject(message, ClawFinishMessageData.class);
                } else if (messageType == MessageType.USER_CLAW_SUCCESS || messageType == MessageType.USER_CLAW_FAILURE) {
                    currentMessageData = JsonUtils.parseObject(message, ClawMessageData.class);
                } else if (messageType == MessageType.USER_IN_ROOM) {
                    currentMessageData = JsonUtils.parseObject(message, UserInOutRoomMesageData.class);
                } else if (messageType == MessageType.USER_OUT_ROOM) {
                    currentMessageData = JsonUtils.parseObject(message, UserInOutRoomMesageData.class);
                } else if (messageType == MessageType.USER_APPOINTMENT_NOTICE) {
                    currentMessageData = JsonUtils.parseObject(message, AppointmentNoticeMessageData.class);
                    AppointmentNoticeMessageData data = (AppointmentNoticeMessageData) currentMessageData;
                    RoomUiHelper.showAppointmentNotice(data.getRoomId());
                } else if (messageType == MessageType.USER_START_NEW_GAME) {
                    currentMessageData = JsonUtils.parseObject(message, StartNewGameMessageData.class);
                    StartNewGameMessageData data = (StartNewGameMessageData) currentMessageData;
                    MyController.uiHelper.showToast("User " + data.getData().getUserId() + " start game!!");
                } else if (messageType == MessageType.ROOM_INFO_UPDATE) {
                    currentMessageData = JsonUtils.parseObject(message, RoomInfoUpdateMessageData.class);
                    // A false result from updateRoomInfo nulls the message so the activity does
                    // not receive it.
                    boolean result = RoomUiHelper.updateRoomInfo((RoomInfoUpdateMessageData) currentMessageData);
                    if (!result) {
                        currentMessageData = null;
                    }
                } else if (messageType == MessageType.ROOM_LIST_UPDATE) {
                    currentMessageData = JsonUtils.parseObject(message, ListUpdateMessageData.class);
                    ListUpdateMessageData data = (ListUpdateMessageData) currentMessageData;
                    RoomUiHelper.updateLiveDollList(data);
                } else if (messageType == MessageType.USER_INFO_UPDATE) {
                    currentMessageData = JsonUtils.parseObject(message, UserInfoUpdateMessageData.class);
                    RoomUiHelper.updateUserInfo((UserInfoUpdateMessageData) currentMessageData);
                } else if (messageType == MessageType.CHAT) {
                    currentMessageData = JsonUtils.parseObject(message, ChatMessageData.class);
                } else if (messageType == MessageType.TOAST || messageType == MessageType.SYS_NOTICE) {
                    currentMessageData = JsonUtils.parseObject(message, NoticeMessageData.class);
                    // Only TOAST with a data payload shows a toast; SYS_NOTICE is parsed and
                    // forwarded without one.
                    if (messageType == MessageType.TOAST && ((NoticeMessageData) currentMessageData).getData() != null) {
                        MyController.uiHelper.showToast(((NoticeMessageData) currentMessageData).getData().getContent());
                    }
                } else if (messageType == MessageType.SYS_CHAT) {
                    currentMessageData = JsonUtils.parseObject(message, SysChatMessageData.class);
                } else if (messageType == MessageType.PARENT_LIST_UPDATE) {
                    currentMessageData = JsonUtils.parseObject(message, ParentListUpdateData.class);
                    RoomUiHelper.updateParentRoomList((ParentListUpdateData) currentMessageData);
                } else if (messageType == MessageType.CHILD_LIST_UPDATE) {
                    currentMessageData = JsonUtils.parseObject(message, ChildListUpdateData.class);
                    RoomUiHelper.updateChildRoomList((ChildListUpdateData) currentMessageData);
                } else {
                    // Unhandled message types are not dispatched.
                    currentMessageData = null;
                }

                if (currentMessageData == null) {
                    Logger.log(logTag, Constants.LOG_PREFIX + "handleMessage currentMessageData is null");
                }

                // The activity gets the typed object only when it implements ResultCallback3 and a
                // branch kept a message.
                if (topActivity instanceof ResultCallback3 && currentMessageData != null) {
                    ((ResultCallback3) topActivity).onSuccess2(currentMessageData);
                }

            }
        } catch (Exception e) {
            // Parse or UI failures inside the branches are printed and swallowed, so one bad
            // message does not stop later ones.
            e.printStackTrace();
        }
    }

    @Override
    public void onProtoMessage(Wawaji.Out outObj) {

    }

    @Override
    public AbstractWsClient createClient() {
        return new JsonWebSocketClient();
    }

    /**
     * Builds {"op":"CHAT", userId, uuid, roomId, content}. fillCommonFields puts the current room
     * id first and the explicit roomId then overwrites it, so current room 5 with argument 7 sends
     * roomId 7. Swapping these two calls would send the current room instead.
     */
    public void sendChatMessage(String chatContent, long roomId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("op", "CHAT");
            fillCommonFields(jsonObject);
            jsonObject.put("roomId", roomId);
            jsonObject.put("content", chatContent);
            String msg = jsonObject.toString();
            Logger.log(logTag, Constants.LOG_PREFIX + "sendChatMessage " + msg);
            sendText(msg, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"op":"WAWAJI_OPERATION", controlMsg, userId, uuid, roomId} and adds gameId only when
     * GameSession.gameInfos is set. Here roomId always comes from RoomManager's current room.
     */
    public void sendControlMessage(String direction) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("op", "WAWAJI_OPERATION");
            jsonObject.put("controlMsg", direction);
            fillCommonFields(jsonObject);
            if (GameSession.gameInfos != null) {
                jsonObject.put("gameId", GameSession.gameInfos.mGameId);
            }
            String msg = jsonObject.toString();

            Logger.log(logTag, Constants.LOG_PREFIX + "sendControlMessage " + msg);
            sendText(msg, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null object. userId is written as a string and uuid is added only with an
     * active user, while roomId is always taken from RoomManager.
     */
    public void fillCommonFields(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                User activeUser = MyController.baiscData.getActiveUser();
                if (activeUser != null) {
                    jsonObject.put("userId", String.valueOf(activeUser.getUserId()));
                    jsonObject.put("uuid", activeUser.getUuid());
                }
                RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
                jsonObject.put("roomId", roomManager.getCurrentRoomId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
