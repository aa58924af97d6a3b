/*
 * Runs an arcade room screen that plays a machine's video stream and relays game messages to an
 * ArcadeManipulator wrapped around the root view. If there is no active user, onCreate sends the
 * user to SelectLoginActivity. Otherwise it marks the scene as ROOM, shows a loading page, and
 * initialises the PlayerController singleton with stream addresses from ArcadeGameManager's game
 * info. The first window focus picks WS or CDN playback and fits the screen. Lifecycle callbacks
 * then start and stop background music for rooms without sound, enter and leave the room through
 * GameController, and notify the manipulator. Proto messages arrive as Wawaji.Out and go to the
 * manipulator, while canExit decides whether Back leaves or shows a dialog.
 */
package com.valrotra.wawa.activities.room;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dalrerio.media.player.MusicPlayer;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.activities.room.controller.PlayerController;
import com.valrotra.wawa.activities.room.model.ArcadeGameInfo;
import com.valrotra.wawa.activities.room.model.ArcadeLogicState;
import com.valrotra.wawa.activities.room.model.ResolutionType;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.model.UserSceneType;
import com.valrotra.wawa.model.socket.MessageData;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.modules.DataManager;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.NoStreamDefaultPage;
import com.valrotra.wawa.widget.SoundPlayUtils;

import java.util.List;

import unnamed.GameController;
import unnamed.ProtoMessageListener;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.ArcadeGameManager;
import unnamed.ArcadeManipulator;
import unnamed.ResultCallback3;

public class ArcadeRoomActivity extends HandleActivity implements ProtoMessageListener, ResultCallback3<MessageData> {


    private static String TAG = ArcadeRoomActivity.class.getSimpleName();
    private ArcadeManipulator streamView;

    private PlayerController playerController;

    /**
     * Starts true and is cleared on the first focus gain, so the first-focus work runs once;
     * onResume only refreshes the room after that first focus has happened.
     */
    private boolean initialFocusHandled = true;

    private ArcadeGameManager arcadeManager;

    /**
     * background music plays only when the room has no sound;
     * it is started again after the activity restarts
     */
    private boolean needMusicPlay = true;
    private User user;

