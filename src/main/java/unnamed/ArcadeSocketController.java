/*
 * Builds Wawaji protobuf requests for an arcade room, wraps each in a Wawaji.In envelope and sends
 * it through sendProto, echoing most sends as a log line to a ResultCallback3 top activity. Room
 * and user fields come from the active User and from ArcadeGameManager's game info, so both should
 * be set before a room request. Server replies enter at onProtoMessage, which toasts errors,
 * handles kick-out and server time, and forwards the rest to a ProtoMessageListener top activity.
 * startGame() works out the cost, may show a pay dialog, and then beginGame sends StartGame and
 * posts an event.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.activities.room.event.EventType;
import com.valrotra.wawa.activities.room.model.ArcadeGameInfo;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.room.proto.Common;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.List;

/**
 * Uses a ProtoWebSocketClient as its transport, and the empty onTextMessage means text frames on
 * this connection are ignored by this class.
 */
public class ArcadeSocketController extends AbstractSocketController {
    private static String TAG4 = "ArcadeSocketController";

    /**
     * Sent as the Connect message's current time; it starts at 0 and nothing in this class changes
     * it.
     */
    long currentTime = 0;

    @Override
    public AbstractWsClient createClient() {
        return new ProtoWebSocketClient();
    }

    @Override
    public void onTextMessage(String message) {

    }

    /**
     * Reads the access token from the active user with no null check, so an active user must exist
     * before connecting; the token also goes into the activity log line.
     */
    public void connect() {
        Wawaji.Connect.Builder connectBuilder = Wawaji.Connect.newBuilder()
                .setRequestInfo(buildRequestInfo())
                .setCurrentTime(currentTime)
                .setToken(MyController.baiscData.getActiveUser().getAccessToken());
        logToActivity("Connect accessToken " + MyController.baiscData.getActiveUser().getAccessToken(), true);

        // Every request is a Wawaji.In with exactly one message set, and every send in this class
        // passes false as sendProto's second argument.
        Wawaji.In in = Wawaji.In.newBuilder().setConnect(connectBuilder).build();
        sendProto(in, false);
    }

    /**
     * Sends StartGame for the given room and coin count. A null machineId is left unset because
     * protobuf setters reject null strings. The currency type comes from the saved UserProfile's
     * pay currency (written by the pay dialogs in startGame()), and stays unset when there is no
     * profile.
     */
    public void startGame(long roomId, String machineId, int coinNumber) {
        Wawaji.StartGame.Builder builder = Wawaji.StartGame.newBuilder();
        builder.setRoomId(roomId);
        if (machineId != null) {
            builder.setMachineId(machineId);
        }
        builder.setCoinNumber(coinNumber);

        UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        if (userProfile != null) {
            builder.setCurrencyType(GlobalType.getCurrencyType(userProfile.getPayCurrencyType()));
        }

        // If machineId was null, getMachineId returns the protobuf default empty string here, so
        // the log shows a blank machine id.
        logToActivity("StartGame RoomId " + builder.getRoomId() + " MachineId " + builder.getMachineId() + " coinNumber " + coinNumber, true);
        Wawaji.In in = Wawaji.In.newBuilder().setStartGame(builder).build();
        sendProto(in, false);
    }

    /**
     * Only a top activity implementing ResultCallback3 receives the line, through onFailed2 with
     * clear passed unchanged; otherwise the message is discarded.
     */
    public void logToActivity(String message, boolean clear) {
        Activity activity = Platform.getInstance().getTopActivity();
        if (activity instanceof ResultCallback3) {
            ((ResultCallback3) activity).onFailed2(message, clear);
        }
    }

    /**
     * Always inserts exactly one coin, picking the currency from the active UserProfile the same
     * way as startGame(long, String, int).
     */
    public void insertCoin() {
        Wawaji.InsertCoin.Builder builder = Wawaji.InsertCoin.newBuilder();
        builder.setCoinNumber(1);
        UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        if (userProfile != null) {
            builder.setCurrencyType(GlobalType.getCurrencyType(userProfile.getPayCurrencyType()));
        }
        Wawaji.In in = Wawaji.In.newBuilder().setInsertCoin(builder).build();
        sendProto(in, false);

        logToActivity("InsertCoin 1 coin", true);
    }

