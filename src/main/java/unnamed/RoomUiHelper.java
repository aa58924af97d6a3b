/*
 * Static helpers that tie the room screen's operation area, pay dialogs and server requests
 * together for queuing, entering, switching and playing in rooms. A typical play goes from
 * startGame, which picks a dialog or goes straight on according to
 * RoomManager.checkCurrencyForPlay, to requestIntendPlay, which stores any positive timeouts in
 * GlobalConfig and hands the parsed IntendPlayData to a callback. The callback usually ends in
 * onGameStart, onGameChange or onGameEnd, which push the data into RoomManager, audio,
 * PlayerController and GameController, then call refreshOperationView to map the cached user room
 * status onto an OperationAreaViewState. Socket update handlers patch cached objects held by
 * RoomManager, DataManager and the active User in place. The class keeps no mutable state of its
 * own; all shared state lives in those singletons, and the dialog builders post their work to the
 * main thread through MyController.uiHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dalrerio.media.player.MusicPlayer;
import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.net.ServiceErrorCode;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.activities.newroom.QuickGrabActivity;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.activities.room.ArcadeRoomActivity;
import com.valrotra.wawa.activities.room.coindozer.CoinDozerRoomActivity;
import com.valrotra.wawa.activities.room.controller.PlayerController;
import com.valrotra.wawa.activities.room.model.ArcadeGameInfo;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.DollRoom;
import com.valrotra.wawa.model.DollRoom.RoomInfo;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.IntendPlayData;
import com.valrotra.wawa.model.IntendPlayData.DataBean;
import com.valrotra.wawa.model.LiveDollData;
import com.valrotra.wawa.model.RoomListChildrenData;
import com.valrotra.wawa.model.RoomListParentData;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.model.UserRoomStatus;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.model.socket.ChildListUpdateData;
import com.valrotra.wawa.model.socket.ListUpdateMessageData;
import com.valrotra.wawa.model.socket.ParentListUpdateData;
import com.valrotra.wawa.model.socket.RoomInfoUpdateMessageData;
import com.valrotra.wawa.model.socket.UserInfoUpdateMessageData;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.room.proto.Wawaji.CurrencyType;
import com.valrotra.wawa.room.proto.Wawaji.GameType;
import com.valrotra.wawa.widget.NewInvitationCodeSharePager;
import com.valrotra.wawa.widget.SoundPlayUtils;

/**
 * room related ui logic
 */
public class RoomUiHelper {
    public final static int              MAX_QUEUE_SIZE = 7;
    /**
     * Tag passed to every Logger.info call in this class.
     */
    private static       String         TAG         = "RoomUI";

    /* room related view update */

    /** check self using status, update {@link OperationView} */
    public static void refreshOperationView(boolean updatePlaying) {
        // Reads the cached current room; with no room cached the method returns and the operation
        // view keeps whatever state it had.
        RoomInfo roomInfo = RoomManager.getSingleton(RoomManager.class).getRoomInfo();
        if (roomInfo == null) {return;}

        // Converts the raw status number stored on RoomInfo into the enum that
        // getOperationViewState switches on.
        UserRoomStatus userRoomStatus      = UserRoomStatus.valueOf(roomInfo.getUserRoomStatus());
        // Short-circuits: when updatePlaying is false isSelfInUsingGame is not consulted, so an
        // IN_USING room shows the appointment state even for the user who is playing; onGameEnd
        // relies on this by passing the round's isPlaying flag.
        boolean        isSelfUsing         = updatePlaying && isSelfInUsingGame();
        OperationAreaViewState areaViewState = getOperationViewState(userRoomStatus, isSelfUsing);
        Logger.info(TAG, "CommonViewUI.changeViewShow UpdateOperationViewState");
        OperationView.changeState(areaViewState);
    }

    /**
     * Default overload, used by most callers, always lets the self-use check decide the IN_USING
     * case.
     */
    public static void refreshOperationView() {refreshOperationView(true);}

    /* decide ui base on user room status */
    public static OperationAreaViewState getOperationViewState(UserRoomStatus userRoomStatus, boolean isSelfUsing) {
        // Maps status to view state, e.g. FREE gives WAWA_START_GAME and APPOINTMENT gives
        // WAWA_CANCEL_APPOINTMENT; any status outside the three handled ones returns null, which
        // refreshOperationView passes to OperationView.changeState unchanged.
        OperationAreaViewState opState = null;
        if (userRoomStatus == UserRoomStatus.FREE) {
            opState = OperationAreaViewState.WAWA_START_GAME;
        } else if (userRoomStatus == UserRoomStatus.IN_USING) {
            // IN_USING starts as the appointment state and is upgraded to in-progress only when
            // the caller reports that the current user is the one using the room.
            opState = OperationAreaViewState.WAWA_START_APPOINTMENT;
            if (isSelfUsing) {
                opState = OperationAreaViewState.WAWA_GAME_INPROGRESS;
            }
        } else if (userRoomStatus == UserRoomStatus.APPOINTMENT) {
            opState = OperationAreaViewState.WAWA_CANCEL_APPOINTMENT;
        }
        return opState;
    }


    /* appointment related logic */

    /** make an appointment */
    public static void requestAppointment() {
        // Goes through startGame with isFromQuickGrab false, so the callback below runs only if
        // the currency checks reach requestIntendPlay; the dialog branches for values 3 and 4
        // never call it.
        startGame(false, new ResponseCallback<IntendPlayData>() {
            @Override
            public void onSuccess3(IntendPlayData data) {
                // On success a stats event is logged with the current room name, the data is
                // stored as the current intend-play data, and onGameStart updates game state and
                // the operation view.
                RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
                // 预约成功
                VrHelper.onEvent(
                        ResourceUtil.format("【$0】$1$2",
                                new String[]{
                                        TDConstants.ROOM, TDConstants.SUB_ROOM, ResourceUtil
                                        .getString(R.string.appointment)
                                }),
                        roomManager.getCurrentRoomName());
                // Stored before onGameStart runs so anything reading DataManager's current
                // intend-play data during the start sees this response.
                DataManager.getInstance().setCurrentIntendPlayData(data);
                onGameStart(data);
            }

            @Override
            public void onFailure(int errCode, String errCodeStr, String message) {
                // Failure shows the server message as a toast, then lets AccountUtils react to a
                // login-invalid code with its third argument false.
                Logger.info(TAG, "--------message--------->" + message);
                MyController.uiHelper.showToast(message);
                AccountUtils.onLoginInvalid(errCodeStr, message, false);
            }
        });
    }