    /**
     * 为 false 时返回键弹出提示而不是退出
     */
    private boolean canExit = true;
    private View rootView;
    private NoStreamDefaultPage loadingPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API levels below 19 is the fullscreen window flag added here.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            enableFullscreen();          // fullscreen
        }
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_room_arcade, null);
        setContentView(rootView);
        initRoom();
    }

    private void enableFullscreen() {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }


    private void initRoom() {
        loadingPage = (NoStreamDefaultPage) findViewById(R.id.nostrean_loading);

        // With no active user, none of the room setup runs, so playerController stays null; the
        // later lifecycle methods check for that before using it.
        user = MyController.baiscData.getActiveUser();
        arcadeManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        streamView = new ArcadeManipulator(rootView);
        if (user == null) {
            com.valrotra.lib.activities.BaseActivity.postStartActivity(SelectLoginActivity.class);
        } else {
            DataManager.getInstance().setUserSceneType(UserSceneType.ROOM);
            loadingPage.show();
            playerController = PlayerController.getSingleton(PlayerController.class);
            // loadMedia runs before updateRoomInfo, so the player is set up even when the machine
            // info needed for updateRoomInfo is missing.
            loadMedia();
            ArcadeGameInfo gameInfo = arcadeManager.getGameInfo();
            if (gameInfo != null && gameInfo.getMachineInfo() != null) {
                if (arcadeManager.getGameInfo() != null) {
                    String msg = ResourceUtil.format("2D_$0_$1_$2", new String[]{TDConstants.ROOM, TDConstants.ENTER, TDConstants.ROOM});
                    VrHelper.onEvent(msg, arcadeManager.getGameInfo().getRoomName());
                }
                playerController.updateRoomInfo(gameInfo.getRoomId(), gameInfo.getMachineInfo().getMachineId());
            }
            // SoundPlayUtils is initialised only for a logged-in user.
            SoundPlayUtils.init(this);
        }
    }


    private void loadMedia() {
        // The player is initialised only when game info, machine info and game config are all
        // present and at least one media pull address exists. It gets both the media and CDN
        // addresses, the room's sound flag and a fixed w600h800 resolution.
        if (arcadeManager.getGameInfo() != null && arcadeManager.getGameInfo().getMachineInfo() != null && arcadeManager.getGameInfo().getGameConfig() != null) {
            ArcadeGameInfo.MachineInfo machineInfo = arcadeManager.getGameInfo().getMachineInfo();
            List<String> mediaPullAddress = machineInfo.getMediaPullAddress();
            ArcadeGameInfo.GameConfig roomInfo = arcadeManager.getGameInfo().getGameConfig();
            if (mediaPullAddress != null && mediaPullAddress.size() > 0) {
                playerController.init(this,
                        machineInfo.getMediaPullAddress(),
                        machineInfo.getCdnPullAddress(), roomInfo.isHasSound(), ResolutionType.w600h800);
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.info(TAG, "onWindowFocusChanged--------hasFocus--------->" + hasFocus);
        // Only the first focus gain does this work; later focus changes just log.
        if (hasFocus && this.initialFocusHandled) {
            this.initialFocusHandled = false;
            ArcadeGameInfo flash = this.arcadeManager.getGameInfo();
            Logger.info(TAG, "onWindowFocusChanged--------hasFocus---------> 2 " + JsonUtils.toJson(flash));
            if (flash != null && flash.getMachineInfo() != null) {
                Logger.info(TAG, "onWindowFocusChanged--------hasFocus---------> 3");
                this.switchPlayType();
            }
            Logger.info(TAG, "onWindowFocusChanged--------hasFocus---------> 4");
            // Errors from fitting the panel are caught and printed so a layout failure does not
            // crash the focus callback.
            try {
                this.setScreenFit();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private void setScreenFit() {
        Logger.info(TAG, Constants.LOG_PREFIX + "setScreenFit");
        if (streamView.getGameStatePanel() != null) {
            streamView.getGameStatePanel().showGuides();
            streamView.getGameStatePanel().adjustVideoFrame();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // When exit is blocked, the dialog with id 2 is shown instead of leaving; any
            // exception is printed and reported through VrHelper.onEvent.
            if (!canExit) {
                showDialogOnMainThread(2);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "ArcadeRoomActivity onBackPressed");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stops the music for rooms without sound, so on return the track must be played
        // from the start rather than resumed.
        needMusicPlay = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (playerController != null) {
                // The loading page shown in initRoom and again in onStop stays up until the player
                // reports an index change, which also starts the doll animation.
                playerController.setIndexListener(new PlayerController.IndexListener() {
                    @Override
                    public void onIndexChanged(int index) {
                        if (loadingPage != null) {
                            loadingPage.hide();
                        }
                        if (streamView.getGameStatePanel() != null) {
                            streamView.getGameStatePanel().showDollAnim();
                        }
                    }
                });
            }
            DataManager.getInstance().setUserSceneType(UserSceneType.ARCADE_ROOM);
            if (this.arcadeManager.getGameInfo() != null) {
                // 音乐播放相关
                if (!this.arcadeManager.hasSound()) {
                    if (this.needMusicPlay) {
                        if (!MusicPlayer.getSingleton(MusicPlayer.class).isPlaying()) {
                            MusicPlayer.getSingleton(MusicPlayer.class).play(this, this.arcadeManager.getRoomId(), this.arcadeManager.getGameType());
                            this.needMusicPlay = false;
                        }
                    } else {
                        MusicPlayer.getSingleton(MusicPlayer.class).start();
                    }
                }

                // On resumes after the first focus, the room is asked to reload its video.
                if (!initialFocusHandled) {
                    this.onRoomUpdated(true);
                }

                GameController.getArcadeController().enterRoom();

                if (streamView != null) {
                    streamView.onActivityStopped(this);
                }
                // The share result is removed as it is read, so a "complete" value triggers
                // onShareSuccess on one resume only.
                String result = (String) getAndRemoveExtra("SHARE_RESULT");
                if (result != null && result.equals("complete")) {
                    streamView.getGameStatePanel().onShareSuccess();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicPlayer.getSingleton(MusicPlayer.class).pause();
        if (streamView != null) {
            streamView.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameController.getArcadeController().leaveRoom();
        // The music stops here only for rooms without sound, which pairs with the play and start
        // calls made in onResume.
        if (!arcadeManager.hasSound()) {
            MusicPlayer.getSingleton(MusicPlayer.class).stop();
        }
        if (loadingPage != null) {
            loadingPage.show();
        }
        if (streamView != null) {
            streamView.onActivityPaused(this);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLocalVoiceInteractionStopped() {
        super.onLocalVoiceInteractionStopped();
    }

    public void onSuccess2(MessageData message) {

    }

    @Override
    public void onFailed2(String message, boolean isLocal) {
        // Messages are logged only while the game state panel exists; non-local ones are logged
        // through a post to the main thread.
        if (streamView.getGameStatePanel() != null) {
            if (isLocal) {
                Logger.info(TAG, "onLog " + message);
            } else {
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        Logger.info(TAG, "onLog " + message);
                    }
                });
            }
        }
    }


    public void switchPlayType() {
        if (streamView != null) {
            // Only while the game is in the PLAYING state is the WS stream used; every other state
            // uses the CDN stream.
            if (this.arcadeManager.getLogicState() == ArcadeLogicState.PLAYING) {
                streamView.startVideo(PlayerController.PlayType.WS);
            } else {
                streamView.startVideo(PlayerController.PlayType.CDN);
            }
        }

    }

    /**
     * 更新房间信息，仅在房间场景下刷新界面
     *
     * @param refreshVideo 是否重新加载视频
     */
    public void onRoomUpdated(boolean refreshVideo) {
        Logger.info(TAG, Constants.LOG_PREFIX + "onUpdateRoom");
        UserSceneType sceneType = DataManager.getInstance().getUserSceneType();
        // Nothing is refreshed unless DataManager's scene is ROOM; any other scene is only logged.
        if (sceneType != UserSceneType.ROOM) {
            Logger.info(TAG, Constants.LOG_PREFIX + "onGameChange userSceneType " + sceneType);
        } else {
            updateRoomUI(refreshVideo);
        }

    }

    public void updateRoomUI(boolean refreshVideo) {
        Logger.info(TAG, "updateRoomUI " + refreshVideo);
        if (playerController != null) {
            // A video refresh reloads the addresses, stops current playback unless it is already
            // paused, and restarts on the CDN stream. The operation area is updated whether or not
            // video was refreshed.
            if (refreshVideo) {
                loadMedia();
                if (!playerController.isPaused()) {
                    playerController.stopVideo();
                }
                playerController.startVideoWithType(PlayerController.PlayType.CDN);
            }
        }
        if (streamView.getOperationAreaView() != null) streamView.getOperationAreaView().updateUI();

    }


    @Override
    public void onProtoMessage(Object bundle) {
        // The cast assumes every message is a Wawaji.Out; any other type throws
        // ClassCastException.
        Wawaji.Out out = (Wawaji.Out) bundle;
        onGameOut(out);
    }

    public void onGameOut(Wawaji.Out out) {
        // Messages that arrive while there is no stream view are dropped.
        if (streamView != null) streamView.handleProtoMessage(out);
    }


    public void setCanExit(boolean canExit) {
        this.canExit = canExit;
    }
}
