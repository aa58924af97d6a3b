/*
 * Full-screen room screen for a coin-pusher arcade game. It inflates the room layout, wraps it in
 * a CoinDozerRoomController and forwards each incoming Wawaji.Out protocol message to that
 * controller. On creation it reads the current game info from the ArcadeGameManager singleton and
 * gives the PlayerController singleton the room id, machine id and stream addresses, then posts a
 * switch to CDN playback. Leaving by the quit button or the back key goes through canExitRoom,
 * which blocks exit during play, repair-play and bonus states.
 */
package com.valrotra.wawa.activities.room.coindozer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.lib.utils.Utility;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.activities.room.controller.PlayerController;
import com.valrotra.wawa.activities.room.model.ArcadeGameInfo;
import com.valrotra.wawa.activities.room.model.ArcadeLogicState;
import com.valrotra.wawa.activities.room.model.ResolutionType;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.model.socket.MessageData;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.room.proto.Wawaji;

import unnamed.ArcadeGameManager;
import unnamed.CoinDozerRoomController;
import unnamed.GameController;
import unnamed.Logger;
import unnamed.ProtoMessageListener;
import unnamed.ResultCallback3;

public class CoinDozerRoomActivity extends HandleActivity implements ProtoMessageListener, ResultCallback3<MessageData> {

  /**
   * Built over the inflated root view in onCreate. It is the only receiver of the protocol
   * messages forwarded by handleWawajiOut.
   */
  private CoinDozerRoomController roomView;

  private View rootView;
  /**
   * Used only by canExitRoom, which dereferences it without a null check, so it must be set before
   * the quit button or back key can be used.
   */
  private ArcadeGameManager logicManager;

  private ImageView quitButton;
  private PlayRuleExplainView ruleExplainView;

  private ArcadeGameManager roomManager;
  protected PlayerController playerController;

  @Override
  public void onProtoMessage(Object protoObj) {
    handleWawajiOut((Wawaji.Out) protoObj);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // The root view is kept in a field because both the room controller and the quit button lookup
    // use it.
    rootView = LayoutInflater.from(this).inflate(R.layout.activity_coin_dozer_room, null);
    setContentView(rootView);

    roomView = new CoinDozerRoomController(rootView);

    logicManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);

    quitButton = (ImageView) rootView.findViewById(R.id.img_quit);
    quitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // When exit is refused, canExitRoom has already shown a dialog or toast, so the click does
        // nothing more.
        if (canExitRoom()) {
          toFromActivity();
        }
      }
    });

    ruleExplainView = (PlayRuleExplainView) findViewById((R.id.play_rule_explain));
    ruleExplainView.setSwithCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the rule switch is handled. Checking it loads and shows the rules page, and
        // unchecking it hides the page.
        switch (buttonView.getId()) {
          case R.id.cb_play_rule_switch:
            ruleExplainView.loadRule(isChecked, Utility.urlLanguageAndPackageName("http://activity.game.example/tuibijiplayExplain.html"));
            break;
          default:
            break;
        }
      }
    });

    roomManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
    playerController = PlayerController.getSingleton(PlayerController.class);
    // The order matters: room and machine ids go to the player first, init then supplies the
    // stream addresses, and the CDN switch is posted last, so it runs after init.
    initPlayerRoom();
    startPlayback();

    // The switch is posted only when the game manager exists. Without one, neither initPlayerRoom
    // nor startPlayback does anything either.
    if (roomManager != null) {
      switchPlayType(PlayerController.PlayType.CDN);
    }
  }

  private void initPlayerRoom() {
    // Returns silently if either singleton, the game info or the machine info is missing, leaving
    // the player without room and machine ids.
    if (playerController != null && roomManager != null) {
      ArcadeGameInfo gameInfo = roomManager.getGameInfo();
      if (gameInfo != null && gameInfo.getMachineInfo() != null)
        playerController.updateRoomInfo(gameInfo.getRoomId(), gameInfo.getMachineInfo().getMachineId());
    }
  }

  private void startPlayback() {
    if (roomManager != null && playerController != null) {
      ArcadeGameInfo gameInfo = roomManager.getGameInfo();
      if (gameInfo != null) {
        ArcadeGameInfo.MachineInfo machineInfo = gameInfo.getMachineInfo();
        ArcadeGameInfo.GameConfig gameConfig = gameInfo.getGameConfig();
        if (machineInfo != null && gameConfig != null) {
          UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
          // Background music defaults to on when there is no active user profile. Otherwise the
          // profile's setting decides.
          final boolean z = userProfile != null ? userProfile.isBgMusic() : true;
          // Runs only when both machine info and game config exist. Both the media and the CDN
          // pull addresses are passed, with a fixed w600h1138 resolution.
          playerController.init(this, machineInfo.getMediaPullAddress(), machineInfo.getCdnPullAddress(), z, ResolutionType.w600h1138);
        }
      }
    }
  }

  private void switchPlayType(final PlayerController.PlayType playType) {
    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
      @Override
      public void execute() {
        // The video is not restarted when the player already uses the requested type. Otherwise
        // the current stream is stopped before the new type starts.
        if (playerController != null && playerController.getPlayType() != playType) {
          playerController.stopVideo();
          playerController.startVideoWithType(playType);
        }
      }
    });
  }

  @Override
  public void onFailed2(final String message, boolean runInExecutor) {
    // When runInExecutor is true the message is logged on the calling thread. When it is false,
    // the same log line is posted to the main thread.
    if (runInExecutor) {
      Logger.log(TAG, "onLog " + message);
    } else {
      MyController.uiHelper.post2MainThread(new AbstractRunnable() {
        @Override
        public void execute() {
          Logger.log(TAG, "onLog " + message);
        }
      });
    }
  }

  public void handleMessage(MessageData protoObj) {

  }

  public void handleWawajiOut(Wawaji.Out out) {
    // roomView is assigned in onCreate, so a message arriving before then is dropped.
    if (roomView != null) {
      roomView.handleProtoMessage(out);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Marks the user scene as the arcade room and starts the arcade socket on every resume. Any
    // exception is printed and swallowed so the resume still completes.
    try {
      DataManager.getInstance().setUserSceneType(UserSceneType.ARCADE_ROOM);

      GameController.getArcadeController().startSocket();

      if (roomView != null) {
        roomView.onActivityStopped(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (roomView != null) {
      roomView.onActivityStarted(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    GameController.getArcadeController().startSocket();

    if (roomView != null) {
      roomView.onActivityPaused(this);
    }
  }

  /**
   * Returns true only when the logic state is none of PLAYING, REPAIRING_PLAYING and BONUS. In the
   * two playing states it shows dialog 2 instead, and in BONUS it shows a toast.
   */
  private boolean canExitRoom() {
    boolean canExit = false;
    if (logicManager.getLogicState() == ArcadeLogicState.PLAYING ||
        logicManager.getLogicState() == ArcadeLogicState.REPAIRING_PLAYING) {

      HandleActivity.showDialogOnMainThread(2);

    } else if (logicManager.getLogicState() == ArcadeLogicState.BONUS) {
      MyController.uiHelper.showToast(R.string.bonus_not_down_machine);
    } else {
      canExit = true;
    }

    return canExit;
  }

  @Override
  public void onBackPressed() {
    // Exceptions thrown while checking or leaving are printed and reported through
    // VrHelper.onEvent, so the back key never crashes the screen.
    try {
      if (canExitRoom()) {
        super.onBackPressed();
      }
    } catch (Exception e) {
      e.printStackTrace();
      VrHelper.onEvent(e, "ArcadeRoomActivity onBackPressed");
    }
  }
}