    /** check active room, select payment currency, then request to play */
    public static void startGame(final boolean isFromQuickGrab, final ResponseCallback callback) {
        // Entry point for starting a play in the cached active room; it resolves the pay currency
        // first and only then sends the play request for the room id.
        Logger.info(TAG, Constants.LOG_PREFIX + "startGame");
        RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
        // Without an active room nothing is shown and the callback is never called.
        if (!roomManager.hasActiveRoom()) {return;}

        // Captured as final because the dialog callbacks below read the room id after the user
        // clicks.
        final RoomInfo roomInfo = roomManager.getRoomInfo();


        // checkCurrencyForPlay is called again for each branch tested: 1 and 2 show a confirm
        // dialog that saves the chosen currency before requesting, 3 shows the pay/share dialog, 4
        // shows the not-enough dialog, and any other value requests directly.
        if (roomManager.checkCurrencyForPlay() == 1) {
            showPayDialogScore(new DialogCallback() {

                @Override
                public void confirmClick(View view) {
                    UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
                    // With no active profile the click does nothing: no currency is saved, no
                    // request is sent and the callback is not called.
                    if (userProfile != null) {
                        // The currency choice is persisted to the profile before the request; the
                        // request itself only carries the room id.
                        userProfile.setPayCurrencyType(CurrencyType.Score.getNumber());
                        ConfigsManager.getInstance().saveUserProfile(userProfile);
                        requestIntendPlay(roomInfo.getRoomId(), callback);
                    }
                }

                @Override
                public void closeClick(View view) {
                }

                @Override
                public void cancelClick(View view) {// 去购买
                    // The cancel button of the score dialog is labelled as going to pay, so it
                    // opens the payment screen instead of playing.
                    BaseActivity.postStartActivity(PaySelectActivity.class);
                }

            });
        } else if (roomManager.checkCurrencyForPlay() == 2) {
            showPayDialogCoin(new DialogCallback() {

                @Override
                public void confirmClick(View view) {
                    UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
                    if (userProfile != null) {
                        userProfile.setPayCurrencyType(CurrencyType.Coin.getNumber());
                        ConfigsManager.getInstance().saveUserProfile(userProfile);
                        requestIntendPlay(roomInfo.getRoomId(), callback);
                    }
                }

                @Override
                public void closeClick(View view) {
                }

                @Override
                public void cancelClick(View view) {
                }
            });
        } else if (roomManager.checkCurrencyForPlay() == 3) {
            // Passes no callback, so closing this dialog ends the flow without a play request or
            // any callback to the caller.
            showStartGamePayDialog(null);
        } else if (roomManager.checkCurrencyForPlay() == 4) {
            // All three handlers are empty, so this dialog only informs and never leads to a play
            // request.
            showNotEnoughCoinDialog(new DialogCallback() {
                @Override
                public void confirmClick(View view) {

                }

                @Override
                public void closeClick(View view) {
                }

                @Override
                public void cancelClick(View view) {
                }
            });
        } else {
            // Default path: no currency prompt is needed, so the play request is sent at once.
            requestIntendPlay(roomInfo.getRoomId(), callback);
        }
    }

