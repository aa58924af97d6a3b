/*
 * Binds the coin-dozer arcade room screen to game control and to server messages. The constructor
 * looks up the widgets and wires their clicks. The main button acts according to its current
 * status, the wiper calls control, and the chat label opens a dialog whose text returns through
 * onClickWithValue. Server messages arrive in afterProtoMessage and update chat, the current
 * player and audience counts. State changes and events drive the on-screen countdown through
 * startShowTimeout, stopShowTimeout and pauseShowTimeout, which all post their view work to the
 * main thread. updateOperationArea maps the operation-area state onto button status, wiper
 * visibility and the quit icon, and showGameResults turns result lists into a score event and
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.activities.room.coindozer.CoinBalanceView;
import com.valrotra.wawa.activities.room.coindozer.CurrentPlayerView;
import com.valrotra.wawa.activities.room.coindozer.OperateButton;
import com.valrotra.wawa.activities.room.coindozer.OperateButton.ButtonStatus;
import com.valrotra.wawa.activities.room.coindozer.SJText;
import com.valrotra.wawa.activities.room.event.EventType;
import com.valrotra.wawa.activities.room.event.GameScoreEvent;
import com.valrotra.wawa.activities.room.event.StateChangeEvent;
import com.valrotra.wawa.activities.room.model.ArcadeGameInfo;
import com.valrotra.wawa.activities.room.model.ArcadeGameTimeType;
import com.valrotra.wawa.activities.room.model.ArcadeLogicState;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.ChatMessage;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.modules.RechargeTagManager;
import com.valrotra.wawa.room.proto.Common.ErrorType;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.room.proto.Wawaji.AudienceEnter;
import com.valrotra.wawa.room.proto.Wawaji.Chat;
import com.valrotra.wawa.room.proto.Wawaji.GameResult;
import com.valrotra.wawa.room.proto.Wawaji.GameResults;
import com.valrotra.wawa.room.proto.Wawaji.GameType;
import com.valrotra.wawa.room.proto.Wawaji.Out;
import com.valrotra.wawa.room.proto.Wawaji.Out.OutMessageTypeCase;
import com.valrotra.wawa.room.proto.Wawaji.RoomChat;
import com.valrotra.wawa.room.proto.Wawaji.RoomInfo;
import com.valrotra.wawa.room.proto.Wawaji.RoomStatus;
import com.valrotra.wawa.room.proto.Wawaji.UserInfo;
import com.valrotra.wawa.widget.TimeCountDown;
import com.valrotra.wawa.widget.chat_recy.ChatRecy;
import com.valrotra.wawa.widget.dialog.DlgClickListener;

import java.util.List;

public class CoinDozerRoomController extends BaseArcadeRoomController implements DlgClickListener {

  private static String TAG = "CircusManipulator";

  private OperateButton operateButton;
  private SJText wiperText, chatText;
  private ChatRecy chatRecy;
  private CurrentPlayerView currentPlayerView;
  private ImageView quitImage, rechargeImage;
  private CoinBalanceView coinBalanceView;
  private TimeCountDown countDown;

  /**
   * Counts every message passed to addChatMessage for the life of this controller. When it reaches
   * 5, chatDelayEnabled is set to false and never set back, so only the first four messages are
   * staggered.
   */
  private int chatCount;
  private boolean chatDelayEnabled = true;

  //arcade model
  private ArcadeGameManager arcadeManager2 = ArcadeGameManager.getSingleton(ArcadeGameManager.class);

  /**
   * Expects the view to contain every id looked up below. Only chatRecy is null-checked; the other
   * widgets are cast and used directly.
   */
  public CoinDozerRoomController(View view) {
    super(view);

    operateButton = (OperateButton) view
        .findViewById(R.id.bt_operat_play);
    // The price is set only if the game config is already loaded; otherwise the button keeps
    // whatever price it had.
    ArcadeGameInfo.GameConfig config = arcadeManager2.getGameConfig();
    if (config != null) {
      operateButton.setPrice(config.getCost());
    }
    operateButton.setStatus(ButtonStatus.START_PLAY_GAME);

    wiperText = (SJText) view.findViewById(R.id.tv_wiper);
    chatText = (SJText) view.findViewById(R.id.tv_chat);
    chatRecy = (ChatRecy) view.findViewById(R.id.chat_view);
    currentPlayerView = (CurrentPlayerView) view.findViewById(R.id.current_player);
    quitImage = (ImageView) view.findViewById(R.id.img_quit);
    rechargeImage = (ImageView) view.findViewById(R.id.img_recharge);

    if (chatRecy != null) {
      // INVISIBLE rather than GONE keeps the chat area's space in the layout when room chat is
      // turned off.
      chatRecy.setVisibility(GlobalConfig.roomChat ? View.VISIBLE : View.INVISIBLE);
    }

    chatText.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // This controller is the dialog's listener, so the typed text comes back through
        // onClickWithValue with DlgFlag.CHAT_INPUT.
        new ChatInputDialog(Platform.getInstance().getTopActivity(), DlgFlag.CHAT_INPUT,
                            CoinDozerRoomController.this).show();
      }
    });

    wiperText.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        GameController.getArcadeController().control();
      }
    });

    // The wiper stays hidden until updateOperationArea reports ARCADE_TIME_INPROGRESS.
    wiperText.setVisibility(View.INVISIBLE);

    operateButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // The status set by updateOperationArea decides what a tap does. MAINTAIN and REPAIRING
        // match no branch, so a tap in those states does nothing.
        ButtonStatus status = operateButton.getStatus();
        if (status == ButtonStatus.START_PLAY_GAME) {
          GameController.getArcadeController().startGame();
        } else if (status == ButtonStatus.PROGRESS_ANTE) {
          GameController.getArcadeController().emit();
          // ARCADE_DONE_EMIT is one of the two event types onEvent checks to restart the countdown
          // in timed games.
          EventBus.getSingleton(EventBus.class).post(EventType.ARCADE_DONE_EMIT);
        } else if (status == ButtonStatus.OTHERING) {
          MyController.uiHelper.showToast(R.string.other_gaming_wait);
        }
      }
    });

    coinBalanceView = (CoinBalanceView) view.findViewById(R.id.frame_coin_balance);
    coinBalanceView.setPayIconVisible(true);
    User user = MyController.baiscData.getActiveUser();
    if (user != null) {
      // The balance is filled in once here; later changes arrive through refreshUser.
      coinBalanceView.setBalanceText(String.valueOf(user.getCoins()));
    }
    coinBalanceView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        BaseActivity.postStartActivity(PaySelectActivity.class);
      }
    });

    countDown = (TimeCountDown) view.findViewById(R.id.tv_time_countdown);
    countDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onTick(int time) {
      }

      @Override
      public void onStop() {
      }

      @Override
      public void onFinish() {
        // Only onFinish acts: the countdown hides itself when it runs out. The other callbacks are
        // left empty.
        countDown.setVisibility(View.INVISIBLE);
      }
    });


    //init recharge view
    RechargeTagManager.getInstance().getTagImgUrl(new RechargeTagManager.RequestNetListener() {
      @Override
      public void onSuccess(final String url) {
        // An empty or null url leaves rechargeImage unchanged. The image load touches a view, so
        // it is posted to the main thread.
        if (!TextUtils.isEmpty(url)) {
          MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
              GlideUtil.display(url, rechargeImage);
            }
          });
        }
      }
    });
  }


  @Override
  protected void handleErrorOut(Out out) {
    ErrorType type = out.getErrorType();
    if (type == ErrorType.YOU_ARE_NOT_PLAYING_ON_THIS_MACHINE) {
    } else if (type == ErrorType.YOU_HAVE_NOT_RIGHT_TO_SEND_THIS_COMMAND_TO_THIS_ROOM) {
    }
  }

  @Override
  protected void afterProtoMessage(Out out) {
    OutMessageTypeCase caseT = out.getOutMessageTypeCase();

    if (caseT == OutMessageTypeCase.ROOM_CHAT) {
      RoomChat roomChat = out.getRoomChat();
      if (roomChat != null && roomChat.getChatList() != null) {
        List<Chat> list = roomChat.getChatList();
        if (list != null && list.size() >= 1) {
          // Walks the list from last to first, so with chats [a, b, c] the order added is c, b, a.
          // Each message then passes through the delay logic in addChatMessage.
          for (int i = list.size() - 1; i >= 0; i--) {
            Chat chat = list.get(i);
            if (chat != null && chat.getUserInfo() != null) {
              addChatMessage(chat.getUserInfo().getNickName(), chat.getContent());
            }
          }
        }
      }
    } else if (caseT == OutMessageTypeCase.ROOM_INFO) {
      RoomInfo roomInfo = out.getRoomInfo();
      if (roomInfo != null) {
        long roomId = arcadeManager2.getRoomId();
        // Room info for a different room than the one the manager holds is ignored.
        if (roomId != roomInfo.getRoomId()) {
          return;
        }

        // A player is shown only while the room is IN_USE or BONUS. onStateChange clears the
        // display when the state leaves PLAYING or BONUS.
        if (roomInfo.getRoomStatus() == RoomStatus.IN_USE ||
            roomInfo.getRoomStatus() == RoomStatus.BONUS) {
          currentPlayerView.updateCurrentPlayer(true, roomInfo.getChairman());
        }
      }
    } else if (caseT == OutMessageTypeCase.AUDIENCE_ENTER ||
        caseT == OutMessageTypeCase.AUDIENCE_LEAVE) {

      if (out != null && currentPlayerView != null) {
        // AUDIENCE_LEAVE takes its audience number from getAudienceLeave(), AUDIENCE_ENTER from
        // getAudienceEnter().
        if (caseT == OutMessageTypeCase.AUDIENCE_LEAVE) {
          Wawaji.AudienceLeave audienceLeave = out.getAudienceLeave();
          if (audienceLeave != null) {
            currentPlayerView.updateAudienceAmount(audienceLeave.getAudienceNumber());
          }
        } else {
          AudienceEnter audienceEnter = out.getAudienceEnter();
          if (audienceEnter != null) {
            currentPlayerView.updateAudienceAmount(audienceEnter.getAudienceNumber());
          }
        }
      }
    }

  }

  @Override
  protected void onStateChange(StateChangeEvent event) {
    Logger.log(TAG, "onEvent " + JsonUtils.toJson(event));

    super.onStateChange(event);

    ArcadeLogicState state = null;
    if (event != null) {
      state = event.getTo();
      // Any target state other than PLAYING or BONUS clears the current-player display.
      if (state != ArcadeLogicState.PLAYING && state != ArcadeLogicState.BONUS) {
        currentPlayerView.updateCurrentPlayer(false, null);
      }
    }

    // IDLE and MAINTAIN hide and pause the timer. PLAYING starts it only for game types that
    // support a countdown. REPAIRING_PLAYING and BONUS pause it without hiding it, so the
    // remaining time stays on screen. Any other state leaves the timer as it is.
    if (event.getTo() == ArcadeLogicState.IDLE ||
        event.getTo() == ArcadeLogicState.MAINTAIN) {
      stopShowTimeout();
    } else if (event.getTo() == ArcadeLogicState.PLAYING) {
      if (GlobalType.isSupportCountdown(arcadeManager2.getGameType())) {
        startShowTimeout();
      }
    } else if (event.getTo() == ArcadeLogicState.REPAIRING_PLAYING) {
      pauseShowTimeout();
    } else if (event.getTo() == ArcadeLogicState.BONUS) {
      pauseShowTimeout();
    }
  }

  @Override
  protected void onEvent(EventType eventT) {
    super.onEvent(eventT);

    if (eventT == EventType.ARCADE_DONE_INSERTCOINS ||
        eventT == EventType.ARCADE_DONE_EMIT) {
      // In TIME-type games each coin insert or emit reloads the countdown from the last sync, but
      // only while the logic state is still PLAYING.
      ArcadeGameTimeType type = GlobalType.getArcadeGameTimeType(arcadeManager2.getGameType());
      if (type == ArcadeGameTimeType.TIME) {
        if (arcadeManager2.getLogicState() == ArcadeLogicState.PLAYING) {
          startShowTimeout();
        }
      }
    } else if (eventT == EventType.ARCADE_REPAIRING_CONTINUE_MAINTENANCE) {
      // A continue-maintenance event starts the operate button's own countdown, which is separate
      // from the timeout display.
      operateButton.startCountDown();
    }
  }

  /**
   * Does nothing unless the game type, game info and its config are all present. A running
   * countdown is stopped first so the new value replaces it rather than overlapping it.
   */
  private void startShowTimeout() {
    Logger.log(TAG, "startShowTimeout...");
    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
      @Override
      public void execute() {
        ArcadeGameInfo gameInfo = arcadeManager2.getGameInfo();
        GameType gameType = arcadeManager2.getGameType();
        if (gameType != null && gameInfo != null && gameInfo.getGameConfig() != null) {
          countDown.stopCountDown();

          ArcadeGameTimeType type = GlobalType.getArcadeGameTimeType(gameType);
          if (type == ArcadeGameTimeType.TIME) {
            // The cast applies before the division, so a last sync of 45999 becomes 45999 and then
            // 45 by integer division.
            int time = (int) arcadeManager2.getLastSync() / 1000;
            countDown.setCountDown(time);
          } else {
            // Non-TIME game types count down from the configured game timeout instead.
            countDown.setCountDown(gameInfo.getGameConfig().getGameTimeout());
          }

          countDown.setStringFormat(ResourceUtil.getString(R.string.timeout));
          countDown.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  private void stopShowTimeout() {
    Logger.log(TAG, "stopShowTimeout...");
    MyController.uiHelper.post2MainThread(new AbstractRunnable() {

      @Override
      public void execute() {
        // Hides the timer and pauses it rather than resetting it. startShowTimeout later stops it
        // and sets a fresh value.
        countDown.setVisibility(View.INVISIBLE);
        countDown.pauseCountDown();
      }
    });
  }

  private void pauseShowTimeout() {
    Logger.log(TAG, "pauseShowTimeout...");
    MyController.uiHelper.post2MainThread(new AbstractRunnable() {

      @Override
      public void execute() {
        // Only pauses the timer, so it stays visible with its current remaining time.
        countDown.pauseCountDown();
      }
    });
  }

  /**
   * The first four messages are delayed by 1000 + chatCount * 1000 ms, which gives 2000, 3000,
   * 4000 and 5000 ms. The growing delays keep them in arrival order. From the fifth message on,
   * each is posted with no delay.
   */
  public void addChatMessage(String userName, String message) {
    chatCount++;
    if (chatCount == 5) {
      chatDelayEnabled = false;
    }

    final ChatMessage chatmessage = new ChatMessage(1, userName, message);
    if (chatDelayEnabled) {
      MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
        @Override
        public void execute() {
          chatRecy.addMessage(chatmessage);
        }
      }, 1000 + chatCount * 1000);
    } else {
      MyController.uiHelper.post2MainThread(new AbstractRunnable() {
        @Override
        public void execute() {
          chatRecy.addMessage(chatmessage);
        }
      });
    }
  }

  @Override
  protected void refreshUser(final User user) {
    // Runs on the main thread because it updates a view. The passed user is used without a null
    // check.
    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
      @Override
      public void execute() {
        coinBalanceView.setBalanceText(String.valueOf(user.getCoins()));
      }
    });
  }


  /**
   * Only ARCADE_TIME_INPROGRESS shows the wiper, switches the button to PROGRESS_ANTE and shows
   * the quit-game icon. Every other handled state hides the wiper and shows the back icon. Both
   * repairing states map to REPAIRING, and an unlisted state leaves the views unchanged.
   */
  @Override
  protected void updateOperationArea(final OperationAreaViewState state) {
    Logger.log(TAG, "onOperationUIStateChanged " + state.toString());
    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
      @Override
      public void execute() {
        if (state == OperationAreaViewState.ARCADE_START_GAME) {
          operateButton.setStatus(ButtonStatus.START_PLAY_GAME);
          wiperText.setVisibility(View.INVISIBLE);
          quitImage.setBackgroundResource(R.drawable.room_back);
        } else if (state == OperationAreaViewState.ARCADE_TIME_INPROGRESS) {
          operateButton.setStatus(ButtonStatus.PROGRESS_ANTE);
          wiperText.setVisibility(View.VISIBLE);
          quitImage.setBackgroundResource(R.drawable.room_quit_game);
        } else if (state == OperationAreaViewState.ARCADE_OTHERING) {
          operateButton.setStatus(ButtonStatus.OTHERING);
          wiperText.setVisibility(View.INVISIBLE);
          quitImage.setBackgroundResource(R.drawable.room_back);
        } else if (state == OperationAreaViewState.ARCADE_MAINTAIN) {
          operateButton.setStatus(ButtonStatus.MAINTAIN);
          wiperText.setVisibility(View.INVISIBLE);
          quitImage.setBackgroundResource(R.drawable.room_back);
        } else if (state == OperationAreaViewState.ARCADE_REPAIRING_PLAYING) {
          operateButton.setStatus(ButtonStatus.REPAIRING);
          wiperText.setVisibility(View.INVISIBLE);
          quitImage.setBackgroundResource(R.drawable.room_back);
        } else if (state == OperationAreaViewState.ARCADE_REPAIRING_UNPLAYING) {
          operateButton.setStatus(ButtonStatus.REPAIRING);
          wiperText.setVisibility(View.INVISIBLE);
          quitImage.setBackgroundResource(R.drawable.room_back);
        }
      }
    });
  }


  /**
   * Room status updates are not acted on in this controller.
   */
  @Override
  protected void updateRoomStatus(RoomStatus roomStatus, UserInfo info) {

  }


  @Override
  protected void showGameResults(GameResults results) {
    Logger.log(TAG, "onGameResult 1");

    // Only results in the currency GlobalType assigns to this game type, with a value of zero or
    // more, are summed. For example, with coin as the currency, results (coin 30), (coin −5) and
    // (other 10) give 30.
    int realAmount = 0;

    Wawaji.CurrencyType realCurrencyType = null;

    Wawaji.GameType gameType = arcadeManager2.getGameType();

    realCurrencyType = GlobalType.getCurrencyType(gameType);

    if (results != null && results.getGameResultList() != null
        && results.getGameResultList().size() > 0) {
      List<GameResult> results2 = results.getGameResultList();

      for (int i = 0; i < results2.size(); i++) {
        GameResult result = results2.get(i);

        if (result != null) {
          if (result.getCurrencyType() == realCurrencyType && result.getValue() >= 0) {
            realAmount += result.getValue();
          }
        }
      }
    }

    Logger.log(TAG, "onGameResult 2 " + realAmount + " " + realCurrencyType.toString());
    // finish defaults to true when the result list does not carry the field.
    boolean finish = true;
    if (results.hasFinish()) {
      finish = results.getFinish();
    }

    // The rate stays 1 unless game info and its config are loaded. The event below carries
    // realAmount / rate by integer division, so 30 with a rate of 4 gives 7.
    int rate = 1;
    if (arcadeManager2.getGameInfo() != null
        && arcadeManager2.getGameInfo().getGameConfig() != null) {
      rate = arcadeManager2.getRate();
    }

    MyController.baiscData.getActiveUser();

    Wawaji.GameType gameType2 = arcadeManager2.getGameType();
    // The score event and dialog are produced only when the game type is known, the game has no
    // real reward, and the type is not SPACE_BASKETBALL or SPACE_DIARY.
    if ((gameType2 != null && !arcadeManager2.hasRealReward())
        && gameType2 != GameType.SPACE_BASKETBALL
        && gameType2 != GameType.SPACE_DIARY) {
      GameScoreEvent event = new GameScoreEvent(realCurrencyType, realAmount / rate, rate, finish);
      EventBus.getSingleton(EventBus.class).post(event);

      // The event is stored as an extra before the dialog is requested, so it is already in place
      // when the dialog is shown.
      HandleActivity.putExtra("GAME_RESULT_SCORE_EVENT",
                              event);

      HandleActivity.showDialogOnMainThread(6);
    }

    if (!arcadeManager2.hasSound()) {
    }

  }

  /**
   * Key clicks from dialogs are ignored here.
   */
  @Override
  public void onClickWithKey(DlgFlag flag, Object key) {

  }

  @Override
  public void onClickWithValue(DlgFlag flag, Object vlaue) {
    // Only chat-input dialogs are handled. Their value is cast to String and sent through the
    // arcade controller's chat.
    if (flag == DlgFlag.CHAT_INPUT) {
      String message = (String) vlaue;
      GameController.getArcadeController().chat(message);
    }
  }

  @Override
  protected void refreshView() {
    // Restarts the countdown display only while PLAYING. startShowTimeout does its own check that
    // the config is loaded.
    ArcadeLogicState logicState = arcadeManager2.getLogicState();
    if (logicState == ArcadeLogicState.PLAYING) {
      startShowTimeout();
    }
  }

  /**
   * On pause, the button's countdown is stopped but the timeout display is only paused, so it
   * keeps its remaining time. Both widgets are null-checked.
   */
  @Override
  public void onActivityPaused(Activity activity) {
    if (operateButton != null) {
      operateButton.stopCountDown();
    }

    if (countDown != null) {
      countDown.pauseCountDown();
    }
  }
}