    /**
     * Emit, StopGame and Control carry no room or user fields, unlike EnterRoom, LeaveRoom and
     * Chat, which attach both.
     */
    public void emit() {
        Wawaji.Emit.Builder builder = Wawaji.Emit.newBuilder();
        Wawaji.In in = Wawaji.In.newBuilder().setEmit(builder).build();
        sendProto(in, false);
        logToActivity("Emit", true);
    }

    public void stopGame() {
        Wawaji.StopGame.Builder builder = Wawaji.StopGame.newBuilder();
        Wawaji.In in = Wawaji.In.newBuilder().setStopGame(builder).build();
        sendProto(in, false);
        logToActivity("StopGame", true);
    }

    /**
     * The room id is filled by buildRequestInfo from ArcadeGameManager's game info; with no game
     * info it stays 0, and the log line shows 0.
     */
    public void enterRoom() {
        Wawaji.EnterRoom.Builder builder = Wawaji.EnterRoom.newBuilder();
        builder.setRequestInfo(buildRequestInfo());
        builder.setUserInfo(buildUserInfo());
        Wawaji.In in = Wawaji.In.newBuilder().setEnterRoom(builder).build();
        sendProto(in, false);
        logToActivity("EnterRoom " + builder.getRequestInfo().getRoomId(), true);
    }

    public void leaveRoom() {
        Wawaji.LeaveRoom.Builder builder = Wawaji.LeaveRoom.newBuilder();
        builder.setRequestInfo(buildRequestInfo());
        builder.setUserInfo(buildUserInfo());
        Wawaji.In in = Wawaji.In.newBuilder().setLeaveRoom(builder).build();
        sendProto(in, false);
        logToActivity("LeaveRoom " + builder.getRequestInfo().getRoomId(), true);
    }

    /**
     * Called by GameController's heartbeat every interval; it is the only logged send here that
     * passes false for clear.
     */
    public void ping() {
        Common.Ping.Builder builder = Common.Ping.newBuilder();
        Wawaji.In in = Wawaji.In.newBuilder().setPing(builder).build();
        sendProto(in, false);
        logToActivity("Ping", false);
    }

    public void chat(String text) {
        Wawaji.Chat.Builder builder = Wawaji.Chat.newBuilder();
        builder.setContent(text);
        builder.setRequestInfo(buildRequestInfo());
        builder.setUserInfo(buildUserInfo());

        Wawaji.In in = Wawaji.In.newBuilder().setChat(builder).build();
        sendProto(in, false);
        logToActivity("Chat " + builder.getContent(), true);
    }

    /**
     * Always sends SWIPER_KEYDOWN; no other control type can be chosen through this method.
     */
    public void control() {
        Wawaji.Control.Builder builder = Wawaji.Control.newBuilder();
        builder.setControlType(Common.ControlType.SWIPER_KEYDOWN);
        Wawaji.In in = Wawaji.In.newBuilder().setControl(builder).build();
        sendProto(in, false);
        logToActivity("Control " + builder.getControlType().name(), true);
    }

    /**
     * The caller builds the subscription message itself, and unlike the other sends nothing is
     * written to the activity log.
     */
    public void subscribeRoomInfoChange(Wawaji.SubscribeRoomInfoChange.Builder builder) {
        Wawaji.In in = Wawaji.In.newBuilder().setSibscribeRoomInfoChange(builder).build();
        sendProto(in, false);
    }