    /** show pay dialog */
    public static void showPayDialogScore(final DialogCallback callback) {
        // Dialog creation is posted to the main thread so the method can be called from request
        // callbacks as well as from the UI.
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                // Title and confirm text format game_pay_title with the score name, while the
                // content receives the coin name then the score name, so the argument order must
                // follow the placeholders in game_pay_desc.
                ConfirmDialog confirmDialog = new ConfirmDialog.Builder().setTitle(
                        ResourceUtil.getFormattedString(R.string.game_pay_title, new String[]{GlobalConfig.getCurrencyTypeName(CurrencyType.Score)}))
                        .setContent(ResourceUtil.getFormattedString(R.string.game_pay_desc,
                                new String[]{GlobalConfig.getCurrencyTypeName(CurrencyType.Coin), GlobalConfig.getCurrencyTypeName(CurrencyType.Score)}))
                        .setConfirmText(ResourceUtil.getFormattedString(R.string.game_pay_title, new String[]{GlobalConfig.getCurrencyTypeName(CurrencyType.Score)}))
                        .setCancelText(ResourceUtil.getString(R.string.goto_pay)).setCancelable(true).setCallback(callback).build();
                confirmDialog.show();
            }
        });
    }

    /** show pay dialog */
    public static void showPayDialogCoin(final DialogCallback callback) {
        // Same main-thread posting as the score variant, for the coin currency.
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                // Mirror of the score dialog with the two currency names swapped; the left button
                // is hidden, so only confirm and close reach the callback.
                ConfirmDialog confirmDialog = new ConfirmDialog.Builder().setTitle(
                        ResourceUtil.getFormattedString(R.string.game_pay_title, new String[]{GlobalConfig.getCurrencyTypeName(CurrencyType.Coin)}))
                        .setContent(ResourceUtil.getFormattedString(R.string.game_pay_desc,
                                new String[]{GlobalConfig.getCurrencyTypeName(CurrencyType.Score), GlobalConfig.getCurrencyTypeName(CurrencyType.Coin)}))
                        .setConfirmText(ResourceUtil.getFormattedString(R.string.game_pay_title, new String[]{GlobalConfig.getCurrencyTypeName(CurrencyType.Coin)}))
                        .setLeftVisible(false).setCancelable(true).setCallback(callback).build();
                confirmDialog.show();
            }
        });
    }

    /** show not enough coin dialog */
    public static void showNotEnoughCoinDialog(final DialogCallback callback) {

        // Posted to the main thread like the other dialog builders.
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                // Title comes from not_enough_coin_title and the content names the score currency;
                // the left button is hidden and only an OK confirm is offered.
                ConfirmDialog confirmDialog = new ConfirmDialog.Builder().setTitle(
                        ResourceUtil.getString(R.string.not_enough_coin_title))
                        .setContent(ResourceUtil.getFormattedString(R.string.game_pay_no_score,
                                new String[]{GlobalConfig.getCurrencyTypeName(CurrencyType.Score)}))
                        .setConfirmText(ResourceUtil.getString(R.string.ok))
                        .setLeftVisible(false).setCallback(callback).build();
                confirmDialog.show();
            }
        });
    }


    /** request to play in a room and update the game timeouts */
    public static void requestIntendPlay(final long roomId, final ResponseCallback callback) {
        // Anonymous IntendPlayRequest for the room id; the request starts with connect() at the
        // end of the expression.
        new IntendPlayRequest(roomId) {
            @Override
            protected void onSuccess(Result result) {
                Logger.info(TAG, "---------RoomIntendPlayRequest---->" + result.getResultJson().toString());
                // The parsed data can be null, and the callback below is still called with it;
                // onGameStart and onGameChange return early on null data.
                IntendPlayData data = JsonUtils.toObject(result.getResultJson(), IntendPlayData.class);
                if (data != null && data.getData() != null) {
                    // Each timeout replaces the global value only when positive, e.g. a returned
                    // gameTimeout of 30 sets GlobalConfig.gameTimeout to 30, while 0 or a missing
                    // field keeps the previous value.
                    if (data.getData().getGameTimeout() > 0) {GlobalConfig.gameTimeout = data.getData().getGameTimeout();}
                    if (data.getData().getWaitingForUserTimeout() > 0) {GlobalConfig.waitingForUserTimeout = data.getData().getWaitingForUserTimeout();}
                    if (data.getData().getWaitingForAppointmentTimeout() > 0) {GlobalConfig.waitingForAppointmentTimeout = data.getData().getWaitingForAppointmentTimeout();}
                    Logger.info(TAG, "---------startGame GlobalConfig.gameTimeout---->" + GlobalConfig.gameTimeout);
                    Logger.info(TAG,
                            "---------startGame GlobalConfig.waitingForUserTimeout---->" + GlobalConfig.waitingForUserTimeout);
                    Logger.info(TAG, "---------startGame GlobalConfig.waitingForAppointmentTimeout---->" + GlobalConfig.waitingForAppointmentTimeout);
                }
                // The callback is optional; without one the only effects of success are the global
                // timeouts.
                if (callback != null) {
                    callback.onSuccess3(data);
                }
            }

            @Override
            protected void onFailed(int errCode, String errCodeStr, String message) {
                // Logs message and code, then forwards the failure unchanged; no toast is shown
                // here, so callers such as requestAppointment show their own.
                Logger.info(TAG, "------RoomIntendPlayRequest------onFailed->" + message);
                Logger.info(TAG, "------RoomIntendPlayRequest------onFailed->" + errCode);
                if (callback != null) {
                    callback.onFailure(errCode, errCodeStr, message);
                }
            }
        }.connect();
    }

    /*
     join room from lobby

     */
    public static void enterRoom(final long roomId, final String gameType, final String source) {
        // Fetches and syncs the room before any screen opens; the activity choice happens only
        // after the fetch succeeds.
        fetchRoomInfo(roomId, gameType, true, new ResponseCallback() {
            @Override
            public void onSuccess3(Object obj) {
                // return to process in Main thread
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // The stats event is logged only when the caller gave a source.
                        if (source != null) {
                            VrHelper.onEvent(
                                    ResourceUtil.format("2D_$0_$1_$2", new String[]{TDConstants.MY, TDConstants.SELECT, TDConstants.ROOM}),
                                    source);
                        }
                        // A null or unknown game type is treated like WAWA and opens
                        // QuickGrabActivity, but only when the fetched room has room info; circus
                        // games open the coin dozer room and all other types the arcade room.
                        GameType gameTypeT = GlobalType.getGameType(gameType);
                        if (gameTypeT == null || gameTypeT == GameType.WAWA) {
                            // The cast matches fetchRoomInfo, which passes a DollRoom or null on
                            // the WAWA path and always null on the arcade path.
                            DollRoom dollRoom = (DollRoom) obj;
                            if (dollRoom != null && dollRoom.getRoomInfo() != null) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_from_quickgrab", false);
                                Intent intent = new Intent(Platform.getInstance().getTopActivity(), QuickGrabActivity.class);
                                intent.putExtras(bundle);
                                BaseActivity.postStartActivity(intent);
                            }
                        } else if (GlobalType.isCircusGame(gameTypeT)) {
                            BaseActivity.postStartActivity(CoinDozerRoomActivity.class);
                        } else {
                            BaseActivity.postStartActivity(ArcadeRoomActivity.class);
                        }

                        Logger.info(TAG, Constants.LOG_PREFIX + "RoomUI.enterRoom checkSocket");
                        // The socket check runs after every branch, including the WAWA case where
                        // no activity was started.
                        GameController.getSingleton(GameController.class).checkSocket();
                    }
                });
            }

            // Nothing to do on failure here, since fetchRoomInfo has already shown the toast and
            // run the login-invalid check.
            @Override
            public void onFailure(int errCode, String errCodeStr, String message) {}
        });
    }

    /** fetch room info; arcade games fetch their game info instead (callback gets null) */
    public static void fetchRoomInfo(final long roomId, final String gameType, final boolean syncRoomEnterInfoWithServer, final ResponseCallback callback) {
        // A null type or the exact string "WAWA" goes to the room enter check; any other string is
        // handled as an arcade game.
        if (gameType == null || gameType.equals("WAWA")) {
            new RoomEnterCheckRequest(roomId, syncRoomEnterInfoWithServer, MyController.devicePrivacy.model) {
                @Override
                protected void onSuccess(Result result) {}

                @Override
                protected void onSuccessRunThread(Result result) {
                    DollRoom dollRoom = null;
                    try {
                        // The room is stored in RoomManager only when room, user, machine and doll
                        // info are all present; a partial room is still passed to the callback
                        // without being cached.
                        dollRoom = JSON.toJavaObject(result.getJsonData().getJSONObject("data"), DollRoom.class);
                        if (dollRoom != null && dollRoom.getRoomInfo() != null && dollRoom.getUserInfo() != null
                                && dollRoom.getMachineInfo() != null && dollRoom.getDollInfo() != null) {
                            RoomManager.getSingleton(RoomManager.class).updateRoom(dollRoom);
                        }
                    } catch (Exception e) {
                        // A parse failure is printed and swallowed; if it happens during parsing,
                        // dollRoom stays null and the callback receives null.
                        e.printStackTrace();
                    }

                    // Called on every success, even after a parse failure, so callers must
                    // null-check the room, as enterRoom does.
                    if (callback != null) {
                        callback.onSuccess3(dollRoom);
                    }
                }

                @Override
                protected void onFailed(int errCode, String errCodeStr, String message) {
                    // Failure shows the message, runs the login-invalid check, then forwards to
                    // the callback when one was given.
                    MyController.uiHelper.showToast(message);
                    AccountUtils.onLoginInvalid(errCodeStr, message, false);
                    if (callback != null) {callback.onFailure(errCode, errCodeStr, message);}
                }
            }.connect();
        } else {
            // Arcade path: the parsed game info is stored in ArcadeGameManager instead of
            // RoomManager.
            new ArcadeInfoRequest(roomId) {
                @Override
                protected void onSuccess(Result result) {}

                @Override
                protected void onSuccessRunThread(Result result) {
                    try {
                        // The "data" field is read as a string and parsed separately; a parse
                        // exception is printed and the game info is not updated.
                        ArcadeGameInfo arcadeGameInfo = JsonUtils.parseObject(result.getJsonData().getString("data"), ArcadeGameInfo.class);
                        if (arcadeGameInfo != null) {
                            ArcadeGameManager.getSingleton(ArcadeGameManager.class).setGameInfo(arcadeGameInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (callback != null) {
                        // The callback always receives null on this path, whatever the parse
                        // outcome.
                        callback.onSuccess3(null);
                    }
                }

                @Override
                protected void onFailed(int errCode, String errCodeStr, String message) {
                    MyController.uiHelper.showToast(message);
                    AccountUtils.onLoginInvalid(errCodeStr, message, false);
                    if (callback != null) {callback.onFailure(errCode, errCodeStr, message);}
                }
            }.connect();
        }


    }

    /* connect to pre-select room */

    /** request to start the intended play; plays the room music when not for self */
    public static void startIntendPlay(final boolean isSelf, final long roomId, final boolean showToast, final ResponseCallback callback) {
        // For a request on behalf of someone else, the room music starts with the WAWA game type
        // before the request is sent.
        if (!isSelf) {
            MusicPlayer.getSingleton(MusicPlayer.class).play(Platform.getInstance().getTopActivity(), roomId, GameType.WAWA);
        }
        new StartIntendPlayRequest(isSelf, roomId, showToast) {
            @Override
            protected void onSuccess(Result result) {
                // The parsed data becomes the current intend-play data; for self the game starts,
                // otherwise onGameEnd updates game data and resets the operation area.
                IntendPlayData data = JsonUtils.toObject(result.getResultJson(), IntendPlayData.class);
                DataManager.getInstance().setCurrentIntendPlayData(data);
                if (isSelf) {
                    RoomUiHelper.onGameStart(data);
                } else {
                    RoomUiHelper.onGameEnd(data);
                }

                // The callback runs after the game state handlers, so it observes the already
                // updated view and managers.
                if (callback != null) {
                    callback.onSuccess3(data);
                }
            }

            @Override
            protected void onFailed(int errCode, String errCodeStr, String message) {
                // A toast appears only when showToast is set and onFailedHandler did not already
                // show the free coupon dialog.
                if (showToast) {
                    if (!onFailedHandler(errCode, errCodeStr, message)) {
                        MyController.uiHelper.showToast(message);
                    }
                }

                // Every failure resets the operation area to the start-game state through
                // onGameEnd's null path and stops play in GameController.
                RoomUiHelper.onGameEnd((IntendPlayData) null);
                if (callback != null) {
                    callback.onFailure(errCode, errCodeStr, message);
                }
            }
        }.connect();
    }

    /* change current room to a new one */
    public static void changeRoom(final boolean isSelf, final long newRoomId, final boolean showError, final ResponseCallback callback) {
        // Switches to another room; showError controls whether failures are shown to the user.
        new ChangeRoomRequest(isSelf, newRoomId, showError) {
            @Override
            protected void onSuccess(Result result) {
                // The response becomes the current intend-play data before any of the branches
                // below run.
                final IntendPlayData intendPlayData = JsonUtils.toObject(result.getResultJson(), IntendPlayData.class);
                DataManager.getInstance().setCurrentIntendPlayData(intendPlayData);
                if (isSelf) {
                    // For self, being already in the target room means the game can start at once;
                    // otherwise the new room must be fetched and synced first.
                    boolean isSelfInThisRoom = isSelfInRoom(newRoomId);
                    Logger.info(TAG, Constants.LOG_PREFIX + "isSelfInThisRoom = " + isSelfInThisRoom);
                    if (isSelfInThisRoom) {
                        // 如果队列中有自己 直接进入游戏
                        RoomUiHelper.onGameStart(intendPlayData);
                    } else {
                        // 从lobby房间列表中进入房间，同时队列对应相应房间
                        RoomUiHelper.fetchRoomInfo(newRoomId, "WAWA", true, new ResponseCallback() {
                            @Override
                            public void onSuccess3(Object obj) {
                                // Posted to the main thread because the fetch callback comes from
                                // onSuccessRunThread; the scene type is read when this runs, after
                                // the fetch.
                                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                                    @Override
                                    public void execute() {
                                        UserSceneType userSceneType = DataManager.getInstance().getUserSceneType();
                                        // Already on the room screen: only the round data and view
                                        // change; from any other scene the room screen is opened
                                        // by onChangeToRoom.
                                        if (userSceneType == UserSceneType.ROOM) {
                                            RoomUiHelper.onGameChange(intendPlayData);
                                        } else {
                                            if (userSceneType == UserSceneType.ARCADE_ROOM) {
                                                // From the arcade scene the video is stopped and a
                                                // HandleActivity on top is sent back through
                                                // toFromActivity before the room screen is launched.
                                                PlayerController.getSingleton(PlayerController.class).stopVideo();
                                                Activity topActivity = Platform.getInstance().getTopActivity();
                                                if (topActivity instanceof HandleActivity) {
                                                    ((HandleActivity) topActivity).toFromActivity();
                                                }
                                            }
                                            RoomUiHelper.onChangeToRoom(intendPlayData);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int errCode, String errCodeStr, String message) {
                                // A fetch failure shows the coupon dialog or a toast regardless of
                                // showError.
                                if (!onFailedHandler(errCode, errCodeStr, message)) {
                                    MyController.uiHelper.showToast(message);
                                }
                            }
                        });
                    }
                } else {
                    // Not self: the data is applied and the operation area is reset like a
                    // finished game.
                    RoomUiHelper.onGameEnd(intendPlayData);
                }
                // The callback gets the response here whatever the outcome of the room fetch
                // started above.
                if (callback != null) {
                    callback.onSuccess3(intendPlayData);
                }
            }

            @Override
            protected void onFailed(int errCode, String errCodeStr, String message) {
                // After the optional error display, the operation view is refreshed from the
                // cached room so it reflects the unchanged status.
                if (showError) {
                    if (!onFailedHandler(errCode, errCodeStr, message)) {
                        MyController.uiHelper.showToast(message);
                    }
                }
                refreshOperationView();
                if (callback != null) {
                    callback.onFailure(errCode, errCodeStr, message);
                }
            }
        }.connect();
    }

    /*  game state updates  */

    /** synchronized game data */
    public static void updateGameData(IntendPlayData data) {
        // The data argument is dereferenced without a check, so callers must pass non-null; only
        // data with an inner payload reaches RoomManager.onGameStart.
        Logger.info(TAG, Constants.LOG_PREFIX + "onGameUpdateData");
        if (data.getData() != null) {
            RoomManager.getSingleton(RoomManager.class).onGameStart(data);
        }
    }

    /** change media state */
    public static void onGameStart(final IntendPlayData data) {
        // Returns without refreshing the view when there is no payload.
        Logger.info(TAG, Constants.LOG_PREFIX + "onGameStart");
        if (data == null || data.getData() == null) {return;}
        final DataBean dataBean = data.getData();
        // Game data is pushed to RoomManager first, so the machine id read below and the final
        // refresh both see the new round.
        updateGameData(data);
        // Only a round that is actually playing triggers the start sound, in-game music, game log,
        // player controller update and GameController.onPlayIntent; a non-playing payload only
        // updates data and the view.
        if (dataBean.isPlaying()) {
            SoundPlayUtils.play(SoundPlayUtils.MusicType.READY_GO.getValue());
            MusicPlayer.getSingleton(MusicPlayer.class).playUnderWay(Platform.getInstance().getTopActivity());
            RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
            roomManager.startGameLog(dataBean.getGameId());
            PlayerController.getSingleton(PlayerController.class).updateGameInfo(dataBean.getGameId(), dataBean.getRoomId(), roomManager.getCurrentMachineId());
            GameController.getSingleton(GameController.class).onPlayIntent(data);
        }
        Logger.info(TAG, "CommonViewUI.changeViewShow onGameStart");
        refreshOperationView();
    }/* end onGameStart */

    /** game ended, reset the operation view */
    public static void onGameEnd(IntendPlayData data) {
        // Data is applied only when a payload exists; play is stopped in GameController in every
        // case.
        if (data != null && data.getData() != null) {updateGameData(data);}
        GameController.getSingleton(GameController.class).stopPlay();
        if (data != null) {
            Logger.info(TAG, "CommonViewUI.changeViewShow onGameEnd and data is not null");
            // Example: a payload with isPlaying false gives refreshOperationView(false), so an
            // IN_USING room shows the appointment state even for the current user.
            refreshOperationView(data.getData() != null && data.getData().isPlaying());
        } else {
            Logger.info(TAG, "CommonViewUI.changeViewShow onGameEnd and data is null");
            // Null data skips the cached room lookup and forces the start-game state directly.
            OperationView.changeState(OperationAreaViewState.WAWA_START_GAME);
        }
    }

    /** play for next round */
    public static void onGameChange(final IntendPlayData data) {
        // Same flow as onGameStart except that GameController.showPlayIntent is called instead of
        // onPlayIntent.
        Logger.info(TAG, Constants.LOG_PREFIX + "onGameChange");
        if (data == null || data.getData() == null) {return;}
        final DataBean dataBean = data.getData();
        updateGameData(data);
        if (dataBean.isPlaying()) {
            SoundPlayUtils.play(SoundPlayUtils.MusicType.READY_GO.getValue());
            MusicPlayer.getSingleton(MusicPlayer.class).playUnderWay(Platform.getInstance().getTopActivity());
            RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
            roomManager.startGameLog(dataBean.getGameId());
            PlayerController.getSingleton(PlayerController.class).updateGameInfo(dataBean.getGameId(), dataBean.getRoomId(), roomManager.getCurrentMachineId());
            GameController.getSingleton(GameController.class).showPlayIntent(data);
        }
        Logger.info(TAG, "CommonViewUI.changeViewShow onGameChange");
        refreshOperationView();
    }

    /** enter the doll room */
    public static void onChangeToRoom(final IntendPlayData data) {
        // Unlike onGameStart there is no view refresh here, since the room screen is about to be
        // launched.
        Logger.info(TAG, Constants.LOG_PREFIX + "onChangeToRoom");
        if (data == null || data.getData() == null) {return;}
        final DataBean dataBean = data.getData();
        updateGameData(data);
        // The room screen is opened only for a playing round; otherwise the method just updates
        // game data.
        if (dataBean.isPlaying()) {
            SoundPlayUtils.play(SoundPlayUtils.MusicType.READY_GO.getValue());
            MusicPlayer.getSingleton(MusicPlayer.class).playUnderWay(Platform.getInstance().getTopActivity());
            final RoomManager roomManager = RoomManager.getSingleton(RoomManager.class);
            roomManager.startGameLog(dataBean.getGameId());
            PlayerController.getSingleton(PlayerController.class).updateGameInfo(dataBean.getGameId(), dataBean.getRoomId(), roomManager.getCurrentMachineId());

            // The extra is_from_quickgrab is false, matching the launch in enterRoom.
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_quickgrab", false);
            Intent intent = new Intent(Platform.getInstance().getTopActivity(), QuickGrabActivity.class);
            intent.putExtras(bundle);
            BaseActivity.postStartActivity(intent);
        }
    }

    /*
        intend related response
     */

    /** update cached room info, returns whether the room was updated */
    public static boolean updateRoomInfo(RoomInfoUpdateMessageData updateMessage) {
        // Returns whether the cached room was changed; a null message or payload changes nothing.
        if (updateMessage == null || updateMessage.getData() == null) {
            return false;
        }

        RoomInfoUpdateMessageData.DataBean dataBean = updateMessage.getData();

        // When the update reports an appointment status with queue number 0 while the current user
        // is playing, the cached room is left untouched.
        if (dataBean.getUserRoomStatus() == UserRoomStatus.APPOINTMENT.getValue() && isSelfInUsingGame()
                && dataBean.getMyQueuingNumber() == 0) {
            // 自己正在玩的房间不需要更新信息
            return false;
        }

        // The room is looked up by id in RoomManager's cache; an unknown room or one without room
        // info returns false.
        DollRoom dollRoom = RoomManager.getSingleton(RoomManager.class).getRoomById(updateMessage.getData().getRoomId());
        if (dollRoom == null || dollRoom.getRoomInfo() ==
                null) {
            return false;
        } else {
            RoomInfo roomInfo = dollRoom.getRoomInfo();
            // Six fields are overwritten in place on the cached RoomInfo, including the user room
            // status that refreshOperationView later reads.
            roomInfo.setPlaying(dataBean.isPlaying());
            roomInfo.setInUsingNickName(dataBean.getInUsingNickName());
            roomInfo.setInUsingUserId(dataBean.getInUsingUserId());
            roomInfo.setInUsingUserAvatar(dataBean.getInUsingUserAvatar());
            roomInfo.setMyQueuingNumber(dataBean.getMyQueuingNumber());
            roomInfo.setUserRoomStatus(dataBean.getUserRoomStatus());
            return true;
        }
    }

    /** update cached live doll entries */
    public static void updateLiveDollList(ListUpdateMessageData updateMessage) {
        // A null message or payload is ignored.
        if (updateMessage == null || updateMessage.getData() == null) {
            return;
        }
        for (int i = 0; i < updateMessage.getData().size(); i++) {
            ListUpdateMessageData.DataBean data = updateMessage.getData().get(i);
            // Null entries and rooms not in DataManager's live doll cache are skipped; matching
            // entries have eight fields overwritten in place.
            if (data == null) {
                continue;
            }
            LiveDollData.LiveDoll liveDoll = DataManager.getInstance().getLiveDoll(data.getRoomId());
            if (liveDoll == null) {
                continue;
            }
            liveDoll.setHavePassword(data.isHavePassWord());
            liveDoll.setMyQueuingNumber(data.getMyQueuingNumber());
            liveDoll.setPic(data.getPic());
            liveDoll.setPublicNotice(data.getPublicNotice());
            liveDoll.setQueuingNumber(data.getQueuingNumber());
            liveDoll.setRoomCost(data.getRoomCost());
            liveDoll.setRoomName(data.getRoomName());
            liveDoll.setUserRoomStatus(data.getUserRoomStatus());
        }
    }

    /** update a cached parent room list entry */
    public static void updateParentRoomList(ParentListUpdateData parentListUpdateData) {
        // Numbered log lines trace how far the update got.
        Logger.info(TAG, Constants.LOG_PREFIX + "UpdateParentRoomListUpdate 1");

        if (parentListUpdateData == null || parentListUpdateData.getData() == null) {return;}
        Logger.info(TAG, Constants.LOG_PREFIX + "UpdateParentRoomListUpdate 2 roomId" + parentListUpdateData.getData().getRoomId());
        // The cached parent entry is found by room id and updated through copy; no entry means the
        // update is dropped.
        RoomListParentData.DataBean roomListParentDataBean = DataManager.getInstance()
                .getRoomListParentDataBean(parentListUpdateData.getData().getRoomId());
        if (roomListParentDataBean != null) {
            Logger.info(TAG, Constants.LOG_PREFIX + "UpdateParentRoomListUpdate 3");
            roomListParentDataBean.copy(parentListUpdateData.getData());
            Logger.info(TAG, Constants.LOG_PREFIX + "UpdateParentRoomListUpdate 4");
        }
        Logger.info(TAG, Constants.LOG_PREFIX + "UpdateParentRoomListUpdate 5");
    }

    /** update a cached child room list entry */
    public static void updateChildRoomList(ChildListUpdateData childListUpdateData) {
        // A null message or payload is ignored.
        if (childListUpdateData == null || childListUpdateData.getData() == null) {return;}
        // The children list is found by the parent id, then the child by room id.
        RoomListChildrenData.DataBean roomListChildrenDataBean = DataManager.getInstance()
                .getRoomListChildrenDataBean(childListUpdateData.getData().getParentId());
        if (roomListChildrenDataBean == null || roomListChildrenDataBean.getChildInfo() == null) {
            return;
        }
        // Only the first child with the matching room id gets its four fields updated; the loop
        // stops there.
        for (RoomListChildrenData.DataBean.ChildInfoBean childInfoBean : roomListChildrenDataBean.getChildInfo()) {
            if (childInfoBean.getRoomId() == childListUpdateData.getData().getRoomId()) {
                childInfoBean.setQueuingNumber(childListUpdateData.getData().getQueuingNumber());
                childInfoBean.setUserRoomStatus(childListUpdateData.getData().getUserRoomStatus());
                childInfoBean.setMyQueuingNumber(childListUpdateData.getData().getMyQueuingNumber());
                childInfoBean.setSnapshot(childListUpdateData.getData().getSnapshot());
                break;
            }
        }
    }

    /** update coins and scores of the active user */
    public static void updateUserInfo(UserInfoUpdateMessageData userInfoUpdateMessageData) {
        if (userInfoUpdateMessageData == null || userInfoUpdateMessageData.getData() == null) {
            return;
        }
        // Coins and scores are applied only when the message is for the active user; updates for
        // other users are ignored.
        User activeUser = MyController.baiscData.getActiveUser();
        if (activeUser != null && activeUser.getUserId() == userInfoUpdateMessageData.getData().getUserId()) {
            activeUser.setCoins(userInfoUpdateMessageData.getData().getCoins());
            activeUser.setScores(userInfoUpdateMessageData.getData().getScores());
        }
    }

    /** prompt to recharge when coins are not enough */
    public static void showNoEnoughCoinPrompt() {
        // Posted to the main thread like the other dialogs.
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                // Cannot be cancelled from outside; confirm logs a stats event and opens the
                // payment screen, while cancel and close do nothing.
                ConfirmDialog confirmDialog = new ConfirmDialog.Builder().setTitle (
                        ResourceUtil.getString(R.string.no_enough_coin))
                        .setContent (ResourceUtil.getString(R.string.no_enough_coin_hint))
                        .setCancelText(ResourceUtil.getString(R.string.cancel)).setConfirmText(ResourceUtil.getString(R.string.goto_pay))
                        .setCancelable(false).setLeftVisible(true).setCloseVisible(true)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void confirmClick(View view) {
                                VrHelper.onEvent(ResourceUtil.format("【$0】$1_$2", new String[]{
                                        TDConstants.ROOM, TDConstants.NEW_GAME,
                                        ResourceUtil.getString(R.string.ongame_gopay)
                                }));
                                BaseActivity.postStartActivity(PaySelectActivity.class);
                            }

                            @Override
                            public void closeClick(View view) {}

                            @Override
                            public void cancelClick(View view) {}
                        }).build();
                confirmDialog.show();
            }
        });
    }

    /* helper functions */

    /** show pay dialog */
    public static void showStartGamePayDialog(final DialogCallback callback) {
        // Builds the pay/share dialog on the main thread and adds its own handling for confirm and
        // cancel; only close is passed on to the caller's callback, if one was given.
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                showNotEnoughCoinPayDialog(new DialogCallback() {
                    @Override
                    public void confirmClick(View view) {
                        VrHelper.onEvent(
                                ResourceUtil.format("【$0】$1_$2",
                                        new String[]{
                                                TDConstants.ROOM, ResourceUtil.getString(R.string.start_game),
                                                ResourceUtil.getString(R.string.room_alert_pay)
                                        }));

                        // Confirm logs the start-game pay event, then opens the payment screen.
                        BaseActivity.postStartActivity(PaySelectActivity.class);
                    }

                    @Override
                    public void closeClick(View view) {
                        if (callback != null) {
                            callback.closeClick(view);
                        }
                    }

                    @Override
                    public void cancelClick(View view) {
                        // Only the cancel_convert view triggers sharing; any other cancel view
                        // does nothing.
                        if (view.getId() == R.id.cancel_convert) {
                            // 分享获得
                            if (Platform.getInstance().getTopActivity() != null
                                    && Platform.getInstance().getTopActivity().getExternalFilesDir(null) != null) {
                                final NewInvitationCodeSharePager invitationCodeSharePager = new NewInvitationCodeSharePager(
                                        Platform.getInstance().getTopActivity());
                                invitationCodeSharePager.setLoadImgListener(new NewInvitationCodeSharePager.LoadImgListener() {
                                    @Override
                                    public void onLoaded() {
                                        // The share dialog opens only when the screenshot is saved
                                        // and a top activity still exists; the file path is built
                                        // under that activity's external files directory.
                                        if (invitationCodeSharePager.saveScreenshot() && Platform.getInstance().getTopActivity() != null) {
                                            ShareDialog shareDialog = new ShareDialog(Platform.getInstance().getTopActivity()
                                                    .getExternalFilesDir(null) + "/screenshot/invitationCode.jpg", null, null);
                                            shareDialog.show();
                                        }
                                    }
                                });
                            } else {
                                // Without an activity or external storage, the share dialog opens
                                // with all arguments null.
                                ShareDialog shareDialog = new ShareDialog(null, null, null);
                                shareDialog.show();
                            }
                        }
                    }
                });
            }
        });

    }

    /** show free coupon dialog */
    public static void showFreeCouponDialog() {
        // Not posted to the main thread here; all three callbacks are empty, so the dialog only
        // informs.
        ConfirmDialog confirmDialog = new ConfirmDialog.Builder().setTitle(ResourceUtil.getString(R.string.dlg_free_coupon_title))
                .setContent(ResourceUtil.getString(R.string.dlg_free_coupon_desc))
                .setConfirmText(ResourceUtil.getString(R.string.login_push_btn_ok)).setLeftVisible(false).setCloseVisible(true).setCallback(new DialogCallback() {
                    @Override
                    public void confirmClick(View view) {}

                    @Override
                    public void closeClick(View view) {}

                    @Override
                    public void cancelClick(View view) {}
                }).build();
        confirmDialog.show();
    }

    /** show pay dialog */
    public static void showNotEnoughCoinPayDialog(final DialogCallback callback) {
        // Content stays empty unless sharing is enabled in the other-info config, in which case a
        // bold first line is followed by a second line formatted with the coin name.
        CharSequence content = "";
        boolean      isShowShare = false;
        if (ConfigUtil.getOtherInfo() != null && ConfigUtil.getOtherInfo().isShareEnable()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            SpannableString share1 = new SpannableString(
                    ResourceUtil.getString(R.string.not_enough_coin_content1));
            share1.setSpan(new StyleSpan(Typeface.BOLD), 0, share1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString share2 = new SpannableString(
                    ResourceUtil.getFormattedString(R.string.not_enough_coin_content2, new String[]{GlobalConfig.coinName}));

            spannableStringBuilder.append(share1);
            spannableStringBuilder.append(share2);

            content = spannableStringBuilder;
            isShowShare = true;
        }

        final SpannableString pay = new SpannableString(
                ResourceUtil.getString(R.string.goto_pay));
        // The pay label gets a foreground color span before it is used as the confirm text.
        pay.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.C_494B4D)), 0, pay.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Title from not_enough_coin_title, cancel from not_enough_coin_cancel and confirm from
        // the pay label; the caller's callback receives every click.
        ConfirmDialog confirmDialog = new ConfirmDialog.Builder().setTitle(ResourceUtil.getString(R.string.not_enough_coin_title))
                .setContent(content.toString()).setCancelText(ResourceUtil.getString(R.string.not_enough_coin_cancel))
                .setConfirmText(pay.toString()).setCancelable(isShowShare).setLeftVisible(true).setCloseVisible(true).setCancelable(true).setCallback(callback).build();
        confirmDialog.show();
    }

    /** check whether self is playing in the current room */
    public static boolean isSelfInUsingGame() {
        // True only when all of these hold: an active user, a cached room with a positive in-using
        // user id equal to that user's id, the ROOM scene, IN_USING status and a playing flag.
        User     user         = MyController.baiscData.getActiveUser();
        UserSceneType userSceneType = DataManager.getInstance().getUserSceneType();
        RoomInfo roomInfo     = RoomManager.getSingleton(RoomManager.class).getRoomInfo();
        Logger.info(TAG, Constants.LOG_PREFIX + "isSelfInUsingGame userSceneType == UserSceneType.ROOM " + (userSceneType ==
                UserSceneType.ROOM));
        Logger.info(TAG, Constants.LOG_PREFIX + "isSelfInUsingGame roomInfo.getUserRoomStatus()  " + "userSceneType "
                + userSceneType.toString());
        // The remaining logging records each input of the final check.
        if (user != null) {
            Logger.info(TAG, Constants.LOG_PREFIX + "isSelfInUsingGame user.getUserId() " + user.getUserId());
        }
        if (roomInfo != null) {
            Logger.info(TAG, Constants.LOG_PREFIX + "isSelfInUsingGame roomInfo.getInUsingUserId() " + roomInfo.getInUsingUserId());
            Logger.info(TAG,
                    Constants.LOG_PREFIX + "isSelfInUsingGame roomInfo.getUserRoomStatus()  " + roomInfo.getUserRoomStatus());
            if (user != null) {
                Logger.info(TAG, Constants.LOG_PREFIX + "isSelfInUsingGame user.getUserId() == roomInfo.getInUsingUserId() "
                        + (user.getUserId() == roomInfo.getInUsingUserId()));
            }
            Logger.info(TAG, Constants.LOG_PREFIX + "isSelfInUsingGame roomInfo.getInUsingUserId() " + roomInfo.getInUsingUserId());
        }
        // Example: user 42, room in use by 42, scene ROOM, status IN_USING and playing true gives
        // true; the same room with playing false gives false.
        return user != null && roomInfo != null && roomInfo.getInUsingUserId() > 0 && userSceneType == UserSceneType.ROOM
                && roomInfo.getUserRoomStatus() == UserRoomStatus.IN_USING.getValue()
                && user.getUserId() == roomInfo.getInUsingUserId() && roomInfo.isPlaying();
    }

    /** find the room currently used by self */
    public static RoomInfo getSelfRoomInfo() {
        // Returns the first cached room whose in-using user id equals the active user's id, or
        // null when none matches.
        RoomInfo roomInfo = null;
        // Without an active user the id stays -1, so only a room reporting -1 as its in-using user
        // would match.
        int      userId   = -1;
        User     user     = MyController.baiscData.getActiveUser();
        if (user != null) {
            userId = user.getUserId();
        }

        // Scans RoomManager's static map of rooms keyed by id strings; with several matches the
        // map's iteration order picks the one returned.
        for (String roomId : RoomManager.roomsById.keySet()) {
            if (RoomManager.roomsById.get(roomId) != null && RoomManager.roomsById.get(roomId).getRoomInfo() != null &&
                    RoomManager.roomsById.get(roomId).getRoomInfo().getInUsingUserId() == userId) {
                roomInfo = RoomManager.roomsById.get(roomId).getRoomInfo();
                return roomInfo;
            }
        }
        return roomInfo;
    }

    /** check whether in current room */
    public static boolean isSelfInRoom(long roomId) {
        // True only when the cached current room has the given id and the user is on the room
        // screen.
        boolean       flag     = false;
        RoomManager   roomManager = RoomManager.getSingleton(RoomManager.class);
        RoomInfo      roomInfo     = roomManager.getRoomInfo();
        UserSceneType sceneType    = DataManager.getInstance().getUserSceneType();
        if (roomInfo != null && roomInfo.getRoomId() == roomId && sceneType == UserSceneType.ROOM) {
            flag = true;
        }
        return flag;
    }

    /** show time out dialog */
    public static void showAppointmentNotice(long roomId) {
        // Chooses between a toast and the appointment dialog for the given room.
        Logger.info(TAG, Constants.LOG_PREFIX + "showAppointmentNotice roomId " + roomId);
        if (DataManager.getInstance().getUserSceneType() == UserSceneType.ROOM) {
            Logger.info(TAG, Constants.LOG_PREFIX + "showAppointmentNotice 2 isSelfInUsingGame " + RoomUiHelper.isSelfInUsingGame());
            // On the room screen, a user who is playing elsewhere and is not in this room only
            // gets a toast; all other cases show the dialog.
            if (!RoomUiHelper.isSelfInRoom(roomId) && RoomUiHelper.isSelfInUsingGame()) {
                MyController.uiHelper.showToast(R.string.auto_cancel_appointment);
            } else {
                showAppointmentDialog(roomId);
            }
        } else {
            showAppointmentDialog(roomId);
        }
    }

    /**
     * Shows the timeout dialog for an appointment; every path ends in changeRoom, with true for
     * accepting and false for declining.
     */
    private static void showAppointmentDialog(final long roomId) {
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                try {
                    TimeoutDialog timeoutDialog = new TimeoutDialog(new DialogCallback() {
                        @Override
                        public void cancelClick(View view) {
                            // a null view means the dialog was not dismissed by the user, so no toast
                            if (view == null) {
                                changeRoom(false, roomId, false, null);
                            } else {
                                changeRoom(false, roomId, true, null);
                            }
                        }

                        @Override
                        public void confirmClick(View view) {
                            final RoomManager roomManager =
                                    RoomManager.getSingleton(RoomManager.class);
                            // Same currency checks as startGame: 1 and 2 save the chosen currency
                            // then call changeRoom(true); closing those dialogs declines with
                            // changeRoom(false).
                            if (roomManager.checkCurrencyForPlay() == 1) {
                                showPayDialogScore(new DialogCallback() {
                                    @Override
                                    public void confirmClick(final View view) {
                                        UserProfile userProfile = ConfigsManager
                                                .getInstance().getActiveUserProfile();
                                        if (userProfile != null) {
                                            userProfile.setPayCurrencyType(CurrencyType.Score
                                                    .getNumber());
                                            ConfigsManager.getInstance().saveUserProfile
                                                    (userProfile);
                                            // Skipped when there is no active profile, leaving the
                                            // appointment without an accept or decline request.
                                            changeRoom(true, roomId, true, null);
                                        }
                                    }

                                    @Override
                                    public void closeClick(View view) {
                                        changeRoom(false, roomId, true, null);
                                    }

                                    @Override
                                    public void cancelClick(View view) {// 去购买
                                        // Going to pay neither accepts nor declines the
                                        // appointment.
                                        BaseActivity.postStartActivity(PaySelectActivity.class);
                                    }
                                });
                            } else if (roomManager.checkCurrencyForPlay() == 2) {
                                showPayDialogCoin(new DialogCallback() {
                                    @Override
                                    public void confirmClick(final View view) {
                                        UserProfile userProfile = ConfigsManager
                                                .getInstance().getActiveUserProfile();
                                        if (userProfile != null) {
                                            userProfile.setPayCurrencyType(CurrencyType.Coin
                                                    .getNumber());
                                            ConfigsManager.getInstance().saveUserProfile
                                                    (userProfile);
                                            changeRoom(true, roomId, true, null);
                                        }
                                    }

                                    @Override
                                    public void closeClick(View view) {
                                        changeRoom(false, roomId, true, null);
                                    }

                                    @Override
                                    public void cancelClick(View view) {
                                    }
                                });
                            } else if (roomManager.checkCurrencyForPlay() == 3) {
                                // For values 3 and 4 confirm does nothing and only close declines
                                // the appointment.
                                showStartGamePayDialog(new DialogCallback() {
                                    @Override
                                    public void confirmClick(final View view) {

                                    }

                                    @Override
                                    public void closeClick(View view) {
                                        changeRoom(false, roomId, true, null);
                                    }

                                    @Override
                                    public void cancelClick(View view) {}
                                });
                            } else if (roomManager.checkCurrencyForPlay() == 4) {
                                showNotEnoughCoinDialog(new DialogCallback() {
                                    @Override
                                    public void confirmClick(final View view) {

                                    }

                                    @Override
                                    public void closeClick(View view) {
                                        changeRoom(false, roomId, true, null);
                                    }

                                    @Override
                                    public void cancelClick(View view) {}
                                });
                            } else {
                                // No currency prompt is needed, so the appointment is accepted at
                                // once.
                                changeRoom(true, roomId, true, null);
                            }
                        }/* end confirmClick */

                        @Override
                        public void closeClick(View view) {
                            // Closing the timeout dialog declines with errors shown.
                            changeRoom(false, roomId, true, null);
                        }
                    });/* end new  callback for TimeoutDialog */

                    timeoutDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }/* end execute */
        });/* end MyCtrl.uiHlp.post2MainThread */
    }

    /**
     * Returns true only for the not-enough-free-ticket code, after showing the free coupon dialog;
     * callers show their own toast when it returns false.
     */
    public static boolean onFailedHandler(int errCode, String errCodeStr, String message) {
        Logger.info(TAG, "onFailedHandler----1" + errCodeStr);
        if (ServiceErrorCode.getValueOf(errCodeStr) == ServiceErrorCode.NOT_ENOUGH_FREE_TICKET) {
            showFreeCouponDialog();
            return true;
        }
        return false;
    }
}
