/*
 * Turns each server message for an arcade room into state changes and screen updates, and
 * subclasses do the view work through the abstract hooks. handleProtoMessage drops messages when
 * no user is active and sends error messages to handleErrorOut. Other messages update the shared
 * ArcadeGameManager timers, the user's wallet or the game results, and move the
 * ArcadeStateMachine. State changes come back through onStateChange, which picks the operation
 * area, the video source (WS while playing, CDN otherwise) and whether the activity may be left.
 * The lifecycle callbacks pause or stop the video and register or unregister this controller on
 * the EventBus.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.dalrerio.media.player.MusicPlayer;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.activities.room.controller.PlayerController;
import com.valrotra.wawa.activities.room.event.EventType;
import com.valrotra.wawa.activities.room.event.StateChangeEvent;
import com.valrotra.wawa.activities.room.model.ArcadeLogicState;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.room.proto.Common;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.SoundPlayUtils;

public abstract class BaseArcadeRoomController implements ProtoMessageListener ,ActivityLifecycleListener{
	private static String logTag = "ProtoManipulater";
	/** Room data */
	private ArcadeGameManager roomData;
	/** Room event channel */
	protected EventBus arcadeManager;
	/** Videocontroller */
	protected PlayerController playerController;
	/** State Machine */
	private ArcadeStateMachine stateMachine;
	
	/**
	 * Leaves every field null. The lifecycle callbacks null-check the fields, so they tolerate an
	 * instance built this way.
	 */
	public BaseArcadeRoomController() {}

	public BaseArcadeRoomController(View anchorView){
		// The EventBus, PlayerController and ArcadeGameManager are shared singletons, while the
		// state machine is created and owned by this controller alone.
		arcadeManager = EventBus.getSingleton(EventBus.class);
		arcadeManager.init();
		
		playerController = PlayerController.getSingleton(PlayerController.class);
		stateMachine = new ArcadeStateMachine();
		roomData = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
	}
	
	@Override
	public void onProtoMessage(Object t) {
		// Any payload that is not a Wawaji.Out throws ClassCastException here.
		handleProtoMessage((Wawaji.Out) t);
	}
	
	/**
	 * 处理服务器返回的消息
	 * @param out
	 */
	public void handleProtoMessage(Wawaji.Out out) {
		Wawaji.Out.OutMessageTypeCase outMessageTypeCase = out.getOutMessageTypeCase();
		Wawaji.OutType outType = out.getOutType();
		out.getErrorType();
		Logger.log(logTag, "onProtoMessage " + JsonUtils.toJson(outMessageTypeCase) + JsonUtils.toJson(outType) + out.hasOutType() + " " + out.getOutType());
		// Without an active user no message is handled, not even an error, and afterProtoMessage
		// is not called.
		User user = MyController.baiscData.getActiveUser();
		if(user == null) {
			return;
		}
		if (out.getErrorType() == Common.ErrorType.OK) {
			// Messages without an outType are room broadcasts: either room info or a kick-out.
			if(!out.hasOutType()) {
				if(outMessageTypeCase == Wawaji.Out.OutMessageTypeCase.ROOM_INFO) {
					Wawaji.RoomInfo roomInfo = out.getRoomInfo();//从服务器返回数据中获取房间配置
					// Room info for any other room id is ignored, though afterProtoMessage still
					// runs for it.
					if(roomData.getRoomId() == roomInfo.getRoomId()) {
						if(roomInfo != null && roomInfo.getChairman() != null) {
							Wawaji.RoomStatus roomStatus = roomInfo.getRoomStatus();
							Wawaji.UserInfo userInfo = roomInfo.getChairman();
							// Subclasses see every room status change before the state machine
							// moves, whoever holds the chair.
							updateRoomStatus(roomStatus, userInfo);
							// The current user holds the chair, so the room status maps to this
							// player's own game states.
							if(userInfo.getUserId() == user.getUserId()) {
								if(roomStatus == Wawaji.RoomStatus.IN_USE || roomStatus == Wawaji.RoomStatus.BONUS) {
									long roomId = roomInfo.getRoomId();
									if(roomData.getRoomId() == roomId) {
										// Stores the game id as lastCheck, which onStateChange
										// later passes to SpaceGameHelper.onGameStart.
										roomData.setLastCheck(roomInfo.getGameId());
										if(roomStatus == Wawaji.RoomStatus.BONUS) {
											stateMachine.changeState(ArcadeLogicState.BONUS);
										}else {
											stateMachine.changeState(ArcadeLogicState.PLAYING);
										}
										playerController.getGameInfos().mGameId = roomInfo.getGameId();
										// Recomputes the countdowns from the server times before
										// the view refresh reads them.
										updatePlayingTimeLeft(roomInfo);
										refreshView();
									}else {
										HandleActivity.showDialogOnMainThread(4);
									}
								}else {
									if(roomStatus == Wawaji.RoomStatus.CLEANING) {
										stateMachine.changeState(ArcadeLogicState.SELF_CLEANING);
										// stateDuration is in seconds and lastTick in
										// milliseconds, so a 20-second clean becomes 20000.
										roomData.setLastTick(roomInfo.getStateDuration() * 1000);
									}else if(roomStatus == Wawaji.RoomStatus.WAIT_FOR_START_GAME_RESPOND) {
										stateMachine.changeState(ArcadeLogicState.WAITING);
									}else if(roomStatus == Wawaji.RoomStatus.REPAIRING) {
										stateMachine.changeState(ArcadeLogicState.REPAIRING_PLAYING);
									}else {
										stateMachine.changeState(ArcadeLogicState.IDLE);
									}
								}
							}else {
								// Another user has the chair and the room is busy, so this user
								// only watches.
								if(roomStatus == Wawaji.RoomStatus.IN_USE || roomStatus == Wawaji.RoomStatus.WAIT_FOR_START_GAME_RESPOND || roomStatus == Wawaji.RoomStatus.CLEANING || roomStatus == Wawaji.RoomStatus.BONUS) {
									stateMachine.changeState(ArcadeLogicState.OTHERING);
								}else {
									if(roomStatus == Wawaji.RoomStatus.MAINTAIN) {
										stateMachine.changeState(ArcadeLogicState.MAINTAIN);
									}else if(roomStatus == Wawaji.RoomStatus.REPAIRING) {
										stateMachine.changeState(ArcadeLogicState.REPAIRING_UNPLAYING);
									}else {
										stateMachine.changeState(ArcadeLogicState.IDLE);
									}
								}
							}
						}
					}
				}else if(outMessageTypeCase == Wawaji.Out.OutMessageTypeCase.KICK_OUT) {
					HandleActivity.showDialogOnMainThread(3);
					stateMachine.changeState(ArcadeLogicState.IDLE);
				}
			}else {
				// A ball emit or a coin top-up may carry fresh room info, which extends the
				// countdowns.
				if(outType == Wawaji.OutType.EmitAck || outType == Wawaji.OutType.InsertCoinAck) {//发球或者补币
					if(outMessageTypeCase == Wawaji.Out.OutMessageTypeCase.ROOM_INFO) {
						updatePlayingTimeLeft(out.getRoomInfo());
						refreshView();
					}
					if(outType == Wawaji.OutType.InsertCoinAck) {//补币
						MyController.uiHelper.showToast(R.string.buy_success);
					}
				}else if(outType == Wawaji.OutType.GameResultAck) {//游戏结束返回的结果
					if(outMessageTypeCase == Wawaji.Out.OutMessageTypeCase.GAME_RESULTS) {
						Wawaji.GameResults gResults = out.getGameResults();
						// A result without a finish flag is treated as final. With the flag, the
						// result is shown every time, but dialogs are closed and the state returns
						// to IDLE only once finish is true.
						if(!gResults.hasFinish()) {
                            showGameResults(gResults);
							HandlerDialog.dismissAll();
							stateMachine.changeState(ArcadeLogicState.IDLE, false);
						}else {
                            showGameResults(gResults);
							if(gResults.getFinish()) {//finish表示这次结果已经处理完了
								HandlerDialog.dismissAll();
								stateMachine.changeState(ArcadeLogicState.IDLE, false);
							}
						}
					}
				}else if(outType == Wawaji.OutType.WalletChangeAck) {//金币改变
					Wawaji.WalletChange wallet = out.getWalletChange();
					// Only Coin and Score balances are copied onto the user. Other currency types
					// are skipped, and refreshUser runs only when the remain list is non-empty.
					if(wallet != null && wallet.getRemainList() != null && wallet.getRemainList().size() > 0) {
						for(Wawaji.Currency currency : wallet.getRemainList()) {
							if(currency.getCurrencyType() == Wawaji.CurrencyType.Coin) {
								user.setCoins(currency.getValue());
							}else if(currency.getCurrencyType() == Wawaji.CurrencyType.Score) {
								user.setScores(currency.getValue());
							}
						}
						refreshUser(user);
					}
				}
			}
			// Runs after every OK message that passed the active-user check, whichever branch
			// handled it.
			afterProtoMessage(out);
		} else {
			handleErrorOut(out);
		}
	}
	
	@Override
	public void onActivityCreated(Activity activity) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// The stream is paused, not stopped, whenever the activity starts.
		if(playerController != null)
			playerController.pauseVideo();
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// The video is stopped only when the user has left the room scene. Inside the room it
		// keeps its player.
		if(DataManager.getInstance().getUserSceneType() != UserSceneType.ROOM) {
			if(playerController != null)
				playerController.stopVideo();
		}
		
		if(stateMachine != null)
			stateMachine.onActivityPaused(activity);
		if(arcadeManager != null)
			arcadeManager.unregister(this);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if(arcadeManager != null)
			arcadeManager.register(this);
		if(stateMachine != null)
			stateMachine.onActivityStopped(activity);
	}
	
	@MainThreadOnly
	protected void onEvent(EventType type) {
		Logger.log(logTag, "onEvent " + JsonUtils.toJson(type));
		// The player left the game: show dialog 1 and wait for the server's room info to settle
		// the state.
		if(type == EventType.ARCADE_DONE_STOP_GAME) {//退出来游戏,弹框
			HandleActivity.showDialogOnMainThread(1);
			stateMachine.changeState(ArcadeLogicState.WAITING);
		}else if(type == EventType.ARCADE_DONE_START_GAME) {//游戏开始
			// A start request was sent, so the state waits for the server's answer.
			stateMachine.changeState(ArcadeLogicState.WAITING);
		}
	}
	
	@MainThreadOnly
	protected void onStateChange(StateChangeEvent event) {
		Logger.log(logTag, "onEvent " + JsonUtils.toJson(event));
		Activity activity = Platform.getInstance().getTopActivity();
		
		// Dialogs are dismissed on every transition except one entering SELF_CLEANING from another
		// state. That keeps the dialog opened for SELF_CLEANING below alive until the state is
		// left.
		if(event.getFrom() == ArcadeLogicState.SELF_CLEANING || event.getTo() != ArcadeLogicState.SELF_CLEANING){
			// 清理弹框
			HandlerDialog.dismissAll();

			if(event.isTimeout()){
				com.valrotra.lib.modules.MyController.uiHelper.showToast(R.string.self_cleaning_timeout);
			}
		}
		
		if(event.getTo() == ArcadeLogicState.PLAYING || event.getTo() == ArcadeLogicState.BONUS) {
			// Only a transition from WAITING is a fresh game start: accumulated points reset to 0
			// and the start sound and game music play. Resuming from REPAIRING_PLAYING skips this.
			if(event.getFrom() == ArcadeLogicState.WAITING) {
				roomData.setAccumulatedPoints(0L);
				
				// 游戏开始
                SoundPlayUtils.play(SoundPlayUtils.MusicType.READY_GO.getValue());
                MusicPlayer.getSingleton(MusicPlayer.class).playOnGame(Platform.getInstance().getTopActivity(), roomData.getGameType());
                if(roomData.getGameType() == Wawaji.GameType.SPACE_BASKETBALL || roomData.getGameType() == Wawaji.GameType.SPACE_DIARY) {
                	SpaceGameHelper.onGameStart(roomData.getLastCheck());
                }
			}
			if(event.getFrom() == ArcadeLogicState.REPAIRING_PLAYING) {//游戏中卡了,要显示这个弹框，并使游戏进行倒计时
				HandleActivity.showDialogOnMainThread(9);
			}
			// While playing, the operation area switches to the emit/countdown view and the video
			// to the WS stream.
			updateOperationArea(OperationAreaViewState.ARCADE_TIME_INPROGRESS);//游戏中显示发球区域，并开始倒计时
			startVideo(PlayerController.PlayType.WS);

			// For time-based games, swipe-back and exit are locked during play. Every non-playing
			// state unlocks them in the branch below.
			if(GlobalType.isTimeGame(roomData.getGameType())){
				if(activity instanceof com.valrotra.lib.fragment.BaseFragmentActivity) {
					((com.valrotra.lib.fragment.BaseFragmentActivity) activity).setSwipeBackEnable(false);
				}
			
				if(activity instanceof com.valrotra.wawa.activities.room.ArcadeRoomActivity) {
					((com.valrotra.wawa.activities.room.ArcadeRoomActivity) activity).setCanExit(false);
				}
			}
		}else {
			if(activity instanceof com.valrotra.lib.fragment.BaseFragmentActivity) {//可以划屏回退
				((com.valrotra.lib.fragment.BaseFragmentActivity) activity).setSwipeBackEnable(true);
			}
			
			if(activity instanceof com.valrotra.wawa.activities.room.ArcadeRoomActivity) {
				((com.valrotra.wawa.activities.room.ArcadeRoomActivity) activity).setCanExit(true);
			}
			
			// IDLE and NONE both reset the timers and show the start-game area, but only IDLE
			// switches the video to CDN.
			if(event.getTo() == ArcadeLogicState.IDLE) {//闲置状态
				roomData.resetTimers();
				//拉娃娃通用的游戏等待界面
				updateOperationArea(OperationAreaViewState.ARCADE_START_GAME);
				startVideo(PlayerController.PlayType.CDN);
			}else if(event.getTo() == ArcadeLogicState.NONE) {
				roomData.resetTimers();
				updateOperationArea(OperationAreaViewState.ARCADE_START_GAME);
			}else if(event.getTo() == ArcadeLogicState.SELF_CLEANING) {
				HandleActivity.showDialogOnMainThread(1);
			}else if(event.getTo() == ArcadeLogicState.MAINTAIN) {
				HandlerDialog.dismissAll();
				updateOperationArea(OperationAreaViewState.ARCADE_MAINTAIN);
				startVideo(PlayerController.PlayType.CDN);
			}else if(event.getTo() == ArcadeLogicState.REPAIRING_PLAYING) {
				HandlerDialog.dismissAll();
				updateOperationArea(OperationAreaViewState.ARCADE_REPAIRING_PLAYING);
				HandleActivity.showDialogOnMainThread(7);
			}else if(event.getTo() == ArcadeLogicState.REPAIRING_UNPLAYING) {
				updateOperationArea(OperationAreaViewState.ARCADE_REPAIRING_UNPLAYING);
			}else if(event.getTo() == ArcadeLogicState.OTHERING) {
				updateOperationArea(OperationAreaViewState.ARCADE_OTHERING);
				startVideo(PlayerController.PlayType.CDN);
			}
		}
	}
	
	/**
	 * The switch is posted to the main thread and restarts the player only when the type differs,
	 * so repeated calls with the same type leave the stream running.
	 */
	public void startVideo(final PlayerController.PlayType playType) {
		Logger.log(logTag, "startVideo from " + playerController.getPlayType() + " to " + playType.toString());
		MyController.uiHelper.post2MainThread(new AbstractRunnable() {

			@Override
			public void execute() {
				if(playerController != null) {
					if(playerController.getPlayType() != playType) {
						playerController.stopVideo();
						playerController.startVideoWithType(playType);
					}
				}
			}
		});
		
	}

	/**
	 * Converts server start times and durations into milliseconds left.
	 * roomData.getRemainingTime() is added to the local clock. Example: stateStartTime 100000,
	 * stateDuration 60, now 130000 and getRemainingTime 2000 give 100000 + 60000 - 132000 = 28000.
	 * A null argument leaves both values unchanged.
	 */
	private void updatePlayingTimeLeft(Wawaji.RoomInfo state_) {
		if(state_ != null) {
			// Time left in the current room state, stored as lastPing.
			long pingLeft = state_.getStateStartTime() + state_.getStateDuration() * 1000 - (System.currentTimeMillis() + roomData.getRemainingTime());
			roomData.setLastPing(pingLeft);
			// Same calculation for the operation window, stored as lastSync.
			long syncLeft = state_.getOperationStartTime() + state_.getOperationDuration() * 1000 - (System.currentTimeMillis() + roomData.getRemainingTime());
			roomData.setLastSync(syncLeft);
			Logger.log(logTag, "updatePlayingTimeLeft playingLeft " + pingLeft + ", operationLeft " + syncLeft + ", " + roomData.getRemainingTime());
		}
	}

	/** 下面的方法由子类继续实现 */
	/**
	 * 更新用户余额
	 * @param user
	 */
	protected abstract void refreshUser(User user);
	/**
	 * 为不同状态时设置不同的引导图
	 * @param state
	 */
	protected abstract void updateOperationArea(OperationAreaViewState state);
	/**
	 * 显示游戏结果
	 * @param gResults
	 */
    protected abstract void showGameResults(Wawaji.GameResults gResults);
    /**
     * 显示错误信息
     * @param out
     */
	protected abstract void handleErrorOut(Wawaji.Out out);
	/**
	 * 更新房间状态
	 * @param roomStatus
	 * @param userInfo
	 */
	protected abstract void updateRoomStatus(Wawaji.RoomStatus roomStatus, Wawaji.UserInfo userInfo);
	/**
	 * 服务器广播消息处理完毕后调用
	 */
	protected abstract void afterProtoMessage(Wawaji.Out out);
	/**
	 * 更新页面
	 */
	protected abstract void refreshView();
}