    /**
     * Fills user id and uuid from the active user and the room id from the current game info; each
     * part keeps its protobuf default when its source is null, so a request made with no game info
     * carries room id 0.
     */
    private Wawaji.RequestInfo buildRequestInfo() {
        Wawaji.RequestInfo.Builder roomInfoBuilder = Wawaji.RequestInfo.newBuilder();
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            roomInfoBuilder.setUserId(user.getUserId());
            roomInfoBuilder.setUuid(user.getUuid());
        }
        ArcadeGameManager arcadeGameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        if (arcadeGameManager.getGameInfo() != null) {
            roomInfoBuilder.setRoomId(arcadeGameManager.getGameInfo().getRoomId());
        }
        return roomInfoBuilder.build();
    }

    /**
     * Same pattern for user id, nickname and avatar; with no active user an empty UserInfo is
     * sent.
     */
    private Wawaji.UserInfo buildUserInfo() {
        Wawaji.UserInfo.Builder builder = Wawaji.UserInfo.newBuilder();
        User user = MyController.baiscData.getActiveUser();
        if (user != null) {
            builder.setUserId(user.getUserId());
            builder.setNickName(user.getNickName());
            builder.setAvatar(user.getAvatar());
        }
        return builder.build();
    }

    /**
     * Reached through GameController.dispatchOutMessage. The order of checks matters: any error
     * type other than OK is toasted and ends processing, so error replies never reach the
     * listener; a missing active user then ends processing; only after both is the message case
     * acted on and forwarded.
     */
    @Override
    public void onProtoMessage(Wawaji.Out out) {
        // The top activity may be null, for example with the app in the background; it is only
        // logged and type-checked here.
        Activity context = Platform.getInstance().getTopActivity();
        Logger.info(TAG4, Constants.LOG_PREFIX + "handleMessageProto  " + "context " + (context != null ? context.getLocalClassName() : "null"));

        User activeUser = MyController.baiscData.getActiveUser();
        ArcadeGameManager arcadeGameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);

        Logger.info(TAG4, Constants.LOG_PREFIX + "handleMessageProto  " + out.toString());
        Logger.info(TAG4, Constants.LOG_PREFIX + "handleMessageProto  " + out.getOutType());
        Logger.info(TAG4, Constants.LOG_PREFIX + "handleMessageProto  " + out.getErrorType());

        // The oneof case says which payload the server filled in, and the error type is read
        // separately because an error reply may still carry a case.
        Wawaji.Out.OutMessageTypeCase outCase = out.getOutMessageTypeCase();
        Common.ErrorType errorType = out.getErrorType();
        if (out != null && outCase != null) {
            if (errorType != Common.ErrorType.OK) {// 表示错误消息
                // Starts empty; branches that leave it empty, TOKEN_ERROR and the no-right-to-send
                // error, produce no toast because of the isNotEmpty check below.
                String toastInfo = "";

                if (errorType == Common.ErrorType.NOT_LOGIN) {
                    toastInfo = ResourceUtil.getString(R.string.error_NOT_LOGIN);
                } else if (errorType == Common.ErrorType.PARAM_ERROR) {
                    toastInfo = ResourceUtil.getString(R.string.error_PARAM_ERROR);
                } else if (errorType == Common.ErrorType.ROOM_NOT_AVAILABLE) {
                    toastInfo = ResourceUtil.getString(R.string.error_ROOM_NOT_AVAILABLE);
                } else if (errorType == Common.ErrorType.TOKEN_ERROR) {
                    // Instead of a toast this asks AuthTokenManager for a new token; the failed
                    // message itself is not resent here.
                    AuthTokenManager httpManager = (AuthTokenManager) AuthTokenManager.getSingleton(AuthTokenManager.class);
                    httpManager.requestToken();
                } else if (errorType == Common.ErrorType.YOU_ARE_PLAYING_CANNOT_LEAVE_ROOM) {
                    toastInfo = ResourceUtil.getString(R.string.error_YOU_ARE_PLAYING_CANNOT_LEAVE_ROOM);
                } else if (errorType == Common.ErrorType.CAN_NOT_GET_USER_INFO) {
                    toastInfo = ResourceUtil.getString(R.string.error_CAN_NOT_GET_USER_INFO);
                } else if (errorType == Common.ErrorType.REQUEST_INFO_ERROR) {
                    toastInfo = ResourceUtil.getString(R.string.error_REQUEST_INFO_ERROR);
                } else if (errorType == Common.ErrorType.YOU_ARE_NOT_PLAYING_ON_THIS_MACHINE) {
                    toastInfo = ResourceUtil.getString(R.string.error_YOU_ARE_NOT_PLAYING_ON_THIS_MACHINE);
                } else if (errorType == Common.ErrorType.YOU_HAVE_NOT_RIGHT_TO_SEND_THIS_COMMAND_TO_THIS_ROOM) {
                    // no toast for this error
                } else if (errorType == Common.ErrorType.GAME_MACHINE_CONFIG_NOT_READY) {
                    toastInfo = ResourceUtil.getString(R.string.error_GAME_MACHINE_CONFIG_NOT_READY);
                } else if (errorType == Common.ErrorType.START_GAME_ERROR) {
                    toastInfo = ResourceUtil.getString(R.string.error_START_GAME_ERROR);
                } else if (errorType == Common.ErrorType.INSERT_COIN_ERROR) {
                    toastInfo = ResourceUtil.getString(R.string.error_INSERT_COIN_ERROR);
                } else if (errorType == Common.ErrorType.EMIT_ERROR) {
                    toastInfo = ResourceUtil.getString(R.string.error_EMIT_ERROR);
                } else if (errorType == Common.ErrorType.STOP_GAME_ERROR) {
                    toastInfo = ResourceUtil.getString(R.string.error_STOP_GAME_ERROR);
                } else if (errorType == Common.ErrorType.UNKNOWN_ERROR) {
                    toastInfo = ResourceUtil.getString(R.string.error_UNKNOWN_ERROR);
                } else if (errorType == Common.ErrorType.NOT_ENOUGH_COIN) {
                    toastInfo = ResourceUtil.getString(R.string.error_NOT_ENOUGH_COIN);
                } else if (errorType == Common.ErrorType.NOT_ENOUGH_SCORE) {
                    // The only error text that is formatted: the configured GlobalConfig.scoreName
                    // is inserted into the string resource.
                    toastInfo = ResourceUtil.getFormattedString(R.string.error_NOT_ENOUGH_SCORE, new String[]{GlobalConfig.scoreName});
                } else if (errorType == Common.ErrorType.GAME_ALREADY_STOP) {
                    toastInfo = ResourceUtil.getString(R.string.error_GAME_ALREADY_STOP);
                } else if (errorType == Common.ErrorType.PARAM_MONEY_NUMBER_WRONG) {
                    toastInfo = ResourceUtil.getString(R.string.error_PARAM_MONEY_NUMBER_WRONG);
                } else if (errorType == Common.ErrorType.PARAM_MONEY_TYPE_WRONG) {
                    toastInfo = ResourceUtil.getString(R.string.error_PARAM_MONEY_TYPE_WRONG);
                } else {
                    // Any error type without its own string falls back to its enum name, so an
                    // unlisted server error still shows a toast.
                    toastInfo = errorType.toString();
                }

                if (StringUtil.isNotEmpty(toastInfo)) {
                    MyController.uiHelper.showToast(toastInfo);
                }

                Logger.info(TAG4, Constants.LOG_PREFIX + " " + "handleMessageProto errorType != Common.ErrorType.OK");
                return;
            }

            // Without an active user even successful messages stop here, which also skips the
            // kick-out and server-time handling below.
            if (activeUser == null) {
                Logger.info(TAG4, Constants.LOG_PREFIX + "handleMessageProto  " + "activeUser is null");
                return;
            }

            // Exceptions from handling, JSON logging or the listener are printed rather than
            // thrown to the caller.
            try {
                Logger.info(TAG4, Constants.LOG_PREFIX + "outCase  " + JsonUtils.toJson(outCase));

                // The case name is also posted to a ResultCallback3 activity as a log line, with
                // clear set to false.
                if (context instanceof ResultCallback3) {
                    ((ResultCallback3) context).onFailed2(JsonUtils.toJson(outCase), false);
                }

                // Only KICK_OUT and SERVER_TIME change state in this chain; the other cases are
                // left to the listener below, which receives the whole message.
                if (outCase == Wawaji.Out.OutMessageTypeCase.PONG) {
                    out.getPong();

                } else if (outCase == Wawaji.Out.OutMessageTypeCase.ENTER_ROOM) {
                    out.getEnterRoom();

                } else if (outCase == Wawaji.Out.OutMessageTypeCase.LEAVE_ROOM) {
                    out.getLeaveRoom();

                } else if (outCase == Wawaji.Out.OutMessageTypeCase.USER_CLAW_SUCCESS) {
                    out.getUserClawSuccess();

                } else if (outCase == Wawaji.Out.OutMessageTypeCase.USER_CLAW_FAILURE) {
                    out.getUserClawFailure();

                } else if (outCase == Wawaji.Out.OutMessageTypeCase.USER_APPOINTMENT_NOTICE) {
                    out.getUserAppointmentNotice();

                } else if (outCase == Wawaji.Out.OutMessageTypeCase.ROOM_INFO) {
                    out.getRoomInfo();

                } else if (outCase == Wawaji.Out.OutMessageTypeCase.KICK_OUT) {
                    // The room is exited through RoomExitHelper before the kick-out toast is
                    // shown.
                    out.getKickOut();
                    RoomExitHelper.exitRoom();
                    MyController.uiHelper.showToast(R.string.error_KICK_OUT);
                } else if (outCase == Wawaji.Out.OutMessageTypeCase.SERVER_TIME) {
                    // The server's time value is stored as ArcadeGameManager's deadline.
                    Wawaji.ServerTime serverTime = out.getServerTime();
                    if (serverTime != null) {
                        arcadeGameManager.setDeadline(serverTime.getTime());
                    }

                }

                // Forwarded only when the top activity implements ProtoMessageListener; the raw
                // cast hands it the full Wawaji.Out.
                if (context instanceof ProtoMessageListener && out != null) {
                    Logger.info(TAG4, Constants.LOG_PREFIX + "handleMessageProto " + "onProtoMessage  " + out.toString() + " " + JsonUtils.toJson(outCase) + " " + JsonUtils.toJson(out.getOutType()));
                    ((ProtoMessageListener) context).onProtoMessage(out);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Logger.info(TAG4, Constants.LOG_PREFIX + " " + "handleMessageProto out == null || outCase == null  ");
        }

    }

    /**
     * Starts a game in the room held by ArcadeGameManager and does nothing when there is no game
     * info. It expects getGameConfig to be non-null whenever game info exists. The cost is worked
     * out first, then chargeEntry decides between a pay dialog, an informational dialog or a
     * direct start.
     */
    public void startGame() {
        User activeUser = MyController.baiscData.getActiveUser();
        ArcadeGameManager arcadeGameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        if (arcadeGameManager.getGameInfo() != null) {

            ArcadeGameInfo gameInfo = arcadeGameManager.getGameInfo();
            long roomId = gameInfo.getRoomId();
            ArcadeGameInfo.MachineInfo machineInfo = gameInfo.getMachineInfo();
            String machineId = null;
            if (machineInfo != null) {
                machineId = machineInfo.getMachineId();
            }

            ArcadeGameInfo.GameConfig gameConfig = arcadeGameManager.getGameConfig();
            // Set when any multi-cost entry has a non-zero value; then the per-currency list
            // supplies the costs, otherwise the single cost and its currency do. Example: entries
            // Coin 10 and Score 0 set the flag and give coin 10, score 0; an empty or all-zero
            // list falls back to getCost.
            boolean invalidMultiCost = false;
            List<ArcadeGameInfo.GameConfig.RoomCost> multiCosts = gameConfig.getMultiCost();
            if (multiCosts != null && multiCosts.size() > 0) {
                for (int i = 0; i < multiCosts.size(); i++) {
                    ArcadeGameInfo.GameConfig.RoomCost roomCost = multiCosts.get(i);
                    if (roomCost.getValue() != 0) {
                        invalidMultiCost = true;
                        break;
                    }
                }
            }

            int coin = 0;
            int score = 0;
            if (invalidMultiCost) {
                // A later entry of the same currency overwrites an earlier one, and currencies
                // other than Coin and Score are ignored.
                for (int i = 0; i < multiCosts.size(); i++) {
                    ArcadeGameInfo.GameConfig.RoomCost roomCost = multiCosts.get(i);
                    if (roomCost.getCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) {
                        coin = roomCost.getValue();
                    } else if (roomCost.getCurrencyType() == Wawaji.CurrencyType.Score.getNumber()) {
                        score = roomCost.getValue();
                    }
                }
            } else {
                // Any cost currency other than Coin counts as score; for example cost 5 with
                // currency Score gives coin 0 and score 5.
                if (gameConfig.getCostCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) {
                    coin = gameConfig.getCost();
                } else {
                    score = gameConfig.getCost();
                }
            }

            Logger.info(TAG4, "roomId " + roomId + " machineId " + machineId);
            // The anonymous dialog callbacks can only capture effectively final locals, and coin,
            // score and machineId are reassigned above, so final copies are taken.
            final String finalMachineId = machineId;
            final long finalRoomId = roomId;
            final int finalCoin = coin;
            final int finalScore = score;
            // Read once here; the dialog callbacks write the chosen currency into this same object
            // before saving it.
            final UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
            if (arcadeGameManager.chargeEntry() == 1) {
                // Score dialog: confirm records Score as the pay currency, saves the profile and
                // starts with the score cost; cancel opens PaySelectActivity; with no profile
                // confirm does nothing.
                RoomUiHelper.showPayDialogScore(new DialogCallback() {
                    @Override
                    public void cancelClick(View view) {
                        BaseActivity.postStartActivity(PaySelectActivity.class);
                    }

                    @Override
                    public void confirmClick(View view) {
                        if (userProfile != null) {
                            userProfile.setPayCurrencyType(Wawaji.CurrencyType.Score.getNumber());
                            ConfigsManager.getInstance().saveUserProfile(userProfile);
                            beginGame(finalRoomId, finalMachineId, finalScore);
                        }

                    }

                    @Override
                    public void closeClick(View view) {

                    }
                });
            } else if (arcadeGameManager.chargeEntry() == 2) {
                // Coin counterpart: confirm records Coin as the pay currency and starts with the
                // coin cost, while cancel and close do nothing.
                RoomUiHelper.showPayDialogCoin(new DialogCallback() {
                    @Override
                    public void cancelClick(View view) {

                    }

                    @Override
                    public void confirmClick(View view) {
                        if (userProfile != null) {
                            userProfile.setPayCurrencyType(Wawaji.CurrencyType.Coin.getNumber());
                            ConfigsManager.getInstance().saveUserProfile(userProfile);
                            beginGame(finalRoomId, finalMachineId, finalCoin);
                        }
                    }

                    @Override
                    public void closeClick(View view) {

                    }
                });
            } else if (arcadeGameManager.chargeEntry() == 3) {
                // The dialog gets a null callback, so nothing on this path starts a game.
                RoomUiHelper.showStartGamePayDialog((DialogCallback) null);
            } else if (arcadeGameManager.chargeEntry() == 4) {
                // All three buttons have empty handlers, so this dialog only informs the user.
                RoomUiHelper.showNotEnoughCoinDialog(new DialogCallback() {
                    @Override
                    public void cancelClick(View view) {

                    }

                    @Override
                    public void confirmClick(View view) {

                    }

                    @Override
                    public void closeClick(View view) {

                    }
                });
            } else {
                // Any other chargeEntry value starts at once with the cost matching the active
                // user's currency type; a currency that is neither Coin nor Score starts nothing.
                if (activeUser.getCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) {
                    beginGame(roomId, machineId, coin);
                } else if (activeUser.getCurrencyType() == Wawaji.CurrencyType.Score.getNumber()) {
                    beginGame(roomId, machineId, score);
                }
            }

        }
    }

    /**
     * The coin parameter carries whichever cost was chosen, coin or score. The request is sent
     * through the arcade controller held by GameController, and ARCADE_DONE_START_GAME is posted
     * on the EventBus after it.
     */
    private void beginGame(long roomId, String machineId, int coin) {
        // The $0, $1 and $2 placeholders are filled in order with the room tag, the new-game tag
        // and the start_game string.
        VrHelper.onEvent(ResourceUtil.formatTemplate("2D_$0_$1_$2", new String[]{TDConstants.ROOM, TDConstants.NEW_GAME, ResourceUtil.getString(R.string.start_game)}));
        GameController.getArcadeController().startGame(roomId, machineId, coin);
        EventBus.getSingleton(EventBus.class).post(EventType.ARCADE_DONE_START_GAME);
    }
}
